package com.renmevo.littlestore;

import com.moneywise.common.app.MWApp;

/**
 * Application entry point; all setup comes from MWApp.
 */
public class LSApp extends MWApp {

	@Override
	public void onCreate() {  
		super.onCreate();  
    }  
}
