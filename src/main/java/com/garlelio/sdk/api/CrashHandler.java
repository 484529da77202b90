/*
 * Installs a process-wide uncaught exception handler that stops AppCheckService when the app
 * crashes and then passes the crash to whichever handler was installed before init. getInstance
 * lazily creates one shared instance. init must run before any crash, because uncaughtException
 * needs the context it stores.
 */
package com.garlelio.sdk.api;

import android.content.Context;
import android.content.Intent;

import com.garlelio.sdk.service.AppCheckService;

public class CrashHandler implements Thread.UncaughtExceptionHandler{
	
	private static CrashHandler instance;
	
	private Context mContext;
	
	private Thread.UncaughtExceptionHandler defaultHandler;
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		//应用崩溃时停止AppCheckService
		Intent intent = new Intent(mContext,AppCheckService.class);
		mContext.stopService(intent);
		// then the crash goes on to the handler that was there before
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	private CrashHandler(){
		
	}
	
	public static CrashHandler getInstance(){
		if(instance==null){
			instance = new CrashHandler();
		}
		return instance;
	}
	
	public void init(Context context){
		mContext = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
}
