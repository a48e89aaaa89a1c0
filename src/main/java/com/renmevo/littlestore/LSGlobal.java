package com.renmevo.littlestore;

/**
 * Process-wide state flags.
 */
public class LSGlobal {
    // 正在恢复备份数据
    public static boolean restoring = false;
}
