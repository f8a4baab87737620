// Stand-in for the obfuscated Google helper that AppUtils asks for the package name.
package c.e.b.a.d0;

import android.content.Context;

public class a_2 {
    public static String e(Context context) {
        return context.getPackageName();
    }
}
