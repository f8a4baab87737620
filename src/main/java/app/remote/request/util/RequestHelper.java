/*
 * Assembles the configuration request: a set of three parameters whose key names ShiftDecoder
 * produces, and a URL made of ServerConfig's base plus a path that ShiftDecoder produces from
 * EncodedStrings data.
 */
package app.remote.request.util;

import android.content.Context;

import alarm.ads.AppHelper;
import app.text.EncodedStrings;
import app.text.ShiftDecoder;
import server.ServerConfig;

import com.loopj.android.http.RequestParams;

/**
 * Builds the configuration request that DashboardActivity posts.
 */
public final class RequestHelper {

    /**
     * The device id, the app's versionName and the store channel, under the names that the crash
     * report uses for them too.
     */
    public static RequestParams buildRequestParams(Context context) {
        ShiftDecoder decoder = new ShiftDecoder();
        RequestParams params = new RequestParams();
        params.put(decoder.decodeValueF(), AppHelper.getDeviceId(context));
        // If the package lookup fails, the version key is left out and the request carries only
        // the other two values.
        try {
            params.put(decoder.decodeValueG(), context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception ignore) {
        }
        params.put(decoder.decodeValueI(), "Google Play Store");
        return params;
    }

    public static String getRequestUrl(Context context) {
        // new String turns the bytes into text with the platform default charset before the
        // characters are shifted.
        return ServerConfig.getBaseUrl(context, EncodedStrings.encodedBytesA)
                + new ShiftDecoder().shiftChars(new String(EncodedStrings.encodedBytesD));
    }
}
