/*
 * Listener for a Facebook interstitial that reports back to the owning AdActivity. On an error it
 * sets exitPending when the AdMob interstitial is already loaded, or otherwise loads the AdMob one
 * when the facebook_ad_ratio preference is exactly 100. When the ad is displayed, it dismisses the
 * owner's progress dialog; when the ad is dismissed, it resets the progress ad counters.
 */
package alarm.ads;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class FacebookAdListener implements InterstitialAdListener {

	public final Activity activity;
	public final AdActivity owner;
	
	public FacebookAdListener(AdActivity owner, Activity activity){
		super();
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void onError(Ad ad, AdError error) {
		
		final String tag = owner.tag;
		
		// When interstitialAd exists and its isLoaded() returns true, only exitPending is set.
		// GoogleAdListener.onAdOpened() clears that flag again.
		if (AdActivity.interstitialAd != null && AdActivity.interstitialAd.isLoaded()) {
			
			owner.exitPending = true;
			
        } else{
        	
			// Any ratio other than exactly 100, including the default 0, starts no fallback load.
			if(AppHelper.getIntPref(owner, "facebook_ad_ratio",0)==100) {
				owner.loadAdmobInterstitial();
			}
			
        }
		
	}

	@Override
	public void b(Ad ad) {
		
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
		
		if(owner.progressDialog!=null && owner.progressDialog.isShowing()){
			owner.progressDialog.dismiss();
		}
		
		// Clears the adPaused flag that GoogleAdListener.onAdFailedToLoad(int) sets.
		if(owner.adPaused) {
			owner.adPaused=false;
		}
		
	}

	@Override
	public void onInterstitialDismissed(Ad ad) {
		
		// The reset uses the activity passed at construction, not the owner.
		AppHelper.resetProgressAdCounters(activity);
		
	}

	@Override
	public void onAdLoaded(Ad ad) {
		
		final String tag = owner.tag;
		
	}

	@Override
	public void e(Ad ad) {
		
	}

}
