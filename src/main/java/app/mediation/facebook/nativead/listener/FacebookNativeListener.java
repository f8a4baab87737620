package app.mediation.facebook.nativead.listener;

import com.facebook.ads.c0;

/**
 * The native ad listener under the name the ad callbacks cast to; ExitAdListener is the one that
 * the app registers.
 */
public interface FacebookNativeListener extends c0 {
}
