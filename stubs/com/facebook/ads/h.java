// Stand-in for the Audience Network public ad error (obfuscated name): an error code and message.
package com.facebook.ads;

import android.text.TextUtils;

import com.facebook.ads.j0.a0.a_2;
import com.facebook.ads.j0.a0.c_2;

public class h {
    public final int a;
    public final String b;

    public h(int errorCode, String errorMessage) {
        this.a = errorCode;
        this.b = errorMessage;
    }

    /**
     * Converts an internal error. An empty message takes the type's default; a type that is not
     * public is reported as UNKNOWN_ERROR (the same rule as j0.x.h).
     */
    public static h a(c_2 error) {
        a_2 type = error.a;
        if (!type.d) {
            return new h(a_2.UNKNOWN_ERROR.b, a_2.UNKNOWN_ERROR.c);
        }
        return new h(type.b, TextUtils.isEmpty(error.b) ? type.c : error.b);
    }
}
