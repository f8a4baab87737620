/*
 * Stores alarms, finished-alarm history, camera pictures and scanned codes in four tables of one
 * SQLite file, "alarms.db", at version 1, reached through a lazily created shared instance. Alarms
 * are turned into column values by AlarmMapper.toContentValues on write and read back by
 * AlarmMapper.readAlarms, so the column names created here must match the mapper's. Image rows
 * come back as ImageRecord objects holding the row id and PNG bytes. Each insert returns the new
 * row id, or -1 when SQLiteDatabase.insert fails.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

import alarm.ads.AlarmMapper;
import app.model.Alarm;
import app.model.ImageRecord;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public final class AlarmDatabase extends SQLiteOpenHelper {

    private static final String ALARM_TABLE_NAME = "alarms";
    private static final String HISTORY_TABLE_NAME = "history";
    private static final String IMAGE_TABLE_NAME = "images";
    private static final String SCAN_TABLE_NAME = "scans";
    /**
     * Selection for a single row by primary key; every caller passes the id as the one string
     * argument.
     */
    private static final String WHERE_ID_EQUALS = "_id" + "=?";

    /**
     * Set only by getInstance; helpers built directly with the public constructor are separate
     * objects and leave this field as it is.
     */
    public static AlarmDatabase instance;

    public AlarmDatabase(final Context context) {
        super(context, "alarms.db", null, 1);
    }

    /**
     * Synchronized so that two threads making the first call together still get one helper; the
     * application context is used so the helper holds no short-lived context.
     */
    public static synchronized AlarmDatabase getInstance(final Context context) {
        if (instance == null) {
            instance = new AlarmDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // alarms and history share the same columns
        db.execSQL("CREATE TABLE " + ALARM_TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER NOT NULL, label TEXT, mon INTEGER NOT NULL, tues INTEGER NOT NULL, wed INTEGER NOT NULL, thurs INTEGER NOT NULL, fri INTEGER NOT NULL, sat INTEGER NOT NULL, sun INTEGER NOT NULL, alarm_type INTEGER NOT NULL, camera_img INTEGER, scan_data TEXT, shake_count INTEGER, math_count INTEGER, math_type INTEGER, is_deleted INTEGER, is_done INTEGER, is_today INTEGER, is_enabled INTEGER NOT NULL);");
        // History rows have the same columns as alarm rows, so the mapper's values fit either
        // table.
        db.execSQL("CREATE TABLE " + HISTORY_TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER NOT NULL, label TEXT, mon INTEGER NOT NULL, tues INTEGER NOT NULL, wed INTEGER NOT NULL, thurs INTEGER NOT NULL, fri INTEGER NOT NULL, sat INTEGER NOT NULL, sun INTEGER NOT NULL, alarm_type INTEGER NOT NULL, camera_img INTEGER, scan_data TEXT, shake_count INTEGER, math_count INTEGER, math_type INTEGER, is_deleted INTEGER, is_done INTEGER, is_today INTEGER, is_enabled INTEGER NOT NULL);");
        db.execSQL("CREATE TABLE " + IMAGE_TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, camera_img TEXT );");
        db.execSQL("CREATE TABLE " + SCAN_TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, scan_data TEXT, scan_name TEXT );");
    }

    /**
     * The version passed to the constructor is 1, so this runs only if that number is raised, and
     * then opening the database throws.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        throw new UnsupportedOperationException("This shouldn't happen yet!");
    }

    /**
     * Returns how many rows changed, 0 when no row has this id, as with an alarm built by Alarm(),
     * whose id is -1.
     */
    public int updateAlarm(final Alarm alarm) {
        alarm.toString();
        final String id = Long.toString(alarm.id);
        return getWritableDatabase().update(ALARM_TABLE_NAME,
                AlarmMapper.toContentValues(alarm), WHERE_ID_EQUALS, new String[]{id});
    }

    /**
     * Stores a new alarm and returns the id of its row.
     */
    public long addAlarm(final Alarm alarm) {
        return getWritableDatabase().insert(ALARM_TABLE_NAME, null, AlarmMapper.toContentValues(alarm));
    }

    /**
     * Stores a finished alarm in the history table, marked done at the given time.
     */
    public long addHistory(final Alarm alarm, final long doneTime) {
        final ContentValues values = AlarmMapper.toContentValues(alarm);
        // The history row takes the completion time in place of the scheduled time and is marked
        // done, whatever the alarm's own done flag holds.
        values.put("time", doneTime);
        values.put("is_done", 1);
        return getWritableDatabase().insert(HISTORY_TABLE_NAME, null, values);
    }

    /**
     * Stores a camera picture as PNG bytes, the form loadImage returns and ImageAdapter decodes.
     */
    public long saveCameraImage(final Bitmap picture) {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect and the stored bytes decode
        // back to the same pixels.
        picture.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        final ContentValues values = new ContentValues();
        values.put("camera_img", bytes.toByteArray());
        return getWritableDatabase().insert(IMAGE_TABLE_NAME, null, values);
    }

    /**
     * Stores a scanned code under a name.
     */
    public long saveScan(final String data, final String name) {
        final ContentValues values = new ContentValues();
        values.put("scan_data", data);
        values.put("scan_name", name);
        return getWritableDatabase().insert(SCAN_TABLE_NAME, null, values);
    }

    /**
     * Looks up one image by id; when no row matches it returns an ImageRecord with id 0 and null
     * imageData rather than null, so callers must check imageData.
     */
    public ImageRecord loadImage(final long id) {
        final String imageId = Long.toString(id);
        final ImageRecord im = new ImageRecord();
        Cursor cursor = getWritableDatabase().query(IMAGE_TABLE_NAME, null,
                WHERE_ID_EQUALS, new String[]{imageId}, null, null, null);
        long imID;
        byte[] picture;
        // Because _id is the primary key, this loop sees at most one row.
        if (cursor.moveToFirst()) {
            do {
                imID = cursor.getLong(cursor.getColumnIndex("_id"));
                picture = cursor.getBlob(cursor.getColumnIndex("camera_img"));
                im.id = imID;
                im.imageData = picture;

            } while (cursor.moveToNext());
        }
        cursor.close();
        return im;
    }

    /**
     * Returns one ImageRecord per row in the images table, or an empty list when the table is
     * empty or the query gives no cursor.
     */
    public List<ImageRecord> loadAllImages(     ) {
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(IMAGE_TABLE_NAME,
                    null, null, null, null, null, null);
            if (cursor == null) {
                return new ArrayList<>();
            }
            // Sized to the row count so that adding all rows needs no growth.
            final List<ImageRecord> items = new ArrayList<>(cursor.getCount());
            long imID;
            byte[] picture;
            if (cursor.moveToFirst()) {
                do {
                    imID = cursor.getLong(cursor.getColumnIndex("_id"));
                    picture = cursor.getBlob(cursor.getColumnIndex("camera_img"));

                    final ImageRecord im = new ImageRecord();
                    im.id = imID;
                    im.imageData = picture;
                    items.add(im);
                } while (cursor.moveToNext());
            }
            return items;
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }


    }

    /**
     * With history true, returns every history row; otherwise returns only alarm rows whose
     * is_deleted is 0, so rows with is_deleted NULL or 1 are left out.
     */
    public List<Alarm> loadAlarms(boolean history) {
        Cursor cursor = null;
        try {
            String isDeleted = "0";
            if (history){
                final String where = null;
                final String[] whereArgs = null;
                cursor = getReadableDatabase().query(HISTORY_TABLE_NAME,
                        null, where, whereArgs, null, null, null);
            }
            else{
                final String where = "is_deleted=?";
                // Numeric affinity on is_deleted makes the text argument "0" compare equal to a
                // stored integer 0.
                final String[] whereArgs = new String[]{isDeleted};
                cursor = getReadableDatabase().query(ALARM_TABLE_NAME,
                        null, where, whereArgs, null, null, null);
            }
            // The cursor is closed in finally right after the mapper returns, so readAlarms must
            // finish reading before it returns.
            return AlarmMapper.readAlarms(cursor,history);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }
}
