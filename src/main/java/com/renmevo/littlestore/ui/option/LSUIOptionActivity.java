package com.renmevo.littlestore.ui.option;

import com.renmevo.littlestore.ui.common.LSUIActivity;

/**
 * Host of option lists, pickers and the edit screens opened from lists.
 */
public class LSUIOptionActivity extends LSUIActivity
{
}
