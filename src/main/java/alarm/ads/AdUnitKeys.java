/*
 * Holds five public static string keys for interstitial, banner and native ad units; none is
 * final, so any code can reassign them.
 */
package alarm.ads;

/**
 * Static ids
 */
public class AdUnitKeys {

	/**
	 * Ad unit keys
	 */
	public static String interstitialUnitKey  		=  "addUnitInterstitialId";
	public static String bannerUnitKey  		=  "addUnitBannerId";
	public static String fbInterstitialUnitKey  		=  "addUnitFbInterstitialId";
	public static String fbBannerUnitKey  		=  "addUnitFbBannerId";
	public static String fbNativeAdKey  		=  "FbNativeAd";
	
}
