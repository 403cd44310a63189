package me.actv8.core.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import me.actv8.core.util.CLog;

import module.MediaPool.MediaPoolInterface;
import module.Trigger.TriggerInterface;

public final class ModuleFactory {
	
	private static final String TAG = ModuleFactory.class.getSimpleName();
	private static String TAG(){return TAG + StringCipher.decrypt("") + Thread.currentThread().getStackTrace()[3].getLineNumber();}	
	

	private static ModuleFactory instance;
	private List<String> triggerClass = new ArrayList<String>();
	private List<String> comClass = new ArrayList<String>();
	private String mediaPoolClass = StringCipher.decrypt("");
	private String sessionManagerClass = StringCipher.decrypt("");
	private HashMap<String,HashMap<String,String>> params = null;

	public static ModuleFactory getInstance(){
		
		if (instance==null){
			
			instance = new ModuleFactory();						
		}

		return instance;
	}
	
	public void init(Context context){
		
		triggerClass.add(StringCipher.decrypt(""));
		comClass.add(StringCipher.decrypt(""));
		mediaPoolClass = StringCipher.decrypt("");
		sessionManagerClass = StringCipher.decrypt("");

	}
	
	public Object getSessionModule() throws ClassNotFoundException,InstantiationException, IllegalAccessException {
		
		try{
			String smClass = this.sessionManagerClass.replace(StringCipher.decrypt(""), "");
			smClass = smClass.replace(StringCipher.decrypt(""), "");
			CLog.i(TAG(), smClass);
			Class<?> activeClass = Class.forName(smClass);
			Object smModule = activeClass.newInstance();
			return smModule;
		}catch(ClassNotFoundException e){
			CLog.e(StringCipher.decrypt(""), Log.getStackTraceString(e));
			throw e;
		}catch(java.lang.InstantiationException e){
			CLog.e(StringCipher.decrypt(""), Log.getStackTraceString(e));
			throw e;
		}catch(IllegalAccessException e){
			CLog.e(StringCipher.decrypt(""), Log.getStackTraceString(e));
			throw e;
		}
	}
	

	public MediaPoolInterface<Context, Bitmap, LruCache<String,Bitmap>> getMediaPoolModule() throws IllegalAccessException, java.lang.InstantiationException, ClassNotFoundException {

		MediaPoolInterface<Context,Bitmap,LruCache<String,Bitmap>> mpModule = null;

		try{
			String mpClass = this.mediaPoolClass.replace(StringCipher.decrypt(""), "");
			mpClass = mpClass.replace(StringCipher.decrypt(""), "");
			CLog.i(TAG(), mpClass);
			Class<?> activeClass = Class.forName(mpClass);
			mpModule = (MediaPoolInterface<Context,Bitmap,LruCache<String,Bitmap>>) activeClass.newInstance();
		}catch(ClassNotFoundException e){
			CLog.e(StringCipher.decrypt(""), Log.getStackTraceString(e));
			throw e;
		}catch(java.lang.InstantiationException e){
			CLog.e(StringCipher.decrypt(""), Log.getStackTraceString(e));
			throw e;
		}catch(IllegalAccessException e){
			CLog.e(StringCipher.decrypt(""), Log.getStackTraceString(e));
			throw e;
		}
		return mpModule;
	}
	
	public Collection<? extends TriggerInterface> getTriggerModule() {
		
		ArrayList<TriggerInterface> tModule;
		tModule = new ArrayList<TriggerInterface>();

		return tModule;
	}

	public SMCore getSMModule() {
		return new SMCore();
	}
}
