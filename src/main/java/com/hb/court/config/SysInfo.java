/*
 * Wraps one private SharedPreferences file, "sys_config", which holds the court name, court
 * number, longitude, latitude and place, all as strings. Every instance opens the same named file,
 * so separate instances see the same data. Setters write with commit(), so the value is stored
 * when the call returns. Getters return the empty string for a key that was never set, and
 * AppConfig relies on that to detect first run.
 */
package com.hb.court.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 系统信息存储类
 */
public class SysInfo {
    private static final String SYS_CONFIG = "sys_config";
    private static final String COURT_NAME = "court_name";
    private static final String COURT_NUMBER = "court_number";
	private static final String SYS_LONGITUDE = "longitude";//经度
	private static final String SYS_LATITUDE = "latitude";//纬度
	private static final String SYS_PLACE = "place";//地址信息
    private Context mContext;
    private SharedPreferences mPreferences;
    
    public SysInfo(Context context) {
    	this.mContext = context;
    	initSharedPreferences();
    }
    
    private void initSharedPreferences() {
       this.mPreferences = mContext.getSharedPreferences(SYS_CONFIG,
                Context.MODE_PRIVATE);
    }
    
    public void setCourtName(String name) {
    	// commit() writes synchronously on the calling thread; its boolean success result is not
    	// checked here.
    	mPreferences.edit().putString(COURT_NAME, name).commit();
    }
    
    public String getCourtName() {
    	return mPreferences.getString(COURT_NAME, "");
    }
    
    public void setCourtNumber(String number) {
    	mPreferences.edit().putString(COURT_NUMBER, number).commit();
    }
    
    public String getCourtNumber() {
    	return mPreferences.getString(COURT_NUMBER, "");
    }
    
    public void setLongitude(String longitude) {
    	mPreferences.edit().putString(SYS_LONGITUDE, longitude).commit();
    }
    
    public String getLongitude() {
    	return mPreferences.getString(SYS_LONGITUDE, "");
    }
    
    public void setLatitude(String latitude) {
    	mPreferences.edit().putString(SYS_LATITUDE, latitude).commit();
    }
    
    public String getLatitude() {
    	return mPreferences.getString(SYS_LATITUDE, "");
    }
    
    public void setPlace(String place) {
    	mPreferences.edit().putString(SYS_PLACE, place).commit();
    }
    
    public String getPlace() {
    	return mPreferences.getString(SYS_PLACE, "");
    }
}
