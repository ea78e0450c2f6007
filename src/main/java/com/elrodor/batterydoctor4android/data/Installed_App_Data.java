/*
 * Holds one running app's details as plain get and set pairs: its process and package names, its
 * size and update time as display strings, its label, its icon, and a flag for whether it is
 * picked for killing. No setter checks or derives anything, and each field stays null or false
 * until it is set.
 */
package com.elrodor.batterydoctor4android.data;

import android.graphics.drawable.Drawable;

public class Installed_App_Data {

	/**
	 * Size and update time are held as text, so any formatting has to happen before the setter is
	 * called.
	 */
	private String processName, packageName, size, updateTime, appName;
	private Drawable app_icon;
	private boolean flag_kill;

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public Drawable getApp_icon() {
		return app_icon;
	}

	public void setApp_icon(Drawable app_icon) {
		this.app_icon = app_icon;
	}

	public boolean isFlag_kill() {
		return flag_kill;
	}

	public void setFlag_kill(boolean flag_kill) {
		this.flag_kill = flag_kill;
	}
}
