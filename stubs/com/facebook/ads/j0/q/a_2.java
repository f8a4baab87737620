// Stand-in for the Audience Network analog (device sensor) readings (obfuscated name): the
// stand-in reads no sensors, so the readings are always empty.
package com.facebook.ads.j0.q;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    public static Map<String, Object> a() {
        return new HashMap<>();
    }
}
