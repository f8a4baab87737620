/*
 * Makes the tapped scan the scanner mission's selection and redraws the list so the mark follows
 * it.
 */
package app.alarm.ui;

import android.view.View;

import com.lorvirio.clock.mission.SetScannerMissionActivity;

public class ScanItemClickListener implements
        View.OnClickListener {
    public final ScanAdapter adapter;
    public final int position;

    public ScanItemClickListener(ScanAdapter scanAdapter, int position) {
        this.adapter = scanAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The selection is a static field, also read by ScanAdapter and changed by
        // ScanDeleteListener.
        SetScannerMissionActivity.selectedScanIndex = position;
        adapter.notifyDataSetChanged();
    }
}
