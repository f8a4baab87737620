/*
 * Opens a dialog to rename the scan whose icon was tapped. The text field starts with the current
 * name and takes only ASCII letters and digits, up to 30 characters. "Ok" saves the new name into
 * the in-memory record, redraws the list and writes the name and data to that scan's row in the
 * "scans" table. The dialog has no negative button.
 */
package app.alarm.ui;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import app.database.AlarmDatabase;
import app.model.ScanRecord;

public class ScanLabelListener implements
        View.OnClickListener {
    public final ScanAdapter adapter;
    public final Context context;
    public final int position;

    public ScanLabelListener(ScanAdapter scanAdapter, Context context,
                             int position) {
        this.adapter = scanAdapter;
        this.context = context;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setTitle(
                "Label");
        final EditText input = new EditText(context);
        FrameLayout container = new FrameLayout(context);
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // LayoutParams margins are in pixels, so the padding around the field changes with screen
        // density.
        params.leftMargin = 50;
        params.rightMargin = 20;
        params.topMargin = 15;
        input.setLayoutParams(params);
        // The adapter's character filter runs first, then the 30-character limit, on each edit.
        input.setFilters(new InputFilter[]{adapter.labelFilter, new
                InputFilter.LengthFilter(
                        30)});
        container.addView(input);
        ScanRecord si = adapter.scans.get(position);
        input.setText(si.name);
        alertDialogBuilder.setView(container);
        alertDialogBuilder
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ScanRecord si = adapter.scans.get(position);
                        // The text is saved as entered; an empty field stores an empty name.
                        si.name = input.getText().toString();
                        adapter.notifyDataSetChanged();
                        SQLiteOpenHelper helper = AlarmDatabase.getInstance(context);
                        String[] whereArgs = {Long.toString(si.id)};
                        // The argument is only an initial capacity. Both columns are written, and
                        // scan_data keeps the record's existing value.
                        ContentValues values = new ContentValues(10);
                        values.put("scan_name", si.name);
                        values.put("scan_data", si.data);
                        helper.getWritableDatabase().update("scans", values, "_id=?", whereArgs);
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
