// Stand-in for the Audience Network public ad error: an error code and message.
package com.facebook.ads;

import android.text.TextUtils;

import com.facebook.ads.j0.a0.a_2;
import com.facebook.ads.j0.a0.c_2;

/**
 * Fields are public here, while the library's AdError gives them through getErrorCode() and
 * getErrorMessage().
 */
public class AdError {
    public final int errorCode;
    public final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * Converts an internal error. An empty message takes the type's default; a type that is not
     * public is reported as UNKNOWN_ERROR (the same rule as j0.x.h).
     */
    public static AdError a(c_2 error) {
        a_2 type = error.a;
        if (!type.d) {
            return new AdError(a_2.UNKNOWN_ERROR.b, a_2.UNKNOWN_ERROR.c);
        }
        return new AdError(type.b, TextUtils.isEmpty(error.b) ? type.c : error.b);
    }
}
