/*
 * Holds three accelerator on/off flags, set directly or read from a JSONObject.
 */
package com.obrevex.speedlib;

import org.json.JSONObject;

public class SpeedBean {
	/**加速器是否开启*/
	public boolean engineOpen;
	/** 日常时间 */
	public boolean dayTimeOpen;
	/** 轻松时间 */
	public boolean clockTimeOpen;
	
	/**
	 * optBoolean leaves a flag false when its key is missing or holds no boolean.
	 */
	public SpeedBean(JSONObject object) {
		engineOpen = object.optBoolean("engineOpen");
		dayTimeOpen = object.optBoolean("dayTimeOpen");
		clockTimeOpen = object.optBoolean("clockTimeOpen");
	}
	
	public SpeedBean(boolean engineOpen, boolean dayTimeOpen, boolean clockTimeOpen) {
		this.engineOpen = engineOpen;
		this.dayTimeOpen = dayTimeOpen;
		this.clockTimeOpen = clockTimeOpen;
	}
}
