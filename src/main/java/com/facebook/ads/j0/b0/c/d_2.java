/*
 * AsyncTask that opens a URL in the background and reports the outcome to the listener e on the UI
 * thread. Empty URLs and the placeholders in g are not opened. Otherwise the task appends an
 * analog parameter and each entry of b as query parameters. It then requests the URL, plain when c
 * is empty and carrying c as request parameters otherwise. A status of 200 yields an e_2, and any
 * other outcome yields null. Cancellation calls e.a() instead of the result callback.
 */
package com.facebook.ads.j0.b0.c;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import app.shared.analog.util.AnalogUtils;

import com.facebook.ads.j0.z.a.g_2;
import com.facebook.ads.j0.z.a.i;
import com.facebook.ads.j0.z.a.l;
import com.facebook.ads.j0.z.a.m;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class d_2 extends AsyncTask {
    public static final String f = d_2.class.getSimpleName();
    // URLs that are never opened.
    public static final Set<String> g;
    public l d;
    public a_2 e;
    public Context a_5;
    public Map<String, String> b;
    public Map<String, String> c;

    static {
        HashSet hashSet = new HashSet();
        g = hashSet;
        hashSet.add("#");
        hashSet.add("null");
    }

    @Override
    public Object doInBackground(Object[] params) {
        // Only the first string passed to execute is used.
        String str = ((String[]) params)[0];
        if (!TextUtils.isEmpty(str) && !g.contains(str)) {
            try {
                // A failure to build the analog value is swallowed, and the URL is opened without
                // it.
                str = a(str, "analog", AnalogUtils.toParamValue(com.facebook.ads.j0.q.a_2.a()));
            } catch (Exception ignored) {
            }
            Map<String, String> map = this.b;
            if (map != null && !map.isEmpty()) {
                for (Map.Entry<String, String> entry : this.b.entrySet()) {
                    str = a(str, entry.getKey(), entry.getValue());
                }
            }
            boolean succeeded = false;
            // At most two attempts, and a new client is fetched for each one; the loop stops at
            // the first 200 status.
            for (int attempt = 1; attempt <= 2; attempt++) {
                com.facebook.ads.j0.z.a.a_2 client = c_2.a(this.a_5);
                try {
                    if (this.c == null || this.c.size() == 0) {
                        this.d = client.b(new g_2(str, null));
                    } else {
                        m requestParams = new m();
                        requestParams.b.putAll(this.c);
                        this.d = client.b(new i(str, requestParams));
                    }
                    l httpResponse = this.d;
                    // Any other status, 204 for example, counts as a failure and triggers the
                    // second attempt.
                    succeeded = httpResponse != null && httpResponse.a == 200;
                } catch (Exception ex) {
                    Log.e(f, "Error opening url: " + str, ex);
                    succeeded = false;
                }
                if (succeeded) {
                    break;
                }
            }
            if (succeeded) {
                return new e_2(this.d);
            }
            // After two failed attempts the listener still gets a(null) in onPostExecute.
            return null;
        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        e_2 redirectResult = (e_2) result;
        if (this.e != null) {
            this.e.a(redirectResult);
        }
    }

    @Override
    public void onCancelled() {
        if (this.e != null) {
            this.e.a();
        }
    }

    public d_2(Context context, Map<String, String> map, Map<String, String> map2) {
        this.a_5 = context;
        // The maps are copied so later changes by the caller do not reach the task.
        this.b = map != null ? new HashMap(map) : null;
        this.c = map2 != null ? new HashMap(map2) : null;
    }

    public final String a(String str, String key, String value) {
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            return str + (str.contains("?") ? "&" : "?") + key + "=" + URLEncoder.encode(value);
        }
        return str;
    }

    /**
     * a() is called on cancellation; a(e_2) is called on completion, with null when the URL was
     * skipped or every attempt failed.
     */
    public interface a_2 {
        void a();

        void a(e_2 result);
    }
}
