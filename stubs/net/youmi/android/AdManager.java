// Stand-in for the ad SDK's AdManager (net.youmi.android): there is no ad server here, so every
// online config request fails and the app keeps its defaults.
package net.youmi.android;

import android.content.Context;

import net.youmi.android.onlineconfig.OnlineConfigCallBack;

public class AdManager {
	private static final AdManager instance = new AdManager();

	public static AdManager getInstance(Context context) {
		return instance;
	}

	public void init(String appId, String appSecret, boolean testMode, boolean logEnabled) {
	}

	public void asyncGetOnlineConfig(String key, OnlineConfigCallBack callback) {
		callback.onGetOnlineConfigFailed(key);
	}
}
