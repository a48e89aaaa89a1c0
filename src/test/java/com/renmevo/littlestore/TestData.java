package com.renmevo.littlestore;

import com.almworks.sqlite4java.SQLiteQueue;
import com.renmevo.common.sso.SSOManager;
import com.renmevo.littlestore.bean.LSAccount;
import com.renmevo.littlestore.bean.LSCategory;
import com.renmevo.littlestore.bean.LSLocalSSO;
import com.renmevo.littlestore.bean.LSStorage;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.enumtype.LSeAccount;
import com.renmevo.littlestore.bean.enumtype.LSeCategorySonType;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.biz.pro.verfication.ProVerificationManager;
import com.renmevo.littlestore.cache.StorageCache;
import com.renmevo.littlestore.dao.AccountDao;
import com.renmevo.littlestore.dao.BaseDao;
import com.renmevo.littlestore.dao.CategoryDao;
import com.renmevo.common.db.DbManager;
import com.renmevo.littlestore.dao.StorageDao;
import com.renmevo.littlestore.dao.StructureDao;
import com.renmevo.server.PayServer;

import java.io.File;

/** Set-up shared by the tests: a new database, the records they start from, and switching Pro on and off. */
public final class TestData {

    /** Opens a new database in the folder and makes it the one the app uses. */
    public static SQLiteQueue openDb(File folder) {
        // These are static fields, so the latest openDb call decides the database for all later
        // code in the same JVM.
        BaseDao.dbManager = new DbManager(new File(folder, "littlestore.db"));
        // db and dbQueue end up as the same queue.
        return ActivityResources.db = ActivityResources.dbQueue = BaseDao.dbManager.open();
    }

    /** The default storage 总仓库, saved and cached. */
    public static LSStorage defaultStorage() {
        LSStorage storage = new LSStorage();
        storage.setName("总仓库");
        storage.setIsDefault(true);
        StorageDao.getInstance().insert(storage, ActivityResources.db);
        // Refreshed after the insert so the cache holds the new storage.
        StorageCache.getInstance().refresh();
        return storage;
    }

    /** A cash account with its opening amount. */
    public static LSAccount cash(String name, double opening) {
        LSAccount account = new LSAccount();
        account.setName(name);
        account.setType(LSeAccount.eAcctCash);
        account.setAmount(opening);
        AccountDao.getInstance().insert(account, ActivityResources.db);
        return account;
    }

    /**
     * A partner with its opening amount; applyType is stored as given.
     */
    public static LSStructure structure(String name, int applyType, double opening) {
        LSStructure structure = new LSStructure();
        structure.setName(name);
        structure.setApplyType(applyType);
        structure.setAmount(opening);
        StructureDao.getInstance().insert(structure, ActivityResources.db);
        return structure;
    }

    public static LSCategory category(String name, LSeCategorySonType type) {
        LSCategory category = new LSCategory();
        category.setName(name);
        category.setType(type);
        CategoryDao.getInstance().insert(category, ActivityResources.db);
        return category;
    }

    /** The part of a document paid from (or into) an account. */
    public static LSTransAccount paid(int accountID, double amount) {
        LSTransAccount account = new LSTransAccount();
        account.setAccountID(accountID);
        account.setAmount(amount);
        return account;
    }

    /** Binds an account and pays, as a user who bought Pro. */
    public static void becomePro() {
        LSLocalSSO sso = new LSLocalSSO();
        sso.setBinding(true);
        SSOManager.getInstance().setLocalSSO(sso);
        // Both the binding and the paid flag are set before refreshStatus, so it sees both.
        PayServer.setPaid(true);
        ProVerificationManager.getInstance().refreshStatus();
    }

    public static void dropPro() {
        PayServer.setPaid(false);
        SSOManager.getInstance().setLocalSSO(null);
        // Reverses becomePro. The status is refreshed last so it sees both changes.
        ProVerificationManager.getInstance().refreshStatus();
    }
}
