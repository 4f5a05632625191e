/*
 * Plain holder for app settings parsed from config.xml. It stores the API endpoint, key and
 * numeric app id used to build request URLs. It also holds contact details, map launch options,
 * home tabs, concierge detail expiry and the push sender id. Setters are called during parsing,
 * and getters are read by L3App and screens afterwards.
 */
package com.talrilix.eventsgi;

import java.util.ArrayList;

public class L3Config {
	private String apiUrl;
	private String apiKey;
	/**
	 * Sent as the hotelID query parameter in every API URL.
	 */
	private int appId;
	
	private String appName;
	private String appPhone;
	private String appEmail;
	private String appTown;
	private String currency;
	
	
	private String aboutTownLaunchMode;
	
	/**
	 * Zero until the parser sets it.
	 */
	private float aboutTownAppZoomLevel;
	
	/**
	 * Starts as an empty list, so getTabs is non-null unless setTabs is given null.
	 */
	private ArrayList<L3Tab> tabs = new ArrayList<L3Tab>();
	
	private boolean conciergeDetailsCheck;
	/**
	 * Paired with conciergeDetailsCheck, which is read through doConciergeDetailsCheck rather than
	 * a get method.
	 */
	private int conciergeDetailsExpirationHours;

	/**
	 * Must be non-empty, or push registration in GCMIntentService throws.
	 */
	private String pushNotificationSenderId;
	
	public String getApiKey() {
		return apiKey;
	}

	public String getApiUrl() {
		return apiUrl;
	}

	/**
	 * The path segment is "feeds" for GET feed URLs and "posts" for POST URLs.
	 */
	public String getApiPath(boolean isPost){
		return !isPost ? "feeds" : "posts";
	}
	
	public int getAppId() {
		return appId;
	}
	
	public String getAppEmail() {
		return appEmail;
	}
	
	public String getAppName() {
		return appName;
	}

	public String getAppPhone() {
		return appPhone;
	}
	
	public String getAppTown() {
		return appTown;
	}

	public String getCurrency() {
		return currency;
	}
	
	
	public String getAboutTownLaunchMode(){
		return aboutTownLaunchMode;
	}
	
	public void setAboutTownLaunchMode(String aboutTownLaunchMode){
		this.aboutTownLaunchMode = aboutTownLaunchMode;
	}

	
	public float getAboutTownAppZoomLevel(){
		return aboutTownAppZoomLevel;
	}
	
	public void setAboutTownAppZoomLevel(float aboutTownAppZoomLevel){
		this.aboutTownAppZoomLevel = aboutTownAppZoomLevel;
	}
	
	public ArrayList<L3Tab> getTabs(){
		return tabs;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}
	
	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setAppEmail(String appEmail) {
		this.appEmail = appEmail;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppPhone(String appPhone) {
		this.appPhone = appPhone;
	}
	
	public void setAppTown(String appTown) {
		this.appTown = appTown;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	
	public void setConciergeDetailsCheck(boolean conciergeDetailsCheck) {
		this.conciergeDetailsCheck = conciergeDetailsCheck;
	}
	
	public void setConciergeDetailsExpirationHours(int hours) {
		this.conciergeDetailsExpirationHours = hours;
	}
	
	public int getConciergeDetailsExpirationHours() {
		return this.conciergeDetailsExpirationHours;
	}
	
	public String getPushNotificationSenderId(){
		return this.pushNotificationSenderId;
	}
	
	public void setPushNotificationSenderId(String id){
		this.pushNotificationSenderId = id;
	}
	
	public boolean doConciergeDetailsCheck(){
		return this.conciergeDetailsCheck;
	}
	
	public void setTabs(ArrayList<L3Tab> tabs){
		this.tabs = tabs;
	}
}
