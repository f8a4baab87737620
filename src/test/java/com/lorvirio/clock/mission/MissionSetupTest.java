/*
 * Robolectric tests that walk from the alarm list through the alarm editor into the mission
 * chooser, then through each mission's setup screen (shake, math, camera, scanner). They check the
 * preview each setup screen starts, the values saved to the database and the icon the list then
 * shows. Every test starts by calling AppRun.newProcess and clicking its way forward, picking up
 * each started screen with follow. After a setup screen saves, the chooser is paused and resumed
 * so it shows the change, and its Save closes it. The editor is then resumed and saved, and the
 * stored alarm is read back. The fields hold the screens shared between the setup, the helpers and
 * the test.
 */
package com.lorvirio.clock.mission;

import static com.lorvirio.clock.mission.AppRun.follow;
import static com.lorvirio.clock.mission.AppRun.idle;
import static com.lorvirio.clock.mission.AppRun.lastToast;
import static com.lorvirio.clock.mission.AppRun.runLoadAlarmsService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.AlarmDatabase;
import app.model.Alarm;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MissionSetupTest {

    ActivityController<MainActivity> mainScreen;
    MainActivity main;
    AddEditAlarmActivity editor;
    ActivityController<SetMissionActivity> missions;

    @After
    public void closeTheList() {
        mainScreen.pause().stop().destroy();
    }

    @Before
    public void openTheMissionScreenFromTheEditor() {
        // The order is required: each follow picks up the activity started by the click before it,
        // so the editor exists only after Add and the chooser only after the mission row.
        AppRun.newProcess();
        mainScreen = AppRun.openAlarmList();
        main = mainScreen.get();
        main.addAlarmButton.performClick();
        editor = follow(AddEditAlarmActivity.class).get();
        editor.missionRow.performClick();
        missions = follow(SetMissionActivity.class);
    }

    /**
     * Clicks a row on the chooser and returns the controller of the activity that click started;
     * type must be the class that row actually opens, or follow will not match.
     */
    private <T extends Activity> ActivityController<T> openOption(int rowId, Class<T> type) {
        missions.get().findViewById(rowId).performClick();
        return follow(type);
    }

    /**
     * Back on the mission screen after a setup screen closed, then its Save.
     */
    private void saveMission() {
        // Pausing and resuming runs the chooser's resume path again, which is what makes it show a
        // choice a setup screen just saved; the done marks change only after it.
        missions.pause().resume();
        missions.get().saveButton.performClick();
        assertTrue(missions.get().isFinishing());
    }

    /**
     * The editor is held as a bare activity, so onResume is called directly before Save; the load
     * service then runs, and the size check requires that the database holds only the alarm added
     * in this test.
     */
    private Alarm saveEditorAndReload() {
        editor.onResume();
        editor.saveButton.performClick();
        runLoadAlarmsService();
        List<Alarm> stored = AlarmDatabase.getInstance(main).loadAlarms(false);
        assertEquals(1, stored.size());
        return stored.get(0);
    }

    /**
     * Returns the 1-based position of the one visible done mark, or 0 if none; the assertion fails
     * as soon as a second visible mark is found, so it also checks that at most one is shown.
     * Example: only iv_done3 visible gives 3.
     */
    private static int visibleDone(SetMissionActivity screen) {
        int shown = 0;
        int[] ids = {R.id.iv_done1, R.id.iv_done2, R.id.iv_done3, R.id.iv_done4, R.id.iv_done5};
        for (int i = 0; i < ids.length; i++) {
            if (screen.findViewById(ids[i]).getVisibility() == View.VISIBLE) {
                assertEquals(0, shown);
                shown = i + 1;
            }
        }
        return shown;
    }

    /**
     * Measures and lays the list out at 1000 by 3000 pixels so view holders are bound; a position
     * with no bound holder would make findViewHolderForAdapterPosition return null and this line
     * throw.
     */
    private static View item(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Clicks the positive button of the most recent dialog, then idles so the work posted by that
     * click finishes before the test reads the database or the adapter.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Consumes the next activity the screen started, requires it to be AlarmActivity with
     * is_preview true, and decodes its alarm_data JSON with Gson into an Alarm.
     */
    private static Alarm previewed(Activity screen) {
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getBooleanExtra("is_preview", false));
        return new Gson().fromJson(preview.getStringExtra("alarm_data"), Alarm.class);
    }

    @Test
    public void shakeMissionIsChosenSavedAndListedWithItsIcon() {
        // A new alarm opens the chooser with the first option's done mark shown.
        assertEquals(1, visibleDone(missions.get()));
        SetShakeMissionActivity shake = openOption(R.id.ll_shake, SetShakeMissionActivity.class).get();
        assertEquals(1, shake.shakeCountPicker.getMinValue());
        assertEquals(30, shake.shakeCountPicker.getMaxValue());
        // 12 lies within the picker's range of 1 to 30 checked above.
        shake.shakeCountPicker.setValue(12);
        shake.previewImage.performClick();
        Alarm preview = previewed(shake);
        // The shake count travels in mathType; the preview carries 12 while the alarm being edited
        // still holds 0, so previewing writes nothing back.
        assertEquals(3, preview.missionType);
        assertEquals(12, preview.mathType);
        assertEquals(0, AddEditAlarmActivity.alarmModel.mathType);
        shake.saveButton.performClick();
        assertTrue(shake.isFinishing());
        missions.pause().resume();
        assertEquals(3, visibleDone(missions.get()));
        // Ties mark 3 to the shake row, so the value from visibleDone names the shake option.
        assertTrue(((View) missions.get().findViewById(R.id.iv_done3).getParent()).getId() == R.id.ll_shake);
        saveMission();

        Alarm stored = saveEditorAndReload();
        assertEquals(3, stored.missionType);
        assertEquals(12, stored.mathType);
        main.alarmsList.measure(0, 0);
        main.alarmsList.layout(0, 0, 1000, 2000);
        ImageView icon = item(main.alarmsList, 0).findViewById(R.id.iv_alarm_type);
        // getCreatedFromResId tells which drawable resource the row's icon was inflated from.
        assertEquals(R.drawable.ic_shake_phone, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void mathMissionFollowsTheDifficultyBarAndStoresCountAndLevel() {
        SetMathProblemsActivity math = openOption(R.id.ll_math_problem, SetMathProblemsActivity.class).get();
        // At the bar's starting position the question has the a + b=? form.
        assertTrue(math.questionText.getText().toString().matches("\\d+ \\+ \\d+=\\?"));
        assertEquals(10, math.problemCountPicker.getMaxValue());
        // Progress 83 reads back as 80 and sets problemLevel 2, and the question switches to the a
        // * b + c=? form.
        math.difficultySeekBar.setProgress(83);
        assertEquals(80, math.difficultySeekBar.getProgress());
        assertEquals(2, math.problemLevel);
        assertTrue(math.questionText.getText().toString().matches("\\d+ \\* \\d+ \\+ \\d+=\\?"));
        math.problemCountPicker.setValue(4);
        math.previewImage.performClick();
        Alarm preview = previewed(math);
        assertEquals(4, preview.missionType);
        // For this mission the chosen count (4) is stored in shakeCount and the level (2) in
        // mathCount.
        assertEquals(4, preview.shakeCount);
        assertEquals(2, preview.mathCount);
        // The preview leaves the alarm being edited as it was until Save.
        assertEquals(1, AddEditAlarmActivity.alarmModel.missionType);
        math.saveButton.performClick();
        saveMission();

        Alarm stored = saveEditorAndReload();
        assertEquals(4, stored.missionType);
        assertEquals(4, stored.shakeCount);
        assertEquals(2, stored.mathCount);
        // The list hands alarms on as Parcelables; the counts go with them.
        Parcel parcel = Parcel.obtain();
        stored.writeToParcel(parcel, 0);
        // Rewinding to 0 is needed because writing leaves the position at the end, where reading
        // would find nothing.
        parcel.setDataPosition(0);
        Alarm handedOn = Alarm.CREATOR.createFromParcel(parcel);
        assertEquals(4, handedOn.shakeCount);
        assertEquals(2, handedOn.mathCount);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraMissionTakesPicturesSelectsDeletesAndSaves() {
        ActivityController<SetCameraMissionActivity> controller = openOption(R.id.ll_camera, SetCameraMissionActivity.class);
        SetCameraMissionActivity camera = controller.get();
        // With no picture selected, Save only shows a toast and the screen stays open.
        camera.saveButton.performClick();
        assertEquals("Please select image first", lastToast());
        assertFalse(camera.isFinishing());

        // Without camera permission the button requests it with code 100; the denial is fed
        // straight into the result callback.
        camera.takePictureButton.performClick();
        assertEquals(100, shadowOf(camera).getLastRequestedPermission().requestCode);
        camera.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("camera permission denied", lastToast());

        // Once permission is granted, each click starts an image capture; its result hands back a
        // solid red, then blue, 16 by 16 thumbnail in data, and pause and resume make the screen
        // reload its list.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            camera.takePictureButton.performClick();
            Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
            Bitmap thumbnail = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
            thumbnail.eraseColor(color);
            shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
            controller.pause().resume();
        }
        assertEquals(2, camera.pictureAdapter.getItemCount());
        assertTrue(((ImageView) item(camera.picturesList, 0).findViewById(R.id.iv_image)).getDrawable() != null);

        // Tapping the second picture selects it; only that item shows its mark.
        item(camera.picturesList, 1).findViewById(R.id.iv_image).performClick();
        assertEquals(View.VISIBLE, item(camera.picturesList, 1).findViewById(R.id.iv_selected).getVisibility());
        assertEquals(View.GONE, item(camera.picturesList, 0).findViewById(R.id.iv_selected).getVisibility());
        long selectedId = camera.pictures.get(1).id;

        // The long press is consumed, so its release does not also select the picture.
        assertTrue(item(camera.picturesList, 0).findViewById(R.id.iv_image).performLongClick());
        // After the delete is confirmed, one image is left both in the database and in the
        // adapter.
        confirm();
        assertEquals(1, AlarmDatabase.getInstance(main).loadAllImages().size());
        assertEquals(1, camera.pictureAdapter.getItemCount());
        // The selection follows its picture to the front; deleting that one clears it.
        assertEquals(View.VISIBLE, item(camera.picturesList, 0).findViewById(R.id.iv_selected).getVisibility());
        // selectedImageIndex now points at the selected picture's new position, 0.
        assertEquals(selectedId, camera.pictures.get(SetCameraMissionActivity.selectedImageIndex).id);
        item(camera.picturesList, 0).findViewById(R.id.iv_image).performLongClick();
        confirm();
        // The selected picture is gone, so Save refuses again with the same toast.
        camera.saveButton.performClick();
        assertEquals("Please select image first", lastToast());

        // A new capture gives a fresh picture at position 0, which is selected and previewed as
        // mission type 2 without changing the alarm being edited.
        camera.takePictureButton.performClick();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        Bitmap thumbnail = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        controller.pause().resume();
        item(camera.picturesList, 0).findViewById(R.id.iv_image).performClick();
        camera.previewImage.performClick();
        assertEquals(2, previewed(camera).missionType);
        assertEquals(1, AddEditAlarmActivity.alarmModel.missionType);
        camera.saveButton.performClick();
        assertTrue(camera.isFinishing());
        saveMission();

        Alarm stored = saveEditorAndReload();
        assertEquals(2, stored.missionType);
        // The stored imageId is that new picture, not the selection that was deleted.
        assertEquals(camera.pictures.get(0).id, stored.imageId);
        assertTrue(selectedId != stored.imageId);
    }

    @Test
    public void scannerMissionStoresScansRenamesDeletesAndSaves() {
        ActivityController<SetScannerMissionActivity> controller = openOption(R.id.ll_scanner, SetScannerMissionActivity.class);
        SetScannerMissionActivity scanner = controller.get();
        // Preview with no scan selected is refused with a toast.
        scanner.previewImage.performClick();
        assertEquals("Please select scan first", lastToast());

        // The first click only requests camera permission (code 100); the grant that follows lets
        // later clicks open the scanner.
        scanner.addScanLayout.performClick();
        assertEquals(100, shadowOf(scanner).getLastRequestedPermission().requestCode);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Each click opens a scanner, and handing it a QR result closes it; the second code has
        // spaces around it.
        for (String code : new String[]{"4006381333931", " SHELF-7 "}) {
            scanner.addScanLayout.performClick();
            ScannerMissionActivity scan = follow(ScannerMissionActivity.class).get();
            scan.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
            assertTrue(scan.isFinishing());
        }
        controller.pause().resume();
        assertEquals(2, scanner.scanAdapter.getItemCount());
        // The second scan is listed as SHELF-7, without the spaces it was scanned with.
        assertEquals("SHELF-7", ((TextView) item(scanner.scanList, 1).findViewById(R.id.tv_label)).getText().toString());

        // The label icon opens a rename dialog whose view holds the EditText as its first child.
        item(scanner.scanList, 0).findViewById(R.id.iv_label).performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = (EditText) ((ViewGroup) shadowOf(rename).getView()).getChildAt(0);
        // Clearing first and appending the pieces one by one feeds the text in as typed input; the
        // label shown afterwards, Desk1, has no # in it.
        input.setText("");
        input.append("Desk");
        input.append("#");
        input.append("1");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Desk1", ((TextView) item(scanner.scanList, 0).findViewById(R.id.tv_label)).getText().toString());

        // Tapping selects the second scan and the confirmed long press deletes it, which also
        // clears the selection, so Save refuses.
        item(scanner.scanList, 1).performClick();
        assertTrue(item(scanner.scanList, 1).performLongClick());
        confirm();
        assertEquals(1, scanner.scanAdapter.getItemCount());
        scanner.saveButton.performClick();
        assertEquals("Please select scan first", lastToast());

        // Selecting the remaining scan lets the preview start as mission type 5, while the alarm
        // being edited keeps type 1.
        item(scanner.scanList, 0).performClick();
        assertEquals(View.VISIBLE, item(scanner.scanList, 0).findViewById(R.id.iv_selected).getVisibility());
        scanner.previewImage.performClick();
        assertEquals(5, previewed(scanner).missionType);
        assertEquals(1, AddEditAlarmActivity.alarmModel.missionType);
        scanner.saveButton.performClick();
        assertTrue(scanner.isFinishing());
        saveMission();

        Alarm stored = saveEditorAndReload();
        assertEquals(5, stored.missionType);
        long scanId = stored.scanId;
        // Reads the scans table directly by the stored scanId: the row keeps the renamed label and
        // the raw scanned text, and moveToNext returning false shows that exactly one row has that
        // id.
        android.database.Cursor row = AlarmDatabase.getInstance(main).getReadableDatabase().query("scans", null, "_id=?",
                new String[]{Long.toString(scanId)}, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals("Desk1", row.getString(row.getColumnIndex("scan_name")));
        assertEquals("4006381333931", row.getString(row.getColumnIndex("scan_data")));
        assertFalse(row.moveToNext());
        row.close();
    }
}
