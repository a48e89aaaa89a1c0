package com.renmevo.littlestore;

import com.moneywise.common.app.MWApp;
import com.renmevo.common.db.DbManager;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.cache.GoodsCache;
import com.renmevo.littlestore.cache.StorageCache;
import com.renmevo.littlestore.cache.StructureCache;
import com.renmevo.littlestore.cache.TagGoodsCache;
import com.renmevo.littlestore.dao.BaseDao;
import com.renmevo.littlestore.ui.mainpage.MainPageOrderStore;

/**
 * Application entry point; all setup comes from MWApp.
 */
public class LSApp extends MWApp {

	// 本次运行已输入正确的密码
	public static boolean passwordVerified = false;

	@Override
	public void onCreate() {  
		super.onCreate();  

		// 打开数据库，业务层和DAO共用同一个队列
		BaseDao.dbManager = new DbManager(getDatabasePath("littlestore.db"));
		ActivityResources.db = BaseDao.dbManager.open();
		ActivityResources.dbQueue = ActivityResources.db;

		GoodsCache.getInstance().refresh();
		StorageCache.getInstance().refresh();
		StructureCache.getInstance().refresh();
		TagGoodsCache.getInstance().refresh();

		MainPageOrderStore.getInstance().loadFromPreferences(this);
    }  
}
