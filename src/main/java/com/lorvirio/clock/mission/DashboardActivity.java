/*
 * Runs the app's home screen: three menu tiles, three promoted-app slots, a privacy link, an exit
 * dialog with an ad, a rate prompt and an update prompt. On creation it seeds default preferences
 * and schedules a delayed request when no reply has been stored today. AppDataHandler stores the
 * reply under "updateappdata" and spreads it into ad, rating and update preferences; loadMoreApps
 * then reads the stored reply to fill the slots. Delayed tasks run on the inherited handler and
 * are cancelled on destroy, on taps and when a reply disables the account. Navigation mostly runs
 * inside callbacks passed to the inherited showAdThenRun.
 */
package com.lorvirio.clock.mission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import alarm.ads.AdActivity;
import alarm.ads.AdUnitKeys;
import alarm.ads.AdViewHelper;
import alarm.ads.AppHelper;
import alarm.ads.CrashReporter;
import alarm.ads.ExitAdManager;
import app.alarm.listeners.DismissDialogListener;
import app.alarm.listeners.FeedbackButtonClickListener;
import app.alarm.listeners.OpenOverlaySettingsListener;
import app.alarm.listeners.OpenPermissionEditorListener;
import app.alarm.listeners.OpenSecurityCenterListener;
import app.alarm.listeners.ResetOpenCountListener;
import app.alarm.listeners.StartIntentAction;
import app.alarm.mission.main.model.AppInfo;
import app.alarm.mission.main.model.UpdateResponse;
import app.remote.request.util.RequestHelper;

import com.lorvirio.clock.mission.utils.MyApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * The handler, adHelper, countAd, rotateAd, showAdThenRun and AdCloseCallback used below come from
 * AdActivity. Most preference reads and writes go through AppHelper, so state survives across
 * launches.
 */
public class DashboardActivity extends AdActivity {
    public TextView policyText;
    /**
     * Built once in onCreate from back_dialog; setupExitDialog wires it again on every resume, and
     * onBackPressed shows it.
     */
    public Dialog exitDialog;
    /**
     * The ad container inside exitDialog; its visibility is recomputed each time the dialog is set
     * up or shown, because the network state or disable_ad may have changed.
     */
    public LinearLayout exitAdLayout;
    /**
     * Holds whichever prompt was built last (permission, overlay or update); each new prompt
     * replaces the reference.
     */
    public AlertDialog alertDialog;
    /**
     * Display order for the promoted apps: position k holds the index in the stored list that
     * feeds slot k+1. It lives as long as this activity, so repeated loads reuse one shuffle.
     */
    public List<Integer> shuffledIndices = new ArrayList<Integer>();
    public LinearLayout startLayout;
    public LinearLayout graphLayout;
    public LinearLayout settingsLayout;
    public ImageView moreAppImage1;
    public ImageView moreAppImage2;
    public ImageView moreAppImage3;
    public TextView moreAppText1;
    public TextView moreAppText2;
    public TextView moreAppText3;
    /**
     * Static, so it is shared by every instance and stays set for the life of the process; only an
     * update of type 1 sets it, which stops onResume from showing that prompt again.
     */
    public static boolean updateDialogShown = false;

    /**
     * Static helper that builds a non-cancellable prompt whose only button hands control to
     * OpenSecurityCenterListener. The dialog is stored in activity.alertDialog, not in a local, so
     * the activity keeps a reference to it.
     */
    public static void showPermissionDialog(DashboardActivity activity, Context context) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        alertDialogBuilder.setTitle(R.string.permission_title);
        alertDialogBuilder.setMessage(R.string.xiomi_permission_msg);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(R.string.btn_allow, new OpenSecurityCenterListener(activity));
        activity.alertDialog = alertDialogBuilder.create();
        activity.alertDialog.show();
        // Button colours are set after show() because an AlertDialog creates its buttons only when
        // it is shown.
        activity.alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#424242"));
        activity.alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#424242"));
    }

    /**
     * Shows a non-cancellable update prompt. With updateType 2, either button also finishes act,
     * so the user cannot stay on this screen without updating. With 1, the prompt is shown once
     * per process; other values show it with neither effect.
     */
    public void showUpdateDialog(final Activity act, final int updateType)
    {
        try {
            // Set before the dialog is built, so a later failure in the try still counts the
            // prompt as shown for type 1.
            if (updateType == 1) {
                updateDialogShown = true;
            }
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act, R.style.MyAlertDialogStyle);
            alertDialogBuilder.setTitle(R.string.app_update_title);
            alertDialogBuilder.setMessage(R.string.app_update_msg);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton(R.string.btn_update, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {

                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        // Opens this app's store page from the activity, not from act. The two are
                        // the same object when called from this class.
                        AppHelper.openStorePage(DashboardActivity.this);

                        if (updateType == 2) {
                            act.finish();
                        }
                    } catch (Exception e) {
                    }
                }
            });
            alertDialogBuilder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {

                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        // Cancelling a type 2 update also closes the screen, so both buttons end
                        // the same way for that type.
                        if (updateType == 2) {
                            act.finish();
                        }
                    } catch (Exception e) {
                    }
                }
            });
            // Kept in the field so that only the most recent prompt is referenced by the activity.
            alertDialog = alertDialogBuilder.create();
            alertDialog.show();
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#424242"));
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#424242"));

        } catch (Exception e) {
        }

    }

    /**
     * Order matters here: the exit dialog must exist before setupExitDialog, and the views must be
     * found before loadMoreApps and the listeners use them. Delayed work (permission prompt at 1
     * s, fetch at 2 s, rate prompt at 3 s) is posted so it runs after the screen appears.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // setupExitDialog reads exitDialog's window and views, so the content must be set first.
        exitDialog = new Dialog(this);
        exitDialog.setContentView(R.layout.back_dialog);

        setupExitDialog();

        // Each creation makes a fresh image loader and empties both its memory and disk caches, so
        // promoted-app images are downloaded again. Any failure is ignored, and adHelper then
        // keeps whatever value it had.
        try {
            adHelper = AppHelper.createImageLoader(this);
            adHelper.clearMemoryCache();
            adHelper.clearDiskCache();

        } catch (Exception e) {
            // ignore
        }
        AppHelper.startNextAlarmService(this);
        // After one second, devices whose manufacturer matches the checked string get the
        // permission prompt until the PERMISSION_DIALOG flag becomes true. The flag is not written
        // in this class.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER) && !AppHelper.getBoolPref(DashboardActivity.this, "PERMISSION_DIALOG", false)) {
                    showPermissionDialog(DashboardActivity.this, DashboardActivity.this);
                }
            }
        }, 1000);

        // An empty LAST_META_DATE means no fetch has ever succeeded, so local defaults are written
        // before any reply arrives. These match the fallbacks that onSuccess uses for missing
        // fields (positions 7, 5 and 7, and 0 days).
        if (AppHelper.getStringPref(DashboardActivity.this, "LAST_META_DATE", "").equals("")) {
            AppHelper.putBoolPref(DashboardActivity.this, "disable_account", false);
            AppHelper.putBoolPref(DashboardActivity.this, "disable_ad", false);
            AppHelper.putIntPref(DashboardActivity.this, "show_ad_after_days", 0);
            AppHelper.putBoolPref(DashboardActivity.this, "rotate_data", true);
            AppHelper.putBoolPref(DashboardActivity.this, "reload_ad_view", false);
            AppHelper.putIntPref(DashboardActivity.this, "google_ad_ratio", 100);
            AppHelper.putIntPref(DashboardActivity.this, "facebook_ad_ratio", 0);
            AppHelper.putBoolPref(DashboardActivity.this, "show_progress", true);
            AppHelper.putIntPref(DashboardActivity.this, "PROGRESS_DELAY", 1000);

            // These four are written only when still 0, so values stored by an earlier reply are
            // not overwritten.
            if (AppHelper.getIntPref(DashboardActivity.this, "rate_us_count", 0) == 0) {
                AppHelper.putIntPref(DashboardActivity.this, "rate_us_count", 5);
            }
            if (AppHelper.getIntPref(DashboardActivity.this, "interstitial_position", 0) == 0) {
                AppHelper.putIntPref(DashboardActivity.this, "interstitial_position", 7);
            }
            if (AppHelper.getIntPref(DashboardActivity.this, "direct_position", 0) == 0) {
                AppHelper.putIntPref(DashboardActivity.this, "direct_position", 5);
            }
            if (AppHelper.getIntPref(DashboardActivity.this, "rotate_position", 0) == 0) {
                AppHelper.putIntPref(DashboardActivity.this, "rotate_position", 7);
            }

            // The fetch is delayed two seconds, and any pending copy is removed first so that only
            // one request is queued.
            handler.removeCallbacks(loadMoreAppsTask);
            handler.postDelayed(loadMoreAppsTask, 2000);

        } else if (!AppHelper.getStringPref(DashboardActivity.this, "LAST_META_DATE", "").equals(AppHelper.formatDate((new Date()).getTime(), "dd-MM-yyyy"))) {

            // The stored date holds the last successful fetch as dd-MM-yyyy. Any other day
            // triggers a new fetch, and a failed fetch leaves the date unchanged, so the next
            // creation tries again.
            handler.removeCallbacks(loadMoreAppsTask);
            handler.postDelayed(loadMoreAppsTask, 2000);
        }
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            // For a 1080 by 1920 screen at 420 dpi this stores " (1080 X 1920 Dpi-420)", with the
            // leading space and parentheses.
            String screenInformation = " (" + width + " X " + height + " Dpi-" + metrics.densityDpi + ")";
            AppHelper.putStringPref(DashboardActivity.this, "screen_information", screenInformation);
            // Written only once, on the first creation where the value is still empty; later
            // launches keep the first date.
            if (AppHelper.getStringPref(DashboardActivity.this, "last_user_ad_update_date", "").length() == 0) {
                AppHelper.putStringPref(getApplicationContext(), "last_user_ad_update_date", AppHelper.formatDate((new Date()).getTime(), "dd-MM-yyyy"));
            }
        } catch (Exception ignore) {
        }

        // This replaces the default handler for every thread in the process, and it is replaced
        // again on each creation. It holds the application, not this activity.
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(getApplicationContext()));

        // All three tiles share menuClickListener, which tells them apart by comparing the view
        // passed in.
        startLayout = findViewById(R.id.lyStart);
        settingsLayout = findViewById(R.id.lySettings);
        graphLayout = findViewById(R.id.lyGraph);

        startLayout.setOnClickListener(menuClickListener);
        settingsLayout.setOnClickListener(menuClickListener);
        graphLayout.setOnClickListener(menuClickListener);

        moreAppImage1 = findViewById(R.id.img_moreapps_1);
        moreAppImage2 = findViewById(R.id.img_moreapps_2);
        moreAppImage3 = findViewById(R.id.img_moreapps_3);
        moreAppText1 = findViewById(R.id.txt_moreapps_1);
        moreAppText2 = findViewById(R.id.txt_moreapps_2);
        moreAppText3 = findViewById(R.id.txt_moreapps_3);

        // Image and text in a slot share one listener, and both carry the same package tag.
        moreAppImage1.setOnClickListener(moreAppsClickListener);
        moreAppImage2.setOnClickListener(moreAppsClickListener);
        moreAppImage3.setOnClickListener(moreAppsClickListener);
        moreAppText1.setOnClickListener(moreAppsClickListener);
        moreAppText2.setOnClickListener(moreAppsClickListener);
        moreAppText3.setOnClickListener(moreAppsClickListener);
        // true lets a missing stored reply show the placeholder images; the later call from
        // onSuccess passes false.
        loadMoreApps(true);

        // -1 marks that the user chose to rate, which stops counting for good. Otherwise each
        // creation adds one, so on the first run 0 becomes 1.
        if (AppHelper.getIntPref(DashboardActivity.this, "app_open_count", 0) != -1) {
            AppHelper.putIntPref(DashboardActivity.this, "app_open_count", AppHelper.getIntPref(DashboardActivity.this, "app_open_count", 0) + 1);
        }
        // The rate check runs three seconds later and can still be cancelled by a tap on a menu
        // tile or promoted app before then.
        handler.removeCallbacks(rateUsTask);
        handler.postDelayed(rateUsTask, 3000);

        // Shows the stored flag at once on creation; a reply with value 3 sets it, and any
        // accepted reply clears it.
        if (AppHelper.getBoolPref(DashboardActivity.this, "disable_account", false)) {
            AppHelper.showMessageDialog(DashboardActivity.this, getString(R.string.no_service_available), false, true);
        }

        policyText = findViewById(R.id.tvpolicy);
        // ORs the underline bit into the existing paint flags, so the other text flags are kept.
        policyText.setPaintFlags(policyText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        policyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DashboardActivity.this, PrivacyPolicy.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Fills the three promoted-app slots, with three outcomes. A stored reply with a non-empty
     * list fills the slots from the list and returns. No stored reply, when online and useDefault
     * is true, gives placeholder images and text and returns. Anything else, including being
     * offline, a reply that fails the checks or an empty list, falls through to the bundled apps.
     */
    public void loadMoreApps(boolean useDefault){
        if (AppHelper.isNetworkAvailable(DashboardActivity.this)) {
            // Reads the reply that onSuccess stored, not the network, so this works from the last
            // stored reply without a new request.
            if (AppHelper.getStringPref(DashboardActivity.this, "updateappdata", "").length() != 0) {
                String json = AppHelper.getStringPref(DashboardActivity.this, "updateappdata", "");

                Gson gson = new Gson();
                Type responseType = new TypeToken<UpdateResponse>() {
                }.getType();
                UpdateResponse serverResponse = gson.fromJson(json, responseType);

                // Accepts the reply only when a is 1 or 2 and c is present, which is the same a
                // test that onSuccess uses before storing.
                if (serverResponse != null && (serverResponse.a == 1 || serverResponse.a == 2) && serverResponse.c != null) {
                    ArrayList<AppInfo> items = serverResponse.c.o;
                    if (items != null && !items.isEmpty()) {
                        // With more than three items the order is random; with three or fewer the
                        // order is the list's own.
                        if (serverResponse.c.o.size() > 3) {
                            // The shuffle runs only when there are more than three items and no
                            // order has been picked yet for a list of this size. The order is then
                            // kept by this activity instance, so reloads show the same three apps.
                            if (shuffledIndices.size() != serverResponse.c.o.size()) {
                                shuffledIndices.clear();
                                // Starts from the identity order 0..n-1 before shuffling it.
                                for (int i = 0; i < serverResponse.c.o.size(); i++) {
                                    shuffledIndices.add(i);
                                }
                                System.out.println("Actual ArrayList:" + shuffledIndices);
                                // shuffle the indices in place
                                int count = shuffledIndices.size();
                                Random random = new Random();
                                random.nextInt();
                                // Each pass swaps position i with a random position from i to
                                // count-1. For count 5: at i=0 the swap target is one of 0..4, and
                                // at i=4 it can only be 4, so every order is equally likely.
                                for (int i = 0; i < count; i++) {
                                    int swapIndex = random.nextInt(count - i) + i;
                                    int value = shuffledIndices.get(i);
                                    shuffledIndices.set(i, shuffledIndices.get(swapIndex));
                                    shuffledIndices.set(swapIndex, value);
                                }
                                System.out.println("Random ArrayList:" + shuffledIndices);
                            }
                        } else {
                            // A list of three or fewer is shown in its own order; the index list
                            // is rebuilt each time so it always matches the current size.
                            shuffledIndices.clear();
                            for (int i = 0; i < serverResponse.c.o.size(); i++) {
                                shuffledIndices.add(i);
                            }
                        }


                        // Since the list is non-empty, slot 1 always comes from the reply. With
                        // two items, for example, slots 1 and 2 use indices 0 and 1, and slot 3
                        // gets bundled app 3.
                        if (serverResponse.c.o.size() >= 1) {
                            moreAppText1.setText(serverResponse.c.o.get(shuffledIndices.get(0)).a);
                            // The image is loaded by URL through the loader created in onCreate;
                            // the tag holds the package that the click listener opens.
                            adHelper.displayImage(serverResponse.c.o.get(shuffledIndices.get(0)).b, moreAppImage1);
                            moreAppImage1.setTag(serverResponse.c.o.get(shuffledIndices.get(0)).c);
                            moreAppText1.setTag(serverResponse.c.o.get(shuffledIndices.get(0)).c);
                        } else {
                            moreAppImage1.setImageResource(R.drawable.app_image_1);
                            moreAppImage1.setTag(getString(R.string.moreapps_package_1));
                            moreAppText1.setText(R.string.moreapps_1);
                            moreAppText1.setTag(getString(R.string.moreapps_package_1));
                        }

                        if (serverResponse.c.o.size() >= 2) {
                            moreAppText2.setText(serverResponse.c.o.get(shuffledIndices.get(1)).a);
                            adHelper.displayImage(serverResponse.c.o.get(shuffledIndices.get(1)).b, moreAppImage2);
                            moreAppImage2.setTag(serverResponse.c.o.get(shuffledIndices.get(1)).c);
                            moreAppText2.setTag(serverResponse.c.o.get(shuffledIndices.get(1)).c);
                        } else {
                            moreAppImage2.setImageResource(R.drawable.app_image_2);
                            moreAppImage2.setTag(getString(R.string.moreapps_package_2));
                            moreAppText2.setText(R.string.moreapps_2);
                            moreAppText2.setTag(getString(R.string.moreapps_package_2));
                        }

                        if (serverResponse.c.o.size() >= 3) {
                            moreAppText3.setText(serverResponse.c.o.get(shuffledIndices.get(2)).a);
                            adHelper.displayImage(serverResponse.c.o.get(shuffledIndices.get(2)).b, moreAppImage3);
                            moreAppImage3.setTag(serverResponse.c.o.get(shuffledIndices.get(2)).c);
                            moreAppText3.setTag(serverResponse.c.o.get(shuffledIndices.get(2)).c);
                        } else {
                            moreAppImage3.setImageResource(R.drawable.app_image_3);
                            moreAppImage3.setTag(getString(R.string.moreapps_package_3));
                            moreAppText3.setText(R.string.moreapps_3);
                            moreAppText3.setTag(getString(R.string.moreapps_package_3));
                        }
                        // Returns so the bundled defaults below do not overwrite the slots just
                        // filled.
                        return;
                    }
                }
            } else if (useDefault) {
                // Only the images and text change here; the tags keep their earlier values. On a
                // first launch they are unset, so taps are ignored by moreAppsClickListener.
                moreAppImage1.setImageResource(R.drawable.app_image_default);
                moreAppText1.setText(R.string.moreapps_default);
                moreAppImage2.setImageResource(R.drawable.app_image_default);
                moreAppText2.setText(R.string.moreapps_default);
                moreAppImage3.setImageResource(R.drawable.app_image_default);
                moreAppText3.setText(R.string.moreapps_default);
                return;
            }
        }
        // Bundled fallback: each slot gets a local image, a label and a package name from
        // resources as its tag.
        moreAppImage1.setImageResource(R.drawable.app_image_1);
        moreAppImage1.setTag(getString(R.string.moreapps_package_1));
        moreAppText1.setText(R.string.moreapps_1);
        moreAppText1.setTag(getString(R.string.moreapps_package_1));

        moreAppImage2.setImageResource(R.drawable.app_image_2);
        moreAppImage2.setTag(getString(R.string.moreapps_package_2));
        moreAppText2.setText(R.string.moreapps_2);
        moreAppText2.setTag(getString(R.string.moreapps_package_2));

        moreAppImage3.setImageResource(R.drawable.app_image_3);
        moreAppImage3.setTag(getString(R.string.moreapps_package_3));
        moreAppText3.setText(R.string.moreapps_3);
        moreAppText3.setTag(getString(R.string.moreapps_package_3));
    }

    /**
     * Opens a store search for the publisher name built into the URL; when offline it shows a
     * toast instead, and any launch failure is ignored.
     */
    public void onClickMoreApps(View v) {
        try {
            if (!AppHelper.isNetworkAvailable(DashboardActivity.this)) {
                AppHelper.showCustomToast(DashboardActivity.this, getString(R.string.connection_not_available));
                return;
            }
            String publisherName = "Sample Publisher";
            String parameter = "/store/search?q=pub:";
            Intent intentMore = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com" + parameter + publisherName));
            startActivity(intentMore);
        } catch (Exception e) {
        }

    }

    /**
     * Opens the store page for the package in the tapped view's tag. countAd and rotateAd run on
     * every tap, before the tag or network checks, and the pending rate prompt is cancelled.
     */
    public View.OnClickListener moreAppsClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            countAd();
            rotateAd();
            try {
                handler.removeCallbacks(rateUsTask);
            } catch (Exception e) {
                // ignore
            }
            // The tag is set by loadMoreApps; a missing or empty one, as left by the placeholder
            // path, makes the tap do nothing more.
            String packageName = (String) v.getTag();
            if (packageName == null || packageName.length() == 0) {
                return;
            }
            if (!AppHelper.isNetworkAvailable(DashboardActivity.this)) {
                AppHelper.showCustomToast(DashboardActivity.this, getString(R.string.connection_not_available));
                return;
            }
            try {
                // The three branches make the same call; a view outside the three slots opens
                // nothing.
                if (v == moreAppImage1 || v == moreAppText1) {
                    AppHelper.openAppStore(DashboardActivity.this, packageName);
                } else if (v == moreAppImage2 || v == moreAppText2) {
                    AppHelper.openAppStore(DashboardActivity.this, packageName);
                } else if (v == moreAppImage3 || v == moreAppText3) {
                    AppHelper.openAppStore(DashboardActivity.this, packageName);
                }
            } catch (Exception e) {
                //ignore
            }
        }
    };

    /**
     * Handles the three tiles. Every tap cancels the pending rate prompt and resets Common_Counter
     * to 0 before incrementCommonCounter runs, so the counter starts from the same value each
     * time. Settings and history open through showAdThenRun.
     */
    public View.OnClickListener menuClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            countAd();
            rotateAd();
            try {
                handler.removeCallbacks(rateUsTask);
                AppHelper.putIntPref(DashboardActivity.this, "Common_Counter", 0);
                AppHelper.incrementCommonCounter(DashboardActivity.this);
            } catch (Exception e) {
                // ignore
            }
            // The start tile needs overlay permission first. Without it, only the prompt is shown
            // and nothing starts; with it, one manufacturer also needs PERMISSION_DIALOG2 set
            // before MainActivity opens.
            if (v == startLayout) {
                // Overlay permission is granted at runtime only from Marshmallow on; older
                // versions go straight to MainActivity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(DashboardActivity.this)) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DashboardActivity.this, R.style.MyAlertDialogStyle);
                        alertDialogBuilder.setTitle(R.string.permission_title);
                        alertDialogBuilder.setMessage(R.string.permission_msg);
                        alertDialogBuilder.setCancelable(false);
                        // The listener gets the activity twice, once as the activity and once as
                        // the context.
                        alertDialogBuilder.setPositiveButton(R.string.btn_allow, new OpenOverlaySettingsListener(DashboardActivity.this, DashboardActivity.this));
                        alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#424242"));
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#424242"));
                        return;
                    } else {
                        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                            // Until PERMISSION_DIALOG2 is true, each start tap on this
                            // manufacturer's devices shows the prompt instead of starting. The
                            // flag is not written in this class.
                            if (!AppHelper.getBoolPref(DashboardActivity.this, "PERMISSION_DIALOG2", false)) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DashboardActivity.this, R.style.MyAlertDialogStyle);
                                alertDialogBuilder.setTitle(R.string.permission_title);
                                alertDialogBuilder.setMessage(R.string.xiomi_permission_msg2);
                                alertDialogBuilder.setCancelable(false);
                                alertDialogBuilder.setPositiveButton(R.string.btn_allow, new OpenPermissionEditorListener(DashboardActivity.this));
                                alertDialog = alertDialogBuilder.create();
                                alertDialog.show();
                                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#424242"));
                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#424242"));
                                return;
                            } else {
                                // REORDER_TO_FRONT brings an existing MainActivity forward instead
                                // of stacking a new one, and StartIntentAction launches it after
                                // the ad step.
                                Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                showAdThenRun(DashboardActivity.this, new StartIntentAction(DashboardActivity.this, intent));
                            }
                        } else {
                            Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            showAdThenRun(DashboardActivity.this, new StartIntentAction(DashboardActivity.this, intent));
                        }
                    }
                } else {
                    Intent intent = new Intent(DashboardActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    showAdThenRun(DashboardActivity.this, new StartIntentAction(DashboardActivity.this, intent));
                }
            } else if (v == settingsLayout) {
                // final so the anonymous callback can capture it; the activity starts only when
                // onAdClosed runs.
                final Intent intent = new Intent(DashboardActivity.this, SettingsActivity.class);

                showAdThenRun(DashboardActivity.this, new AdCloseCallback() {
                    @Override
                    public void onAdClosed() {
                        startActivity(intent);
                    }
                });
            } else if (v == graphLayout) {
                final Intent intent = new Intent(DashboardActivity.this, HistoryActivity.class);
                showAdThenRun(DashboardActivity.this, new AdCloseCallback() {
                    @Override
                    public void onAdClosed() {
                        startActivity(intent);
                    }
                });
            }
        }
    };

    /**
     * Prepares the exit dialog: sets its layout size, shows or hides the ad area, wires both
     * buttons and loads an exit ad. It runs from onCreate and again from every onResume, so the
     * buttons are re-wired and a new ad load is attempted on each resume.
     */
    public final void setupExitDialog() {

        // The width and height are set on the window's current attributes object.
        final WindowManager.LayoutParams layoutParams = exitDialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        exitAdLayout = exitDialog.findViewById(R.id.adLayout);
        // The ad area is hidden when ads are disabled by the stored flag or there is no network.
        if (AppHelper.getBoolPref(DashboardActivity.this, "disable_ad", false) || !AppHelper.isNetworkAvailable(getApplicationContext())) {
            exitAdLayout.setVisibility(View.GONE);
        } else {
            exitAdLayout.setVisibility(View.VISIBLE);
        }
        Button yes = exitDialog.findViewById(R.id.btnyes);
        Button no = exitDialog.findViewById(R.id.btnno);
        // Confirming closes the dialog and finishes the activity; onBackPressed does not call
        // super, so this button is the only exit handled here.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                exitDialog.dismiss();
                finish();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        AppHelper.chooseAdNetwork(getApplicationContext());
        ExitAdManager exitAdManager = new ExitAdManager();
        exitAdManager.adContainer = exitAdLayout;
        exitAdManager.context = this;
        // The ad is loaded only when online and the container was found.
        if (AppHelper.isNetworkAvailable(this) && AppHelper.isNetworkAvailable(exitAdManager.context)
                && AppHelper.isNetworkAvailable(exitAdManager.context) && exitAdManager.adContainer != null) {
            try {
                int adNetwork = AppHelper.chooseAdNetwork(exitAdManager.context);
                // Any value other than 2 loads a banner; only 2 loads a native ad. For example, 0
                // or 3 both load a banner.
                if (adNetwork == 1 || adNetwork != 2) {
                    exitAdManager.loadAdmobBanner(true);
                } else {
                    exitAdManager.loadNativeAd();
                }
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Replaces the default back behaviour: pressing back shows the exit dialog instead of closing.
     * isDestroyed guards against showing a dialog for a destroyed activity, which would fail.
     */
    @Override
    public void onBackPressed() {
        if (exitDialog != null && !isDestroyed()) {
            if (AppHelper.getBoolPref(DashboardActivity.this, "disable_ad", false) || !AppHelper.isNetworkAvailable(getApplicationContext())) {
                exitAdLayout.setVisibility(View.GONE);
            } else {
                exitAdLayout.setVisibility(View.VISIBLE);
            }
            // The ad area's visibility is recomputed before each show, because the network state
            // may have changed since setup.
            exitDialog.show();
        }
    }

    /**
     * Shares a text message with this app's store link through a chooser; countAd and rotateAd run
     * even when offline, before the network check.
     */
    public void onClickShareApp(View v) {
        try {
            countAd();
            rotateAd();
            if (!AppHelper.isNetworkAvailable(DashboardActivity.this)) {
                AppHelper.showCustomToast(DashboardActivity.this, getString(R.string.connection_not_available));
                return;
            }

            // Uses the installed package name, so the link always points at the package that is
            // running.
            String shareToUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
            String shareText = "Set your routine alarms using \n" + shareToUrl + "\n";
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            startActivity(Intent.createChooser(intent, "Share Using"));
        } catch (Exception e) {

        }
    }

    /**
     * Opens the store page and, before that, stores -1 in app_open_count, which stops both
     * counting and the rate prompt for good.
     */
    public void onClickRateUs(View v) {
        try {
            if (!AppHelper.isNetworkAvailable(DashboardActivity.this)) {
                AppHelper.showCustomToast(DashboardActivity.this, getString(R.string.connection_not_available));
                return;
            }
            AppHelper.putIntPref(DashboardActivity.this, "app_open_count", -1);
            AppHelper.openStorePage(DashboardActivity.this);
        } catch (Exception e) {

        }
    }

    /**
     * Builds a feedback email with the support address and a subject naming the app. When a
     * matching mail app is found, the intent goes straight to it.
     */
    public void onClickFeedback(View v) {
        try {
            if (!AppHelper.isNetworkAvailable(DashboardActivity.this)) {
                AppHelper.showCustomToast(DashboardActivity.this, getString(R.string.connection_not_available));
                return;
            }
            String appName = getString(R.string.app_name);
            String aboutMailSubject = "Feedback for ";
            String aboutMailSubjectTrailer = " downloaded from ";
            String channelName = "Google Play Store";
            String subject = aboutMailSubject + appName + aboutMailSubjectTrailer + channelName;
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{this.getString(R.string.support_address)});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            final PackageManager pm = this.getPackageManager();
            List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
            ResolveInfo gmailInfo = null;
            // The loop does not stop at the first match, so the last matching activity wins. With
            // no match, the intent is left open to any handler.
            for (final ResolveInfo info : matches) {
                if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
                    gmailInfo = info;
                }
            }
            if (gmailInfo != null) {
                emailIntent.setClassName(gmailInfo.activityInfo.packageName, gmailInfo.activityInfo.name);
            }
            // Offline was already ruled out above, so the direct start in the else branch runs
            // only if the network dropped in between.
            if (AppHelper.isNetworkAvailable(DashboardActivity.this)) {
                showAdThenRun(DashboardActivity.this, new AdCloseCallback() {
                    @Override
                    public void onAdClosed() {
                        startActivity(emailIntent);
                    }
                });
            } else {
                startActivity(emailIntent);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Removes both pending tasks so they do not run, and show dialogs, after the activity is gone.
     * super.onDestroy is called last.
     */
    @Override
    public void onDestroy() {
        try {
            AdViewHelper.destroyAdView(DashboardActivity.this);
            handler.removeCallbacks(rateUsTask);
            handler.removeCallbacks(loadMoreAppsTask);
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    /**
     * Shows the update prompt on each resume while isshowupdateDialog is set, except after a type
     * 1 prompt has already been shown in this process. setupExitDialog then refreshes the exit
     * dialog before super.onResume.
     */
    @Override
    public void onResume() {
        try {
            if (AppHelper.getBoolPref(DashboardActivity.this, "isshowupdateDialog", false)) {
                // A type 2 update never sets the static flag, so it reappears on every resume
                // until a reply clears isshowupdateDialog.
                if (!updateDialogShown) {
                    int updatetype = AppHelper.getIntPref(DashboardActivity.this, "update_app", 0);
                    showUpdateDialog(DashboardActivity.this, updatetype);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setupExitDialog();
        super.onResume();
    }

    /**
     * Rate prompt check, run three seconds after creation. It does nothing when the count is -1 or
     * the device is offline. Otherwise, once app_open_count reaches rate_us_count, it resets the
     * count and shows the dialog. With the default of 5, the fifth creation shows it, and the
     * count restarts at 0.
     */
    public Runnable rateUsTask = new Runnable() {

        @Override
        public void run() {
            if (AppHelper.getIntPref(DashboardActivity.this, "app_open_count", 0) == -1) {
                return;
            }
            if (!AppHelper.isNetworkAvailable(DashboardActivity.this)) {
                return;
            }
            // rate_us_count can be replaced by onSuccess with the value c.n from a reply.
            if (AppHelper.getIntPref(DashboardActivity.this, "app_open_count", 0) >= AppHelper.getIntPref(DashboardActivity.this, "rate_us_count", 0)) {

                try {
                    // The count is reset before the dialog is built, so a failure while showing it
                    // still restarts the count.
                    AppHelper.putIntPref(DashboardActivity.this, "app_open_count", 0);

                    Context context = DashboardActivity.this;
                    // Uses a full-screen dialog with a transparent background, so the layout's own
                    // design fills the screen.
                    final Dialog dialog = new Dialog(new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar));
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        View view = DashboardActivity.this.getLayoutInflater().inflate(R.layout.dialog_rate_us, null);
                        ImageView done = view.findViewById(R.id.img_close);
                        LinearLayout lastTwoStars = view.findViewById(R.id.ll_last2star);
                        Button rate_us = view.findViewById(R.id.ll_rate);
                        Button suggestion = view.findViewById(R.id.ll_suggestion);
                        LinearLayout firstThreeStars = view.findViewById(R.id.ll_first3star);
                        dialog.setContentView(view);
                        dialog.show();

                        // The lower-star area and the suggestion button go to the feedback path,
                        // and the close icon only dismisses the dialog.
                        firstThreeStars.setOnClickListener(new FeedbackButtonClickListener(DashboardActivity.this, dialog));
                        suggestion.setOnClickListener(new FeedbackButtonClickListener(DashboardActivity.this, dialog));
                        done.setOnClickListener(new DismissDialogListener(DashboardActivity.this, dialog));
                        // The two higher-star choices use ResetOpenCountListener; what it stores
                        // is decided in that class.
                        lastTwoStars.setOnClickListener(new ResetOpenCountListener(DashboardActivity.this, dialog));
                        rate_us.setOnClickListener(new ResetOpenCountListener(DashboardActivity.this, dialog));
                    }
                    dialog.show();
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * Posts the request whose reply AppDataHandler processes. It is scheduled from onCreate and
     * removed on destroy or when the account is disabled.
     */
    public Runnable loadMoreAppsTask = new Runnable() {

        @SuppressWarnings("deprecation")
        @Override
        public void run() {
            if (!AppHelper.isNetworkAvailable(DashboardActivity.this)) {
                return;
            }
            if (!AppHelper.isNetworkAvailable(DashboardActivity.this)) {
                return;
            }
            try {
                // Parameters and URL both come from RequestHelper, so this task only sets up the
                // client.
                RequestParams params = RequestHelper.buildRequestParams(DashboardActivity.this);
                AsyncHttpClient client = new AsyncHttpClient();
                // Sixty-second timeout, with redirects followed, including relative and circular
                // ones.
                client.setTimeout(60000);
                client.setEnableRedirects(true, true, true);
                String userAgent = AppHelper.getStringPref(DashboardActivity.this, "User_Agent", "");
                // The user agent comes from the User_Agent preference and defaults to an empty
                // string.
                client.setUserAgent(userAgent);

                // Passing the activity as context ties the request to it inside the client.
                final String url = RequestHelper.getRequestUrl(DashboardActivity.this);

                AppDataHandler updateHandler = new AppDataHandler();

                // If building the entity fails, the handler is called with status 0 and the
                // exception, and the request is still sent without a body. The URL is normalized
                // before the request is built, so dot segments in the path are collapsed.
                client.post(DashboardActivity.this, url, params, updateHandler);

            } catch (Exception e) {
            }

        }
    };

    /**
     * Handles the reply to the posted request. Created on the main thread, so the library delivers
     * its callbacks there and UI work is allowed.
     */
    public class AppDataHandler extends AsyncHttpResponseHandler {
        /**
         * Failures are ignored and LAST_META_DATE stays unchanged, so the next creation that finds
         * it outside today tries again.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }

        /**
         * Turns a reply into preferences. When a is 1 or 2 the reply is stored and applied; when a
         * is 3 the account is disabled; any other value only records the date. All errors are
         * swallowed, so a throw stops whatever writes come after it.
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                // The date is recorded first, for any successful HTTP reply whatever its content,
                // so no further fetch happens today.
                AppHelper.putStringPref(getApplicationContext(), "LAST_META_DATE", AppHelper.formatDate((new Date()).getTime(), "dd-MM-yyyy"));
                String responseString = new String(responseBody, "UTF-8");
                if (responseString.length() > 0) {
                    Gson gson = new Gson();
                    Type responseType = new TypeToken<UpdateResponse>() {
                    }.getType();
                    UpdateResponse serverResponse = gson.fromJson(responseString, responseType);

                    // The raw text is stored so that loadMoreApps can use it later without a new
                    // request.
                    if (serverResponse != null && (serverResponse.a == 1 || serverResponse.a == 2)) {
                        AppHelper.putStringPref(DashboardActivity.this, "updateappdata", responseString);
                        AppHelper.putBoolPref(DashboardActivity.this, "disable_account", false);
                        // d equal to 1 disables ads, and any other value enables them.
                        AppHelper.putBoolPref(DashboardActivity.this, "disable_ad", (serverResponse.d == 1) ? true : false);

                        AppHelper.isAdDisabled(DashboardActivity.this);

                        // The remaining settings need c, and without it only the top-level flags
                        // above are applied.
                        if (serverResponse.c != null) {

                            if (!serverResponse.c.r.b.equals("")) {
                                // An empty string in the reply leaves the stored key as it is.
                                AppHelper.putStringPref(DashboardActivity.this, AdUnitKeys.bannerUnitKey, serverResponse.c.r.b);
                            }
                            if (!serverResponse.c.q.c.equals("")) {
                                AppHelper.putStringPref(DashboardActivity.this, AdUnitKeys.fbBannerUnitKey, serverResponse.c.q.c);
                            }
                            if (!serverResponse.c.r.a.equals("")) {
                                AppHelper.putStringPref(DashboardActivity.this, AdUnitKeys.interstitialUnitKey, serverResponse.c.r.a);
                            }
                            if (!serverResponse.c.q.a.equals("")) {
                                AppHelper.putStringPref(DashboardActivity.this, AdUnitKeys.fbInterstitialUnitKey, serverResponse.c.q.a);
                            }
                            if (!serverResponse.c.q.b.equals("")) {
                                AppHelper.putStringPref(DashboardActivity.this, AdUnitKeys.fbNativeAdKey, serverResponse.c.q.b);
                            }

                            // Ratios are stored as received, then corrected below.
                            AppHelper.putIntPref(DashboardActivity.this, "google_ad_ratio", serverResponse.c.p.a);
                            AppHelper.putIntPref(DashboardActivity.this, "facebook_ad_ratio", serverResponse.c.p.b);

                            // If either of the two keys for the second network is missing and the
                            // reply gives that network 100, the split is reset to 100 and 0. For
                            // example, p.a=0 and p.b=100 with an empty banner key stores 100 and
                            // 0.
                            if ((AppHelper.getStringPref(DashboardActivity.this, AdUnitKeys.fbBannerUnitKey, "").equals("")
                                    || AppHelper.getStringPref(DashboardActivity.this, AdUnitKeys.fbInterstitialUnitKey, "").equals("")) && serverResponse.c.p.b == 100) {
                                AppHelper.putIntPref(DashboardActivity.this, "google_ad_ratio", 100);
                                AppHelper.putIntPref(DashboardActivity.this, "facebook_ad_ratio", 0);
                            }

                            // PROGRESS_DELAY is stored as received from c.m.
                            AppHelper.putIntPref(DashboardActivity.this, "rate_us_count", serverResponse.c.n);
                            AppHelper.putIntPref(DashboardActivity.this, "PROGRESS_DELAY", serverResponse.c.m);

                            // Inverted: c.a equal to 1 turns rotate_data off. c.b equal to 1 turns
                            // show_progress on.
                            AppHelper.putBoolPref(DashboardActivity.this, "rotate_data", (serverResponse.c.a == 1) ? false : true);
                            AppHelper.putBoolPref(DashboardActivity.this, "show_progress", (serverResponse.c.b == 1) ? true : false);

                            // When reload_ad_view is off, the application object is asked to load
                            // an ad at once; a failure there is ignored.
                            if (serverResponse.c.c == 1) {
                                AppHelper.putBoolPref(DashboardActivity.this, "reload_ad_view", true);
                            } else {
                                AppHelper.putBoolPref(DashboardActivity.this, "reload_ad_view", false);
                                try {
                                    ((MyApplication) DashboardActivity.this.getApplicationContext()).loadAd(DashboardActivity.this);
                                } catch (Exception e) {
                                    // ignore
                                }
                            }

                            // Non-empty strings are parsed as integers; missing or empty ones fall
                            // back to the same defaults as the first run (7, 5, 7, and 0 days).
                            if (serverResponse.c.g != null && serverResponse.c.g.length() > 0) {
                                AppHelper.putIntPref(DashboardActivity.this, "interstitial_position", Integer.parseInt(serverResponse.c.g));
                            } else {
                                AppHelper.putIntPref(DashboardActivity.this, "interstitial_position", 7);
                            }
                            if (serverResponse.c.h != null && serverResponse.c.h.length() > 0) {
                                AppHelper.putIntPref(DashboardActivity.this, "direct_position", Integer.parseInt(serverResponse.c.h));
                            } else {
                                AppHelper.putIntPref(DashboardActivity.this, "direct_position", 5);
                            }
                            if (serverResponse.c.i != null && serverResponse.c.i.length() > 0) {
                                AppHelper.putIntPref(DashboardActivity.this, "rotate_position", Integer.parseInt(serverResponse.c.i));
                            } else {
                                AppHelper.putIntPref(DashboardActivity.this, "rotate_position", 7);
                            }

                            if (serverResponse.c.j != null && serverResponse.c.j.length() > 0) {
                                AppHelper.putIntPref(DashboardActivity.this, "show_ad_after_days", Integer.parseInt(serverResponse.c.j));
                            } else {
                                AppHelper.putIntPref(DashboardActivity.this, "show_ad_after_days", 0);
                            }

                            // update_app and update_url are saved whatever the update type;
                            // onResume later reads update_app as the prompt type.
                            AppHelper.putIntPref(DashboardActivity.this, "update_app", serverResponse.c.e);
                            AppHelper.putStringPref(DashboardActivity.this, "update_url", serverResponse.c.f);
                            AppHelper.putIntPref(DashboardActivity.this, "update_app", serverResponse.c.e);
                            // The update prompt appears only for update types 1 and 2, and only
                            // when the version in the reply is greater than the installed
                            // versionCode. If the package lookup fails, the installed version
                            // counts as 0, so any positive version in the reply triggers the
                            // prompt. Any other reply stops the prompt on later resumes.
                            AppHelper.putBoolPref(DashboardActivity.this, "isshowupdateDialog", false);
                            if (serverResponse.c.e == 1 || serverResponse.c.e == 2) {
                                int serverVersion = serverResponse.c.d;
                                int installedVersion = 0;
                                try {
                                    PackageInfo packageInfo = DashboardActivity.this.getPackageManager().getPackageInfo(DashboardActivity.this.getPackageName(), 0);
                                    installedVersion = packageInfo.versionCode;
                                } catch (Exception e) {
                                }

                                if (serverVersion > installedVersion) {
                                    AppHelper.putBoolPref(DashboardActivity.this, "isshowupdateDialog", true);
                                    showUpdateDialog(DashboardActivity.this, serverResponse.c.e);
                                }
                            }
                            // Refreshes the slots from the reply just stored; false avoids
                            // placeholders if the stored data cannot be used.
                            loadMoreApps(false);
                        }
                    } else if (serverResponse != null && serverResponse.a == 3) {
                        // Value 3 disables the account, cancels both pending tasks so no prompt or
                        // new fetch follows, and shows the no-service message.
                        AppHelper.putBoolPref(DashboardActivity.this, "disable_account", true);

                        DashboardActivity.this.handler.removeCallbacks(rateUsTask);
                        DashboardActivity.this.handler.removeCallbacks(loadMoreAppsTask);

                        AppHelper.showMessageDialog(DashboardActivity.this, getString(R.string.no_service_available), false, true);
                    }
                }

            } catch (Exception e) {
                // ignore
            }


        }
    }

}
