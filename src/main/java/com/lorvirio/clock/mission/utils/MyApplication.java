/*
 * At startup, reschedules alarms and saves a user-agent string built from the system agent and the
 * app's version; it can also load one banner ad at a time. Each loadAd call replaces adView with a
 * new banner, and the listener callbacks compare against it, so only the newest banner changes
 * adLoaded.
 */
package com.lorvirio.clock.mission.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import alarm.ads.AdUnitKeys;
import alarm.ads.AppHelper;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MyApplication extends MultiDexApplication {
    public String TAG = MyApplication.class.getSimpleName();
    /**
     * True only after the banner currently in adView has loaded; each loadAd call resets it.
     */
    public boolean adLoaded = false;
    /**
     * The most recent banner made by loadAd; older banners keep their listeners but no longer
     * change adLoaded.
     */
    public AdView adView;

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);

        // Called on every process start, with true as its first argument.
        AppHelper.rescheduleAlarms(true, getApplicationContext());
        try {
            String packageName = getApplicationContext().getPackageName();
            // Version code and name are joined with a semicolon and wrapped in parentheses, e.g.
            // code 5 and name "a" give "(5;a)", which is then appended to the http.agent system
            // property.
            String myVersionName = getApplicationContext().getPackageManager().getPackageInfo(packageName, 0).versionCode + ";" + getApplicationContext().getPackageManager().getPackageInfo(packageName, 0).versionName;
            String versionSuffix = "(" + myVersionName + ")";
            String user_agent = System.getProperty("http.agent") + versionSuffix;
            AppHelper.putStringPref(getApplicationContext(), "User_Agent", user_agent);
            AppHelper.getStringPref(getApplicationContext(), "User_Agent", "");
        } catch (PackageManager.NameNotFoundException e) {
            // Package info unavailable; nothing is stored
        }
    }

    public void loadAd(Context context) {
        try {
            // Cleared first so that a true left by an earlier banner never describes the new one.
            adLoaded = false;
            final AdView banner = new AdView(context);
            adView = banner;
            // The unit id comes from the bannerUnitKey preference, with a built-in id used when
            // the preference is unset.
            adView.setAdUnitId(AppHelper.getStringPref(context, AdUnitKeys.bannerUnitKey, "ca-app-pub-0000000000000000/0000000000"));
            adView.setAdSize(AdSize.BANNER);

            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // A failed banner is destroyed, and the "reload_ad_view" preference is set to
                    // true for a later reload. An older banner leaves the newest one's state alone.
                    try {
                        if (adView == banner) {
                            adLoaded = false;
                        }
                        banner.destroy();
                        AppHelper.putBoolPref(context, "reload_ad_view", true);
                    } catch (Exception e) {
                        // Failures while resetting the banner are ignored
                    }
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLoaded() {
                    // The only place adLoaded becomes true, and only for the newest banner.
                    if (adView == banner) {
                        adLoaded = true;
                    }
                }

                @Override
                public void onAdClicked() {

                }
            });
        } catch (Exception e) {
            // Banner setup is best effort
        }
    }
}
