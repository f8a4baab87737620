/*
 * Lets the user take photos, pick one from a two-column grid of saved images, preview it as an
 * alarm, or save it into the mission being set up. Taking a photo checks the camera permission and
 * starts the system capture intent. When the result returns, the bitmap is written to
 * AlarmDatabase, and onResume then reloads all images into the adapter. Preview and save both read
 * the static selectedImageIndex and SetMissionActivity.currentMission: preview works on a Gson
 * copy and starts AlarmActivity, while save changes the shared mission and finishes.
 */
package com.lorvirio.clock.mission;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alarm.listeners.LoadCameraBitmapRunnable;
import alarm.ads.AdActivity;
import alarm.ads.AppHelper;
import app.database.AlarmDatabase;
import app.model.Alarm;
import app.model.ImageRecord;
import app.alarm.ui.ImageAdapter;

import com.google.gson.Gson;

import java.util.List;

public class SetCameraMissionActivity extends AdActivity implements View.OnClickListener {

    public RecyclerView picturesList;
    public FrameLayout cameraContainer;
    public LinearLayout cameraDetails, takePictureButton;
    public Button saveButton;
    public ImageView previewImage;
    /**
     * Images last loaded from the database; selectedImageIndex indexes into this list.
     */
    public List<ImageRecord> pictures;
    public ImageAdapter pictureAdapter;

    /**
     * Static, so the selection outlives any one instance of this activity; -1 means nothing is
     * selected and blocks both preview and save.
     */
    public static int selectedImageIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_camera_mission);
        if (AppHelper.isNetworkAvailable(this)) {
            showBanner(R.id.adLayout);
        }

        cameraDetails = findViewById(R.id.ll_camera_details);
        cameraContainer = findViewById(R.id.camera_container);
        picturesList = findViewById(R.id.rv_pictures);
        takePictureButton = findViewById(R.id.ll_take_pic);
        saveButton = findViewById(R.id.btn_save);
        previewImage = findViewById(R.id.iv_preview);
        takePictureButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        previewImage.setOnClickListener(this);

        pictureAdapter = new ImageAdapter();
        picturesList.setLayoutManager(new GridLayoutManager(this, 2));
        picturesList.setAdapter(pictureAdapter);
    }

    @Override
    public void onClick(View view) {
        // Runs for every click, whichever view was tapped.
        countAd();
        rotateAd();
        if (view == takePictureButton) {
            // Below Android M the camera permission is granted at install, so the camera opens
            // straight away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Request code 100 is matched in onRequestPermissionsResult, which opens the
                // camera if the permission is granted.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
            } else {
                startCameraIntent();
            }
        } else if (view == previewImage) {
            if (selectedImageIndex != -1) {
                // Preview writes the mission type and image into a copy of the shared
                // currentMission, then sends it as JSON flagged is_preview.
                Alarm alarm = new Gson().fromJson(new Gson().toJson(SetMissionActivity.currentMission), Alarm.class);
                alarm.missionType = 2;
                // The alarm stores the selected picture's id, not its position in the list.
                alarm.imageId = pictures.get(selectedImageIndex).id;
                Intent alarmIntent = new Intent(this, AlarmActivity.class);
                Bundle b = new Bundle();
                b.putBoolean("is_preview", true);
                b.putString("alarm_data", new Gson().toJson(alarm));
                alarmIntent.putExtras(b);
                startActivity(alarmIntent);
            } else {
                AppHelper.showCustomToast(this, "Please select image first");
            }
        } else if (view == saveButton) {
            if (selectedImageIndex != -1) {
                // No copy here: the shared mission itself is changed, and
                // SetMissionActivity.missionType is set to match it.
                Alarm alarm = SetMissionActivity.currentMission;
                alarm.missionType = 2;
                alarm.imageId = pictures.get(selectedImageIndex).id;
                SetMissionActivity.missionType = alarm.missionType;
                finish();
            } else {
                AppHelper.showCustomToast(this, "Please select image first");
            }
        }
    }

    public final void startCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Request code 1888 ties the result back to onActivityResult.
        startActivityForResult(cameraIntent, 1888);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // An empty grantResults, as when the request is cancelled, is treated as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCameraIntent();
            } else {
                AppHelper.showCustomToast(this, "camera permission denied");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1888) {
            if (resultCode == RESULT_OK) {
                // With no output location given, the capture intent returns only a small thumbnail
                // bitmap under the "data" extra.
                Bitmap photo = (Bitmap) data.getExtras().get("data");

                AlarmDatabase db = AlarmDatabase.getInstance(this);
                // onResume runs after this result, so the new image shows up when the list is
                // reloaded there.
                db.saveCameraImage(photo);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AlarmDatabase db = AlarmDatabase.getInstance(this);
        // Reloading on every resume picks up images saved while the camera app was in front.
        pictures = db.loadAllImages();
        pictureAdapter.setImages(pictures);
    }

    @Override
    public void onBackPressed() {
        // While the camera container is visible, back reloads the images and runs
        // LoadCameraBitmapRunnable instead of leaving; otherwise the screen closes normally.
        if (cameraContainer.getVisibility() == View.VISIBLE) {
            final AlarmDatabase db = AlarmDatabase.getInstance(this);
            pictures = db.loadAllImages();
            pictureAdapter.setImages(pictures);
            // runOnUiThread runs the runnable at once here, since onBackPressed is already on the
            // UI thread.
            runOnUiThread(new LoadCameraBitmapRunnable(this));
        } else {
            super.onBackPressed();
        }
    }
}
