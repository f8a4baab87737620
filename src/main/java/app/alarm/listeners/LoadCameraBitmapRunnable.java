/*
 * Loads every stored image from the alarm database into the camera-mission activity, hands that
 * list to the picture adapter, and swaps the camera container for the details view. Because it
 * changes view visibility, it must run on the UI thread, and the database read happens on that
 * same thread.
 */
package app.alarm.listeners;

import android.view.View;

import app.database.AlarmDatabase;

import com.lorvirio.clock.mission.SetCameraMissionActivity;

public class LoadCameraBitmapRunnable implements Runnable {
    public final SetCameraMissionActivity activity;

    public LoadCameraBitmapRunnable(SetCameraMissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final AlarmDatabase db = AlarmDatabase.getInstance(activity);
        activity.pictures = db.loadAllImages();
        activity.pictureAdapter.setImages(activity.pictures);
        activity.cameraContainer.setVisibility(View.GONE);
        activity.cameraDetails.setVisibility(View.VISIBLE);
    }
}
