/*
 * Plain holder for one scan row's id, scanned data and name.
 */
package app.model;

public class ScanRecord {
    public long id;
    public String data;
    public String name;
}
