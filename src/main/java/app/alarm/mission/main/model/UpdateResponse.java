/*
 * A missing JSON key leaves an int at 0 and a String, list or nested object at null, so d at 0
 * keeps ads on, and readers of c, o, p, q and r get null when the reply omits them.
 */
package app.alarm.mission.main.model;

import java.util.ArrayList;

/**
 * The configuration reply, with the fields DashboardActivity reads; Gson maps them by name. a is
 * the account state (1 or 2 active, 3 switched off), c the settings and d the ad switch (1 turns
 * ads off).
 */
public class UpdateResponse {
    public int a;
    public Data c;
    public int d;

    /**
     * a rotate, b show progress, c reload ad view, d the latest versionCode, e the update prompt
     * type, f its URL, g h i the interstitial, direct and rotate positions, j the days before ads,
     * m the progress delay, n the rate-us count, o the more-apps list, p the network ratios, q the
     * Facebook keys and r the AdMob keys.
     */
    public static class Data {
        public int a;
        public int b;
        public int c;
        public int d;
        public int e;
        public String f;
        /**
         * g, h, i and j arrive as Strings even where they hold positions or a day count, so
         * readers must convert them.
         */
        public String g;
        public String h;
        public String i;
        public String j;
        public int m;
        public int n;
        public ArrayList<AppInfo> o;
        public Ratios p;
        public FacebookKeys q;
        public AdMobKeys r;
    }

    /**
     * a the Google share and b the Facebook share, in percent.
     */
    public static class Ratios {
        /**
         * The two shares are separate ints; nothing here makes them add up to 100.
         */
        public int a;
        public int b;
    }

    /**
     * a the interstitial, b the native and c the banner key.
     */
    public static class FacebookKeys {
        public String a;
        public String b;
        public String c;
    }

    /**
     * a the interstitial and b the banner key.
     */
    public static class AdMobKeys {
        public String a;
        public String b;
    }
}
