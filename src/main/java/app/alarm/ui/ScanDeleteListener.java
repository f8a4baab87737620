/*
 * Asks for confirmation on a long press and then deletes the scan. It adjusts
 * SetScannerMissionActivity.selectedScanIndex, deletes the row from the "scans" table by id,
 * removes it from the adapter's list and redraws. It uses the same steps as the image deletion.
 */
package app.alarm.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;

import app.database.AlarmDatabase;

import com.lorvirio.clock.mission.SetScannerMissionActivity;

public class ScanDeleteListener implements
        View.OnLongClickListener {
    public final ScanAdapter adapter;
    public final Context context;
    public final int position;

    public ScanDeleteListener(ScanAdapter scanAdapter, Context context,
                              int position) {
        this.adapter = scanAdapter;
        this.context = context;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setTitle(
                "Delete");
        alertDialogBuilder.setMessage(
                "Are you sure you want to delete?");

        alertDialogBuilder
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The selection follows its scan, and is cleared when that scan goes.
                        if (position == SetScannerMissionActivity.selectedScanIndex) {
                            SetScannerMissionActivity.selectedScanIndex = -1;
                        } else if (position < SetScannerMissionActivity.selectedScanIndex) {
                            SetScannerMissionActivity.selectedScanIndex--;
                        }
                        SQLiteOpenHelper helper = AlarmDatabase.getInstance(context);
                        // The id is taken before the list removal shifts later items down.
                        long scanId = adapter.scans.get(position).id;
                        String[] whereArgs = {Long.toString(scanId)};
                        helper.getWritableDatabase().delete("scans", "_id=?", whereArgs);
                        adapter.scans.remove(position);
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        // Consuming the long press keeps the row's click listener from also selecting it.
        return true;
    }
}
