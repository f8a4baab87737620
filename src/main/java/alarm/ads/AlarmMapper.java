/*
 * Converts alarm rows between a database Cursor and Alarm objects. readAlarms builds one Alarm per
 * row, and toContentValues writes the same columns back, except _id. Booleans are stored as the
 * integers 1 and 0. The seven weekday columns map to day indices 1 (mon) through 7 (sun) on the
 * Alarm. The two shared SimpleDateFormat instances are not thread-safe, so concurrent callers must
 * not use them at once.
 */
package alarm.ads;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.SparseBooleanArray;

import app.model.Alarm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Mapper from cursor to alarm
 */
public final class AlarmMapper {

	/**
	 * Formats the hour without a leading zero, e.g. 7:05 for 07:05; the locale is fixed when the
	 * class loads.
	 */
	public static final SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm",Locale.getDefault());
	/**
	 * Produces only the AM/PM marker, in the default locale captured at class load.
	 */
	public static final SimpleDateFormat amPmFormat = new SimpleDateFormat("a", Locale.getDefault());
	
	/**
	 * Read alarms from db cursor
	 */
	public static ArrayList<Alarm> readAlarms(Cursor cursor, boolean completedOnly){
		
		// A null cursor gives an empty list, not null, so callers can iterate without a check.
		if(cursor == null){
			return new ArrayList<>();
		}
		
		// The list is presized to the row count. On an empty cursor moveToFirst returns false, so
		// the list stays empty.
		final ArrayList<Alarm> alarms = new ArrayList<>(cursor.getCount());
		if (cursor.moveToFirst()) {
			do {
				// getColumnIndex returns -1 for a missing column, so the query must include every
				// column read here.
				final long id = cursor.getLong(cursor.getColumnIndex("_id"));
				final long time = cursor.getLong(cursor.getColumnIndex("time"));
				final String label = cursor.getString(cursor.getColumnIndex("label"));
				final int missionType = cursor.getInt(cursor.getColumnIndex("alarm_type"));
				final long scanId = cursor.getLong(cursor.getColumnIndex("scan_data"));
				final int shakeCount = cursor.getInt(cursor.getColumnIndex("shake_count"));
				final int mathCount = cursor.getInt(cursor.getColumnIndex("math_count"));
				final int mathType = cursor.getInt(cursor.getColumnIndex("math_type"));
				final long imageId = cursor.getLong(cursor.getColumnIndex("camera_img"));
				// Only exactly 1 counts as true; any other stored integer, such as 2, reads as
				// false.
				final boolean mon = cursor.getInt(cursor.getColumnIndex("mon")) == 1;
				final boolean tues = cursor.getInt(cursor.getColumnIndex("tues")) == 1;
				final boolean wed = cursor.getInt(cursor.getColumnIndex("wed")) == 1;
				final boolean thurs = cursor.getInt(cursor.getColumnIndex("thurs")) == 1;
				final boolean fri = cursor.getInt(cursor.getColumnIndex("fri")) == 1;
				final boolean sat = cursor.getInt(cursor.getColumnIndex("sat")) == 1;
				final boolean sun = cursor.getInt(cursor.getColumnIndex("sun")) == 1;
				final boolean enabled = cursor.getInt(cursor.getColumnIndex("is_enabled")) == 1;
				final boolean deleted = cursor.getInt(cursor.getColumnIndex("is_deleted")) == 1;
				// A stored is_done of 1 makes done true, as toContentValues writes it.
				final boolean done = cursor.getInt(cursor.getColumnIndex("is_done")) == 1;
				final boolean today = cursor.getInt(cursor.getColumnIndex("is_today")) == 1;

				// The argument order differs from the column order above: mathType is passed
				// before shakeCount and mathCount.
				final Alarm alarm = new Alarm(id,time,label,missionType,scanId,mathType,shakeCount,mathCount,imageId);
				// Indices 1 to 7 run mon to sun and match the keys that toContentValues reads back
				// from getDays().
				alarm.setDay(1, mon);
				alarm.setDay(2, tues);
				alarm.setDay(3, wed);
				alarm.setDay(4, thurs);
				alarm.setDay(5, fri);
				alarm.setDay(6, sat);
				alarm.setDay(7, sun);
				alarm.enabled = enabled;
				alarm.deleted = deleted;
				alarm.done = done;
				alarm.today = today;

				alarms.add(alarm);
			} while (cursor.moveToNext());
		}
		
		return alarms;
	}

	/**
	 * Represents alarm info as set of values
	 */
	public static ContentValues toContentValues(Alarm alarm){
		
		// Ten is only an initial capacity; nineteen entries are put, and the map grows as needed.
		final ContentValues values = new ContentValues(10);
		// _id is not included, so these values never carry a row key.
		values.put("time", alarm.time);
		values.put("label", alarm.label);
		values.put("alarm_type", alarm.missionType);
		values.put("scan_data", alarm.scanId);
		values.put("shake_count", alarm.shakeCount);
		values.put("math_count", alarm.mathCount);
		values.put("math_type", alarm.mathType);
		values.put("camera_img", alarm.imageId);

		final SparseBooleanArray days = alarm.getDays();
		// A day missing from the SparseBooleanArray reads as false and is stored as 0.
		values.put("mon", days.get(1) ? 1 : 0);
		values.put("tues", days.get(2) ? 1 : 0);
		values.put("wed", days.get(3) ? 1 : 0);
		values.put("thurs", days.get(4) ? 1 : 0);
		values.put("fri", days.get(5) ? 1 : 0);
		values.put("sat", days.get(6) ? 1 : 0);
		values.put("sun", days.get(7) ? 1 : 0);

		values.put("is_enabled", alarm.enabled ? 1 : 0);
		values.put("is_deleted", alarm.deleted ? 1 : 0);
		values.put("is_done", alarm.done ? 1 : 0);
		values.put("is_today", alarm.today? 1 : 0);

		return values;

	}
}
