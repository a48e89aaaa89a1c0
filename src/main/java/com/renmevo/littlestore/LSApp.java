package com.renmevo.littlestore;

import com.moneywise.common.app.MWApp;
import com.renmevo.common.book.AccountBookManager;
import com.renmevo.littlestore.biz.pro.verfication.ProVerificationManager;
import com.renmevo.littlestore.ui.mainpage.MainPageOrderStore;

/**
 * Application entry point: MWApp's common set-up, then the app's database, main-page order and Pro state.
 */
public class LSApp extends MWApp {

	// 本次运行已输入正确的密码
	public static boolean passwordVerified = false;

	@Override
	public void onCreate() {  
		super.onCreate();  

		AccountBookManager.getInstance().openCurrentAccountBook(getDatabasePath("littlestore.db"));
		MainPageOrderStore.getInstance().loadFromPreferences(this);
		// 启动时重新确认授权、购买与分享福利
		ProVerificationManager.getInstance().refreshStatus();
		ProVerificationManager.getInstance().refresh();
    }  
}
