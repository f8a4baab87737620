/*
 * AdMob listener that runs the fallback between AdMob and Facebook interstitials through
 * AdActivity's static ad fields. On a load failure it shows the AdMob ad if one is loaded.
 * Otherwise it shows a loaded Facebook ad, or starts loading one when google_ad_ratio is exactly
 * 100. Opening dismisses the owner's progress dialog and clears exitPending; closing resets the
 * progress ad counters and then runs the optional close callback.
 */
package alarm.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

public class GoogleAdListener extends AdListener {
	
	
	public final AdActivity.AdCloseCallback callback;
	public final Activity activity;
	public final AdActivity owner;
	
	public GoogleAdListener(AdActivity owner, Activity activity, AdActivity.AdCloseCallback callback){
		this.activity = activity;
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onAdLoaded() {
		
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		
		final String tag = owner.tag;
		
		// interstitialAd is dereferenced without a null check. The other branch calls its show()
		// instead.
		if (!AdActivity.interstitialAd.isLoaded()) {
			if (AdActivity.facebookInterstitialAd != null && AdActivity.facebookInterstitialAd.adLoaded) {

				// Set before facebookInterstitialAd.show(). FacebookAdListener.onInterstitialDisplayed()
				// clears it.
				owner.adPaused = true;

				AdActivity.facebookInterstitialAd.show();

			}else{
				
				// With the default 0, or any value other than 100, no Facebook load starts.
				if(AppHelper.getIntPref(owner, "google_ad_ratio",0)==100) {
					owner.loadFacebookInterstitial();
				}
				
			}

		}else{

			AdActivity.interstitialAd.show();
			
		}
		
	}

	@Override
	public void onAdClosed() {
		
		final String tag = owner.tag;
		AppHelper.resetProgressAdCounters(activity);
		
		// The callback may be null; in that case closing only resets the counters.
		if(callback!=null){
			callback.onAdClosed();
		}
		
	}

	@Override
	public void onAdOpened() {
		
		if(owner.progressDialog!=null && owner.progressDialog.isShowing()){
			owner.progressDialog.dismiss();
		}
		
		if(owner.exitPending) {
			owner.exitPending=false;
		}

	}

}
