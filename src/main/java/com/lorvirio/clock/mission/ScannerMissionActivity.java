/*
 * Opens a full-screen barcode scanner and, on a result, stores the scanned text in AlarmDatabase
 * and leaves the screen. The camera runs only between onResume and onPause, and this activity
 * receives results as the scanner's handler.
 */
package com.lorvirio.clock.mission;

import android.os.Bundle;
import android.util.Log;

import alarm.ads.AdActivity;

import app.database.AlarmDatabase;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScannerMissionActivity extends AdActivity implements ZXingScannerView.ResultHandler {


    public ZXingScannerView scannerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scannerView = new ZXingScannerView(this);
        setContentView(scannerView);
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register ourselves as a handler for scan results.
        scannerView.setResultHandler(this);
        // Start camera on resume.
        scannerView.startCamera();
    }

    @Override
    public void handleResult(Result result) {

        Log.v("code_contents", result.getText());
        Log.v("barcode_format", result.getBarcodeFormat().toString());

        AlarmDatabase db = AlarmDatabase.getInstance(this);
        // The trimmed text is passed as both arguments to saveScan, so surrounding whitespace
        // never reaches storage.
        db.saveScan(result.getText().trim(), result.getText().trim());
        // Leaving through onBackPressed closes the scanner once a result has been handled.
        this.onBackPressed();
    }
}
