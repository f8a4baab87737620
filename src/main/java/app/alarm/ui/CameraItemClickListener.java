/*
 * Makes the tapped image the camera mission's selection and redraws the list so the badge moves to
 * it.
 */
package app.alarm.ui;

import android.view.View;

import com.lorvirio.clock.mission.SetCameraMissionActivity;

public class CameraItemClickListener implements
        View.OnClickListener {
    public final ImageAdapter adapter;
    public final int position;

    public CameraItemClickListener(ImageAdapter imageAdapter, int position) {
        this.adapter = imageAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The selection is a static field on SetCameraMissionActivity, shared with ImageAdapter
        // and ImageDeleteListener.
        SetCameraMissionActivity.selectedImageIndex = position;
        adapter.notifyDataSetChanged();
    }
}
