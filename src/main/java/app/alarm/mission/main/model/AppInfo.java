/*
 * Data holder that Gson fills for each entry of the reply's more-apps list.
 */
package app.alarm.mission.main.model;

/**
 * One cross-promoted app of the configuration reply: a is its name, b its image URL and c its
 * package name.
 */
public class AppInfo {
    public String a;
    public String b;
    public String c;
}
