/*
 * Asks for confirmation on a long press and then deletes the image. On "Yes" it adjusts the shared
 * selection index, deletes the row from the "images" table by id, removes the record from the
 * adapter's list and redraws.
 */
package app.alarm.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;

import app.database.AlarmDatabase;

import com.lorvirio.clock.mission.SetCameraMissionActivity;

public class ImageDeleteListener implements
        View.OnLongClickListener {
    public final ImageAdapter adapter;
    public final Context context;
    public final int position;

    public ImageDeleteListener(ImageAdapter imageAdapter, Context context,
                               int position) {
        this.adapter = imageAdapter;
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
                        // Clears the selection when its image is the one being deleted, and moves
                        // it down with its image when an earlier one is deleted.
                        if (position == SetCameraMissionActivity.selectedImageIndex) {
                            SetCameraMissionActivity.selectedImageIndex = -1;
                        } else if (position < SetCameraMissionActivity.selectedImageIndex) {
                            SetCameraMissionActivity.selectedImageIndex--;
                        }
                        SQLiteOpenHelper helper = AlarmDatabase.getInstance(context);
                        // The id is read before the record is removed from the list, since removal
                        // shifts the later positions.
                        long imageId = adapter.images.get(position).id;
                        String[] whereArgs = {Long.toString(imageId)};
                        helper.getWritableDatabase().delete("images", "_id=?", whereArgs);
                        // The database and the in-memory list are both updated, so the list
                        // doesn't need to be reloaded to stay in step.
                        adapter.images.remove(position);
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
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
