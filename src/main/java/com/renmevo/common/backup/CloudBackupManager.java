/*
 * Singleton that backs up each account book's database file to BackupServer and brings the files
 * back. Backup uploads every book file that exists and reports the time through the callback.
 * requestRestore only checks whether book 0 has a backup. restore then downloads over each book
 * file that has a key and reopens the current database, so that the caches reload.
 */
package com.renmevo.common.backup;

import android.content.Context;
import android.content.SharedPreferences;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.common.book.AccountBookManager;
import com.renmevo.littlestore.dao.BaseDao;
import com.renmevo.network.request.ResponseCallback;
import com.renmevo.server.BackupServer;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

/**
 * 云备份：把每个账簿的数据库文件上传到备份服务器，恢复时各自取回并重新打开当前账簿
 */
public class CloudBackupManager {
    private static CloudBackupManager instance;

    /**
     * Created on first use; synchronized so two threads cannot make two instances.
     */
    public static synchronized CloudBackupManager getInstance() {
        if (instance == null) {
            instance = new CloudBackupManager();
        }
        return instance;
    }

    private SharedPreferences getPrefs() {
        return AppUtils.getContext().getSharedPreferences("cloud_backup", Context.MODE_PRIVATE);
    }

    public String getLastBackupTime() {
        return getPrefs().getString("lastBackupTime", null);
    }

    public void setLastBackupTime(String time) {
        // commit writes synchronously before returning.
        getPrefs().edit().putString("lastBackupTime", time).commit();
    }

    /**
     * 成功时回调结果中DateTime为备份时间（yyyy-MM-dd HH:mm:ss.SSS）
     */
    public void requestBackup(Context context, ResponseCallback callback) {
        AccountBookManager books = AccountBookManager.getInstance();
        BackupServer server = new BackupServer(context);
        try {
            // The book count comes from AccountBookManager's saved names, and each index maps to
            // its own file.
            for (int i = 0; i < books.getAccountBooks().size(); i++) {
                // 没有打开过的账簿还没有数据库文件
                if (books.getBookFile(i).exists()) {
                    server.upload(books.getBookFile(i));
                }
            }
        } catch (IOException e) {
            // The first failing upload ends the backup. Later books are not sent and no time is
            // reported.
            callback.onFailure(e.getMessage());
            return;
        }
        HashMap<String, Object> result = new HashMap<String, Object>();
        // This time comes from the device clock after the uploads, not from the server.
        result.put("DateTime", AppUtils.formatDate("yyyy-MM-dd HH:mm:ss.SSS", new Date()));
        callback.onResult(result);
    }

    /**
     * 成功时回调结果为第一个账簿的备份的键
     */
    public void requestRestore(Context context, ResponseCallback callback) {
        // Only book 0's file name is looked up. Backups of the other books do not count here.
        String key = new BackupServer(context).getKey(AccountBookManager.getInstance().getBookFile(0).getName());
        if (key == null) {
            callback.onFailure("云端没有备份数据");
        } else {
            callback.onResult(key);
        }
    }

    /**
     * 每个有备份的账簿取回自己的备份，然后重新打开当前账簿
     */
    public void restore(Context context, String key) throws IOException {
        BackupServer server = new BackupServer(context);
        AccountBookManager books = AccountBookManager.getInstance();
        for (int i = 0; i < books.getAccountBooks().size(); i++) {
            File dbFile = books.getBookFile(i);
            // Books without a backup keep their local file unchanged.
            if (server.getKey(dbFile.getName()) != null) {
                server.download(dbFile.getName(), dbFile);
            }
        }
        // Reopens the file that is open now, so the new DbManager and caches read the downloaded
        // data.
        books.openDatabase(BaseDao.dbManager.getDbFile());
    }
}
