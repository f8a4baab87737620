/*
 * Builds the app's server addresses. A non-empty stored preference is used as the base as it
 * stands; otherwise a byte table is turned into a string and passed through ShiftDecoder. The
 * report address always appends a second decoded table to whichever base was chosen.
 */
package server;

import android.content.Context;

import alarm.ads.AppHelper;
import app.text.EncodedStrings;
import app.text.ShiftDecoder;

/**
 * Addresses of the app's server. A string preference under BASE_URL_KEY, when set, replaces the
 * encoded base of both the configuration and the crash report address.
 */
public final class ServerConfig {

    public static final String BASE_URL_KEY = "server_base_url";

    public static String getBaseUrl(Context context, byte[] encodedBase) {
        String base = AppHelper.getStringPref(context, BASE_URL_KEY, "");
        // The lookup defaults to an empty string, so a preference stored as an empty string counts
        // the same as one never set.
        if (base.length() > 0) {
            return base;
        }
        return new ShiftDecoder().shiftChars(new String(encodedBase));
    }

    public static String getReportUrl(Context context) {
        return getBaseUrl(context, EncodedStrings.encodedBytesB)
                + new ShiftDecoder().shiftChars(new String(EncodedStrings.encodedBytesC));
    }
}
