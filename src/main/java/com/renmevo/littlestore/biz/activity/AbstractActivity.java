/*
 * Runs one business action as validate then execute; perform returns null on success, otherwise
 * the error message, looked up from the error code when no message was set.
 */
package com.renmevo.littlestore.biz.activity;

import com.renmevo.littlestore.biz.ActivityResources;

/**
 * 编码：Activity抽象基类
 * 	验证后执行，记录错误码、错误信息和执行结果
 *
 */
public abstract class AbstractActivity {

	//错误码，0表示没有错误
	protected int errorCode;
	//错误信息
	protected String errorMessage;
	//执行是否成功
	protected boolean success;

	/**
	 * 验证，清除上次的错误
	 */
	protected boolean validate(){
		errorCode = 0;
		errorMessage = null;
		return true;
	}

	/**
	 * 执行，成功与否由子类的各步骤决定
	 */
	protected void execute(){
		errorCode = 0;
		success = false;
	}

	/**
	 * 对外提供的接口方法：验证并执行
	 * @return 错误信息，成功时为null
	 */
	public String perform(){
		if(!validate()){
			return errorMessage;
		}
		execute();
		if(success){
			return null;
		}
		// A message set by a subclass wins; only without one is the text looked up under
		// "Activity" by errorCode.
		if(errorMessage == null){
			errorMessage = ActivityResources.messages.getMessage("Activity", errorCode);
		}
		return errorMessage;
	}
}
