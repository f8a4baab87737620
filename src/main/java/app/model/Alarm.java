/*
 * Holds one alarm's time, label, mission settings and repeat days, is passed between components as
 * a Parcelable, and sorts by time. Repeat days exist in two forms: the SparseBooleanArray days
 * keyed 1 to 7 and the HashMap dayMap. setDay changes days and then rebuilds dayMap, while getDays
 * refills an empty days from dayMap. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseBooleanArray;

import java.util.HashMap;

// Implement Comparable so we can compare/sort alarms by their time
public final class Alarm implements Parcelable, Comparable {


    /**
     * Required by Parcelable; the system uses it to rebuild alarms and arrays of alarms from a
     * Parcel.
     */
    public static final Parcelable.Creator<Alarm> CREATOR =
            new Parcelable.Creator<Alarm>() {
                public Alarm createFromParcel(Parcel in) {
                    return new Alarm(in);
                }

                public Alarm[] newArray(int size) {
                    return new Alarm[size];
                }
            };
    public final long id;
    public long time;
    public SparseBooleanArray days;
    public HashMap<Integer, Boolean> dayMap;

    /**
     * Fills days from dayMap only when days is empty, which needs a non-null dayMap holding keys 1
     * to 7; a missing key gives a null Boolean, and unboxing it throws NullPointerException.
     */
    public SparseBooleanArray getDays() {
        if (days.size() == 0) {
            days.put(1, dayMap.get(1));
            days.put(2, dayMap.get(2));
            days.put(3, dayMap.get(3));
            days.put(4, dayMap.get(4));
            days.put(5, dayMap.get(5));
            days.put(6, dayMap.get(6));
            days.put(7, dayMap.get(7));
        }

        return days;
    }

    public String label = "";
    public long imageId;
    public long scanId;
    public boolean enabled = true, deleted = false, done = false, today = false;
    public int missionType = 1;
    public int mathType = 0;
    public int shakeCount = 0;
    public int mathCount = 6;


    public Alarm() {
        this(-1);
    }

    public Alarm(long id) {
        // Uses the current time, mission type 1, zero for the ids and counts, a null label and no
        // extra days.
        this(id, System.currentTimeMillis(), null, 1, 0, 0, 0, 0, 0);
    }

    public Alarm(long id, long time, String label, int mission_type, long mission_scan_id, int mathtype, int shakecount,
                 int mathcount, long imageId, final int... daysToAdd) {
        this.id = id;
        this.time = time;
        this.label = label;
        this.missionType = mission_type;
        this.scanId = mission_scan_id;
        this.mathType = mathtype;
        this.shakeCount = shakecount;
        this.mathCount = mathcount;
        this.imageId = imageId;
        // Starts with keys 1 to 5 on and 6 and 7 off; dayMap stays null after this constructor.
        final SparseBooleanArray bitset = new SparseBooleanArray(7);
        bitset.put(1, true);
        bitset.put(2, true);
        bitset.put(3, true);
        bitset.put(4, true);
        bitset.put(5, true);
        bitset.put(6, false);
        bitset.put(7, false);

        for (int day : daysToAdd) {
            // append replaces the value of an existing key, so passing 6 turns key 6 on, while a
            // key above 7 is added as a new entry.
            bitset.append(day, true);
        }
        days = bitset;
    }


    /**
     * Reads in exactly the order writeToParcel writes; dayMap stays null.
     */
    public Alarm(Parcel in) {
        id = in.readLong();
        time = in.readLong();
        label = in.readString();
        days = in.readSparseBooleanArray();
        missionType = in.readInt();
        imageId = in.readLong();
        scanId = in.readLong();
        mathType = in.readInt();
        enabled = in.readByte() != 0;
        deleted = in.readByte() != 0;
        done = in.readByte() != 0;
        today = in.readByte() != 0;
        shakeCount = in.readInt();
        mathCount = in.readInt();
    }

    public void setDay(final int day, final boolean value) {
        // Updating both forms keeps dayMap in step with days; calling append alone would leave
        // dayMap stale.
        days.append(day, value);
        buildDayMap(days);
    }

    /**
     * Whether any day key, 1 to 7, is set; an alarm with none rings one time only.
     */
    public boolean repeats() {
        SparseBooleanArray days = getDays();
        for (int key = 1; key <= 7; key++) {
            if (days.get(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a new map each time; keys missing from days are stored as false.
     */
    public void buildDayMap(SparseBooleanArray days) {
        dayMap = new HashMap<Integer, Boolean>();
        dayMap.put(1, days.get(1));
        dayMap.put(2, days.get(2));
        dayMap.put(3, days.get(3));
        dayMap.put(4, days.get(4));
        dayMap.put(5, days.get(5));
        dayMap.put(6, days.get(6));
        dayMap.put(7, days.get(7));
    }

    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public int hashCode() {
        // Combines id, time, label and each day value in key order with the usual 31 multiplier;
        // time is folded to 32 bits by XOR-ing its high and low halves.
        int result = 17;
        result = 31 * result + (int) (id ^ (id >>> 32));
        result = 31 * result + (int) ((time >>> 32) ^ time);
        result = 31 * result + (label == null ? 0 : label.hashCode());
        for (int i = 0; i < days.size(); i++) {
            result = 31 * result + (days.valueAt(i) ? 1 : 0);
        }
        return result;
    }

    @Override
    public String toString() {
        return "Alarm{" +
                "id=" + id +
                ", time=" + time +
                ", label='" + label + '\'' +
                ", allDays=" + days +
                '\'' +
                ", allDaysHashmap=" + dayMap +
                '\'' +
                ", mission_type=" + missionType +
                '\'' +
                ", mission_scan_id=" + scanId +
                '\'' +
                ", isToday=" + today +
                '\'' +
                ", isDeleted=" + deleted +
                '\'' +
                ", isEnabled=" + enabled +
                '}';
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        out.writeLong(id);
        out.writeLong(time);
        out.writeString(label);
        // dayMap is not written, so an alarm read back from a Parcel has a null dayMap until
        // buildDayMap or setDay runs.
        out.writeSparseBooleanArray(days);
        out.writeInt(missionType);
        out.writeLong(imageId);
        out.writeLong(scanId);
        out.writeInt(mathType);
        // Each boolean is written as one byte, 1 or 0, which the Parcel constructor turns back
        // with != 0.
        out.writeByte((byte) (enabled ? 1 : 0));
        out.writeByte((byte) (deleted ? 1 : 0));
        out.writeByte((byte) (done ? 1 : 0));
        out.writeByte((byte) (today ? 1 : 0));
        out.writeInt(shakeCount);
        out.writeInt(mathCount);
    }

    @Override
    public int compareTo(final Object o) {
        // Orders by time from earliest to latest; any argument that is not an Alarm throws
        // ClassCastException.
        return Long.compare(time, ((Alarm) o).time);
    }
}
