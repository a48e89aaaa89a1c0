/*
 * Singleton that maps account books to database files and opens one at a time. The names and count
 * live in preferences, and index 0 is the main file that was open at first use. Any other index N
 * is bookN.db beside it. Switching saves the chosen path for the next start. openDatabase replaces
 * BaseDao.dbManager and refreshes the caches, so the caches reflect the open book only after it
 * runs.
 */
package com.renmevo.common.book;

import android.content.Context;
import android.content.SharedPreferences;

import com.moneywise.common.utils.AppUtils;
import com.renmevo.common.db.DbManager;
import com.renmevo.littlestore.bean.LSAccountBook;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.cache.GoodsCache;
import com.renmevo.littlestore.cache.StorageCache;
import com.renmevo.littlestore.cache.StructureCache;
import com.renmevo.littlestore.cache.TagGoodsCache;
import com.renmevo.littlestore.dao.BaseDao;

import java.io.File;
import java.util.ArrayList;

/**
 * 账簿：每个账簿是一个数据库文件。第一个账簿是启动时给的数据库，其余账簿的文件与它同目录；
 * 账簿名称和切换到的账簿保存在偏好设置中，启动时打开切换到的账簿，当前账簿就是正在使用的数据库。
 */
public class AccountBookManager {
    private static AccountBookManager instance;

    public static synchronized AccountBookManager getInstance() {
        if (instance == null) {
            instance = new AccountBookManager();
        }
        return instance;
    }

    private SharedPreferences getPrefs() {
        return AppUtils.getContext().getSharedPreferences("account_books", Context.MODE_PRIVATE);
    }

    /**
     * Needs BaseDao.dbManager set, since it reads the open file.
     */
    private File getMainFile() {
        File current = BaseDao.dbManager.getDbFile();
        String main = getPrefs().getString("main", null);
        // A file not named bookN.db that differs from the saved path becomes the new main. At
        // first use, with nothing saved, the open file is stored. While bookN.db is open, the
        // saved main is kept.
        if (!current.getName().matches("book\\d+\\.db") && !current.getAbsolutePath().equals(main)) {
            getPrefs().edit().putString("main", current.getAbsolutePath()).commit();
            return current;
        }
        return main != null ? new File(main) : current;
    }

    public File getBookFile(int index) {
        File main = getMainFile();
        // For example, index 3 gives book3.db in the main file's folder.
        return index == 0 ? main : new File(main.getParentFile(), "book" + index + ".db");
    }

    public ArrayList<LSAccountBook> getAccountBooks() {
        SharedPreferences prefs = getPrefs();
        ArrayList<LSAccountBook> books = new ArrayList<LSAccountBook>();
        // With nothing saved, there is one book.
        int count = prefs.getInt("count", 1);
        for (int i = 0; i < count; i++) {
            LSAccountBook book = new LSAccountBook();
            book.setName(prefs.getString("name" + i, "默认账簿"));
            // A book is current when its file equals the open database file. Before any database
            // opens, none is current.
            book.setIsCurrent(BaseDao.dbManager != null && getBookFile(i).equals(BaseDao.dbManager.getDbFile()));
            books.add(book);
        }
        return books;
    }

    public void addAccountBook(String name) {
        int count = getPrefs().getInt("count", 1);
        // The new book takes index count. Its file only appears when it is first opened.
        getPrefs().edit().putString("name" + count, name).putInt("count", count + 1).commit();
    }

    public void switchAccountBook(int index) {
        // The path is saved before opening, so the next start's openCurrentAccountBook reopens
        // this book.
        getPrefs().edit().putString("current", getBookFile(index).getAbsolutePath()).commit();
        openDatabase(getBookFile(index));
    }

    /**
     * 启动时打开切换到的账簿，没有切换过时打开第一个账簿的数据库文件mainFile
     */
    public void openCurrentAccountBook(File mainFile) {
        String current = getPrefs().getString("current", null);
        openDatabase(current != null ? new File(current) : mainFile);
    }

    /**
     * 打开这个数据库文件代替当前的数据库，并重新载入缓存
     */
    public void openDatabase(File dbFile) {
        BaseDao.dbManager = new DbManager(dbFile);
        // Both fields get the same queue, so both read the newly opened database.
        ActivityResources.db = ActivityResources.dbQueue = BaseDao.dbManager.open();
        // Refreshed after the new dbManager is set, so each cache reloads from the newly opened
        // book.
        GoodsCache.getInstance().refresh();
        StorageCache.getInstance().refresh();
        StructureCache.getInstance().refresh();
        TagGoodsCache.getInstance().refresh();
    }
}
