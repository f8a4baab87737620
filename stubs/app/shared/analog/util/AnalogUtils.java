// Stand-in for the shared analog helper the Audience Network click code calls: turns the
// (always empty) analog readings of com.facebook.ads.j0.q.a_2 into a JSON parameter value.
package app.shared.analog.util;

import org.json.JSONObject;

import java.util.Map;

public class AnalogUtils {
    public static String toParamValue(Map<String, Object> values) {
        return new JSONObject(values).toString();
    }
}
