/*
 * Per-activity data kept across configuration changes through onRetainNonConfigurationInstance.
 */
package com.talrilix.eventsgi;

public class L3State {

	public L3Config config;
	public APICompany appCompany;
	public int homeTabIndex = 0;

	public String GCMId;
}
