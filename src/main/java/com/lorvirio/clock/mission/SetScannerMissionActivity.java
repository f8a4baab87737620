/*
 * Lets the user pick a saved scan for the scanner mission. onResume reloads every row of the scans
 * table into ScanRecord objects and hands the list to ScanAdapter, so scans added in
 * ScannerMissionActivity appear on return. The static selectedScanIndex points into that list.
 * Save writes the chosen scan's id and type 5 onto the shared currentMission and sets the shared
 * missionType, and Preview sends a JSON copy to AlarmActivity. Adding a scan first needs camera
 * permission, whose grant may arrive later in onRequestPermissionsResult.
 */
package com.lorvirio.clock.mission;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.ui.ScanAdapter;
import alarm.ads.AdActivity;
import alarm.ads.AppHelper;
import app.database.AlarmDatabase;
import app.model.Alarm;
import app.model.ScanRecord;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SetScannerMissionActivity extends AdActivity implements View.OnClickListener {

    public RecyclerView scanList;
    public Button saveButton;
    public ImageView previewImage;
    public LinearLayout addScanLayout;
    public ScanAdapter scanAdapter;
    public List<ScanRecord> scans;

    /**
     * Position of the chosen scan in scans. -1 means none is chosen, and Save and Preview then
     * show a toast instead. SetMissionActivity resets it to -1 before each visit.
     */
    public static int selectedScanIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_scanner_mission);

        if (AppHelper.isNetworkAvailable(this)) {
            showBanner(R.id.adLayout);
        }

        scanList = findViewById(R.id.rv_scans);
        addScanLayout = findViewById(R.id.ll_add_scan);
        saveButton = findViewById(R.id.btn_save);
        previewImage = findViewById(R.id.iv_preview);

        addScanLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        previewImage.setOnClickListener(this);

        scanAdapter = new ScanAdapter();
        // setOrientation repeats the orientation the constructor already set.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        scanList.setLayoutManager(layoutManager);
        scanList.setAdapter(scanAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();

        // load all saved scans from the database
        SQLiteOpenHelper helper = AlarmDatabase.getInstance(this);
        Cursor cursor = null;
        List<ScanRecord> list;
        try {
            // Reads all columns and rows with no filter or ordering, so list positions follow the
            // order the database returns them in.
            cursor = helper.getReadableDatabase().query("scans", null, null, null, null, null, null);
            // A null cursor gives an empty list instead of a crash.
            if (cursor == null) {
                list = new ArrayList<>();
            } else {
                list = new ArrayList<>(cursor.getCount());
                // moveToFirst returns false on an empty result, which leaves the list empty.
                if (cursor.moveToFirst()) {
                    do {
                        long id = cursor.getLong(cursor.getColumnIndex("_id"));
                        String name = cursor.getString(cursor.getColumnIndex("scan_name"));
                        String data = cursor.getString(cursor.getColumnIndex("scan_data"));
                        ScanRecord record = new ScanRecord();
                        record.id = id;
                        record.data = data;
                        record.name = name;
                        list.add(record);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            // Closing in finally releases the cursor even if reading a column throws.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        scans = list;
        scans.size();
        // The adapter gets the same list instance, and notifyDataSetChanged redraws it with the
        // reloaded rows.
        scanAdapter.scans = scans;
        scanAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {

        countAd();
        rotateAd();

        if (view == addScanLayout) {
            Intent intent;
            // Before Android 6.0 the camera permission is granted at install, so the scanner opens
            // directly. From 6.0 on, it opens only after a runtime grant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // onRequestPermissionsResult matches request code 100 and opens the scanner if
                    // the user grants the permission.
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
                } else {
                    intent = new Intent(this, ScannerMissionActivity.class);
                    startActivity(intent);
                }
            } else {
                intent = new Intent(this, ScannerMissionActivity.class);
                startActivity(intent);
            }
        } else if (view == saveButton) {
            if (selectedScanIndex != -1) {
                // Unlike Preview, this changes currentMission itself. It also sets the shared
                // missionType, so SetMissionActivity ticks the scanner option when it resumes.
                Alarm alarm = SetMissionActivity.currentMission;
                alarm.missionType = 5;
                alarm.scanId = scans.get(selectedScanIndex).id;

                SetMissionActivity.missionType = 5;
                finish();
            } else {
                AppHelper.showCustomToast(this, "Please select scan first");
            }
        } else if (view == previewImage) {
            if (selectedScanIndex != -1) {
                // A copy of the shared currentMission, so the preview leaves the alarm as it was.
                Alarm alarm = new Gson().fromJson(new Gson().toJson(SetMissionActivity.currentMission), Alarm.class);
                alarm.missionType = 5;
                alarm.scanId = scans.get(selectedScanIndex).id;

                Intent previewIntent = new Intent(this, AlarmActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_preview", true);
                bundle.putString("alarm_data", new Gson().toJson(alarm));
                previewIntent.putExtras(bundle);
                startActivity(previewIntent);
            } else {
                AppHelper.showCustomToast(this, "Please select scan first");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // An empty result array, as happens when the request is interrupted, counts as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, ScannerMissionActivity.class);
                startActivity(intent);
            } else {
                AppHelper.showCustomToast(this, "camera permission denied");
            }
        }
    }
}
