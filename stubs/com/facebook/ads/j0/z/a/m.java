// Stand-in for the Audience Network request parameters (obfuscated name): the parameter map b.
package com.facebook.ads.j0.z.a;

import java.util.HashMap;
import java.util.Map;

public class m {
    public final Map<String, String> b = new HashMap<>();
}
