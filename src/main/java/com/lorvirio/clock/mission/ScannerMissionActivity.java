package com.lorvirio.clock.mission;

import android.os.Bundle;
import android.util.Log;

import alarm.ads.AdActivity;

import app.database.AlarmDatabase;

import f.a.a.b.b_2;
import f.a.a.b.c_2;

public class ScannerMissionActivity extends AdActivity implements c_2.b_2 {


    public c_2 scannerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scannerView = new c_2(this);
        setContentView(scannerView);
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.b();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register ourselves as a handler for scan results.
        scannerView.setResultHandler(this);
        // Start camera on resume.
        scannerView.a();
    }

    @Override
    public void a(b_2 result) {

        Log.v("code_contents", result.a);
        Log.v("barcode_format", result.b.b);

        AlarmDatabase db = AlarmDatabase.getInstance(this);
        db.saveScan(result.a.trim(), result.a.trim());
        this.onBackPressed();
    }
}
