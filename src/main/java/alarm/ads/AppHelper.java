package alarm.ads;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvirio.clock.mission.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lorvirio.clock.mission.alarmservice.AlarmReceiver;
import com.lorvirio.clock.mission.alarmservice.NextAlarmNotificationService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The type App helper.
 */
@SuppressWarnings("deprecation")
public class AppHelper {

    /**
     * Reschedule alarms.
     *
     * @param isRepeat   the is repeat
     * @param applicationContext the context
     */

    public static void rescheduleAlarms(boolean isRepeat, Context applicationContext){
        // Each AlarmReceiver call sits in its own try, so a failed cancel still lets the schedule run. All
        // exceptions are swallowed and the caller never sees them.
        if(isRepeat){
            try{
                AlarmReceiver alarm_pre = new AlarmReceiver();
                alarm_pre.cancelRepeatAlarm(applicationContext);
            }catch (Exception e){
                e.toString();
            }
            try{
                AlarmReceiver alarm = new AlarmReceiver();
                alarm.scheduleRepeatAlarm(applicationContext);
            }catch (Exception e){
                e.toString();
            }

        }else{
            try{
                AlarmReceiver alarm = new AlarmReceiver();
                alarm.cancelRepeatAlarm(applicationContext);
            }catch (Exception e){
                e.toString();
            }
        }
    }

    public static boolean shouldShowAdByDays(Context context) {
        String userUpdateDate = AppHelper.getStringPref(context, "last_user_ad_update_date", "01-01-2016");
        String currentDate = AppHelper.formatDate(new Date().getTime(), "dd-MM-yyyy");
        // reformatDate returns "" when parsing fails. Then sdf.parse throws, and diffOfDays stays
        // 0.
        String lastDateOne = AppHelper.reformatDate(userUpdateDate, "dd-MM-yyyy", "yyyy-MM-dd");
        String lastDateTwo = AppHelper.reformatDate(currentDate, "dd-MM-yyyy", "yyyy-MM-dd");
        int diffOfDays = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date d1 = sdf.parse(lastDateOne);
            Date d2 = sdf.parse(lastDateTwo);
            if (d1 != null && d2 != null)
                diffOfDays = (int) ((d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
        } catch (Exception ignore) {

        }
        // A threshold of 0, or no stored threshold, always shows the ad. Otherwise more days than
        // the threshold must have passed. With a threshold of 3, four days gives true and exactly
        // three gives false.
        if (AppHelper.getIntPref(context, "show_ad_after_days", 0) == 0)
            return true;
        else return diffOfDays > AppHelper.getIntPref(context, "show_ad_after_days", 0);
    }

    /**
     * Create image loader universal image loader configuration.
     *
     * @param context the context
     * @return the universal image loader configuration
     */
    public static ImageLoader createImageLoader(Context context) {
        // Stays null, and null is returned, when both the first attempt and the fallback throw.
        ImageLoader imageLoader = null;
        try {
            String packagePath = Environment
                    .getExternalStorageDirectory().getAbsolutePath() + "/" + context.getResources().getString(R.string.app_name);

            File cacheDir = null;
            // Try to locate a usable external cache directory
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                    context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                cacheDir = new File(packagePath);

            }
            // If we can't locate any external cache, resort to an internal one
            if (cacheDir == null || (!cacheDir.exists() && !cacheDir.mkdirs())) {

                cacheDir = context.getCacheDir();
            }
            DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
            optionsBuilder.cacheOnDisk(true);
            optionsBuilder.cacheInMemory(true);
            optionsBuilder.imageScaleType(ImageScaleType.EXACTLY);
            optionsBuilder.resetViewBeforeLoading(false);
            optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
            DisplayImageOptions defaultOptions = optionsBuilder.build();

            ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(context);
            configBuilder.defaultDisplayImageOptions(defaultOptions);
            configBuilder.diskCache(new UnlimitedDiskCache(cacheDir));
            configBuilder.memoryCache(new WeakMemoryCache());
            ImageLoaderConfiguration configuration = configBuilder.build();
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(configuration);

        } catch (Exception exp) {
            // Same options as above but with no diskCache, so a failure tied to the cache
            // directory still yields a loader.
            try {
                DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
                optionsBuilder.cacheOnDisk(true);
                optionsBuilder.imageScaleType(ImageScaleType.EXACTLY);
                optionsBuilder.cacheInMemory(true);
                optionsBuilder.resetViewBeforeLoading(false);
                optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
                DisplayImageOptions defaultOptions = optionsBuilder.build();

                ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(context);
                configBuilder.defaultDisplayImageOptions(defaultOptions);
                configBuilder.memoryCache(new WeakMemoryCache());
                ImageLoaderConfiguration configuration = configBuilder.build();
                imageLoader = ImageLoader.getInstance();
                imageLoader.init(configuration);
            } catch (Exception ignored) {

            }
        }
        return imageLoader;
    }

    /**
     * The Alert dialog.
     */
    public static Dialog alertDialog;

    /**
     * Show message dialog.
     *
     * @param activity       the activity
     * @param msg            the msg
     * @param cancelable     the cancelable
     * @param finishActivity the finish activity
     */
    public static void showMessageDialog(final Activity activity, String msg,
                                         final boolean cancelable, final boolean finishActivity) {
        try {
            // Only one dialog is tracked. Any earlier one is dismissed and dropped before the new
            // one is built, and a failure here does not stop the new dialog.
            if (alertDialog != null) {
                if (alertDialog.isShowing())
                    alertDialog.dismiss();
                alertDialog.cancel();
                alertDialog = null;
            }
        } catch (Exception ignore) {
        }
        try {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
            builder1.setMessage(msg);
            // When cancelable is false, back and outside taps cannot dismiss the dialog, and
            // only "Ok" closes it.
            builder1.setCancelable(cancelable);
            builder1.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                if (dialog != null)
                                    dialog.dismiss();
                                // "Ok" also finishes the activity that opened the dialog, but only
                                // when finishActivity was true.
                                if (finishActivity) {
                                    activity.finish();
                                }
                            } catch (Exception ignored) {

                            }
                        }
                    });
            alertDialog = builder1.create();
            alertDialog.show();
        } catch (Exception ignore) {
        }
    }

    /**
     * Random between int.
     *
     * @param start  the start
     * @param end    the end
     * @return the int
     */
    public static int randomBetween(int start, int end) {
        // The raw value lies in [start, end + 1) and is truncated, so each of start..end is equally
        // likely. When end is below start the next line clamps the result to end.
        int output = (int) (Math.random() * (end - start + 1)) + start;
        output = (output < end ? output : end);
        return output;
    }

    /**
     * Gets int pref.
     *
     * @param context      the context
     * @param keyText      the key text
     * @param defaultValue the default value
     * @return the int pref
     */
    public static int getIntPref(Context context, String keyText, int defaultValue) {
        // Int and boolean prefs live in a file named after the package. String prefs use the
        // default shared preferences. A key written through one pair cannot be read through the
        // other.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt(keyText, defaultValue);
    }

    /**
     * Gets next target time.
     *
     * @param dailyDigestHour the daily digest hour
     * @return the next target time
     */
    public static long getNextTargetTime(int dailyDigestHour) {
        long targetTimeMillis = 72000000;
        try {
            int targetHour = 12;
            int targetMin = 20;

            Calendar currentCal = Calendar.getInstance();
            // Always tomorrow at 12:20 local time, even when that time has not yet passed today.
            // Calendar.add carries month and year rollover. The preset value is returned only if
            // this block throws.
            currentCal.add(Calendar.DAY_OF_YEAR, 1);
            currentCal.set(Calendar.HOUR_OF_DAY, targetHour);
            currentCal.set(Calendar.MINUTE, targetMin);
            currentCal.set(Calendar.SECOND, 0);
            currentCal.set(Calendar.MILLISECOND, 0);
            Date targetTime = currentCal.getTime();
            targetTimeMillis = targetTime.getTime();

        } catch (Exception ignore) {

        }
        return targetTimeMillis;
    }

    /**
     * Format size string.
     *
     * @param size the size
     * @return the string
     */
    public static String formatSize(long size) {
        String szSize = "";
        try {
            long kilo = 1024L;
            String unit = null;
            // Units stop at MB, and integer division truncates. 5,000,000 bytes gives 4882 KB,
            // then 4 MB. Sizes under 1024 get no unit suffix.
            if (size >= kilo) {
                unit = "KB";
                size /= kilo;
                if (size >= kilo) {
                    unit = "MB";
                    size /= kilo;
                }
            }

            StringBuilder strBuf = new StringBuilder(Long.toString(size));
            // Commas go in every three digits from the right: 2048 becomes "2,048". A 2 GiB size
            // prints "2,048MB".
            int endIndex = strBuf.length() - 3;
            while (endIndex > 0) {
                strBuf.insert(endIndex, ',');
                endIndex -= 3;
            }
            if (unit != null) {
                strBuf.append(unit);
            }
            szSize = strBuf.toString();
        } catch (Exception ignore) {

        }
        return szSize;
    }

    /**
     * Format date string.
     *
     * @param timestamp the timestamp
     * @param format    the format
     * @return the string
     */
    public static String formatDate(long timestamp, String format) {
        // The constructor is outside the try, so an invalid pattern throws
        // IllegalArgumentException to the caller. Only formatting failures return "".
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        try {
            Date date = new Date(timestamp);
            return sdf.format(date);
        } catch (Exception e) {
            return "";
        }
    }



    /**
     * Gets string pref.
     *
     * @param context      the context
     * @param keyText      the key text
     * @param defaultValue the default value
     * @return the string pref
     */
    public static String getStringPref(Context context, String keyText, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(keyText, defaultValue);
    }

    /**
     * Reformat date string.
     *
     * @param inputDate The input date
     * @param fromFormat the from format
     * @param toFormat   the to format
     * @return the string
     */
    public static String reformatDate(String inputDate, String fromFormat, String toFormat) {
        // An invalid fromFormat throws to the caller. A parse failure or an invalid toFormat
        // returns "".
        SimpleDateFormat sdf = new SimpleDateFormat(fromFormat, Locale.getDefault());
        String outputDate = "";
        try {
            Date date = sdf.parse(inputDate);
            sdf = new SimpleDateFormat(toFormat, Locale.getDefault());
            outputDate = sdf.format(date);
        } catch (Exception ignore) {

        }
        return outputDate;
    }

    /**
     * Increment common counter.
     *
     * @param context the context
     */
    public static void incrementCommonCounter(Activity context) {
        // apply() updates the in-memory prefs at once, so the re-read in the broadcast already
        // sees the incremented value.
        AppHelper.putIntPref(context, "Common_Counter", AppHelper.getIntPref(context, "Common_Counter", 0) + 1);
        try {
            context.sendBroadcast(new Intent("android.intent.action.SETCOMMONPREF").putExtra("some_msg", AppHelper.getIntPref(context, "Common_Counter", 0)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Open app store.
     */
    public static void openAppStore(Activity context, String packageName) {
        try {
            // Tries the market: scheme first. If no activity handles it, it opens the https store
            // page. If both fail, nothing is shown.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (Exception anfe) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Show custom toast.
     *
     * @param context the context
     * @param str     the str
     */
    public static void showCustomToast(Context context, String str) {
        Toast toast = Toast.makeText(context, str, Toast.LENGTH_LONG);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.custom_toast, null);

        TextView text = layout.findViewById(R.id.text);
        text.setText(str);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Is ad disabled boolean.
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean isAdDisabled(Context context) {
        return AppHelper.getBoolPref(context, "disable_ad", false);
    }

    /**
     * Gets bool pref.
     *
     * @param context      the context
     * @param keyText      the key text
     * @param defaultValue the default value
     * @return the bool pref
     */
    public static boolean getBoolPref(Context context, String keyText, Boolean defaultValue) {
        // defaultValue is unboxed, so passing null throws NullPointerException when the key is
        // missing.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean(keyText, defaultValue);
    }

    /**
     * Open store page.
     */
    public static void openStorePage(Activity context) {
        try {
            context.startActivity(
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="
                                    + context.getPackageName())));
        } catch (Exception ignore) {

        }
    }

    /**
     * Put int pref.
     *
     * @param context the context
     * @param keyText the key text
     * @param value   the value
     */
    public static void putIntPref(Context context, String keyText, int value) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
            editor.putInt(keyText, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Put bool pref.
     *
     * @param context the context
     * @param keyText the key text
     * @param value   the value
     */
    public static void putBoolPref(Context context, String keyText, Boolean value) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit();
            editor.putBoolean(keyText, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Put string pref.
     *
     * @param context the context
     * @param keyText the key text
     * @param value   the value
     */
    public static void putStringPref(Context context, String keyText, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(keyText, value).apply();
    }

    /**
     * Should show progress ad boolean.
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean shouldShowProgressAd(Context context) {
        // This method only resets or redraws; it never increments the counters. When
        // interstitial_position is 7, a redraw of progress_ad_count picks 5 to 7. Positions of 3
        // or less pick 1 to the position. An unset progress_ad_count defaults to the position. Any
        // exception yields false.
        boolean shouldShowAd = false;
        try {
            int progressCounter = getIntPref(context, "progress_ad_counter", 0);
            int interstitialPosition = getIntPref(context, "interstitial_position", 7);
            int counterProgress = getIntPref(context, "ad_counter_progress", 0);
            int progressCount = getIntPref(context, "progress_ad_count", interstitialPosition);
            if (counterProgress == interstitialPosition) {
                putIntPref(context, "progress_ad_counter", 0);
                putIntPref(context, "progress_ad_count", (interstitialPosition > 3 ? (randomBetween(interstitialPosition - 2, interstitialPosition)) : (randomBetween(1, interstitialPosition))));
                progressCount = getIntPref(context, "progress_ad_count", 0);
                return true;
            } else if (progressCounter >= interstitialPosition) {
                putIntPref(context, "progress_ad_counter", 0);
                putIntPref(context, "progress_ad_count", (interstitialPosition > 3 ? (randomBetween(interstitialPosition - 2, interstitialPosition)) : (randomBetween(1, interstitialPosition))));
                progressCount = getIntPref(context, "progress_ad_count", 0);
            } else {
                int randomAd = getIntPref(context, "ad_counter_progress", 0);
                boolean flag = (randomAd >= progressCount);
                if (flag) {
                    // After a show, the count is set one past the position, so this branch cannot
                    // fire again until a reset redraws it.
                    putIntPref(context, "progress_ad_count", interstitialPosition + 1);
                    progressCount = getIntPref(context, "progress_ad_count", 0);
                    return true;
                }
            }
        } catch (Exception ignore) {

        }
        return shouldShowAd;
    }

    /**
     * Should show rotate ad boolean.
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean shouldShowRotateAd(Context context) {
        // Same rules as shouldShowProgressAd, except ad_counter_rotate is also cleared on every
        // reset and after a show.
        boolean shouldShowAd = false;
        try {
            int rotateCounter = getIntPref(context, "rotate_ad_counter", 0);
            int rotatePosition = getIntPref(context, "rotate_position", 7);
            int counterRotate = getIntPref(context, "ad_counter_rotate", 0);
            int rotateCount = getIntPref(context, "rotate_ad_count", rotatePosition);
            if (counterRotate == rotatePosition) {
                putIntPref(context, "rotate_ad_counter", 0);
                putIntPref(context, "ad_counter_rotate", 0);
                putIntPref(context,
                        "rotate_ad_count",
                        (rotatePosition > 3 ? (randomBetween(rotatePosition - 2, rotatePosition)) : (randomBetween(1, rotatePosition))));
                rotateCount = getIntPref(context, "rotate_ad_count", 0);
                return true;

            } else if (rotateCounter >= rotatePosition) {
                putIntPref(context, "rotate_ad_counter", 0);
                putIntPref(context, "ad_counter_rotate", 0);
                putIntPref(context, "rotate_ad_count", (rotatePosition > 3 ? (randomBetween(rotatePosition - 2, rotatePosition)) : (randomBetween(1, rotatePosition))));
                rotateCount = getIntPref(context, "rotate_ad_count", 0);
            } else {
                int adCounterRotate = getIntPref(context, "ad_counter_rotate", 0);
                boolean flag = (adCounterRotate >= rotateCount);
                if (flag) {
                    putIntPref(context, "ad_counter_rotate", 0);
                    putIntPref(context, "rotate_ad_count", rotatePosition + 1);
                    rotateCount = getIntPref(context, "rotate_ad_count", 0);
                    return true;
                }
            }
        } catch (Exception ignore) {

        }
        return shouldShowAd;
    }


    /**
     * Choose ad network int.
     *
     * @param context the context
     * @return the int
     */
    public static int chooseAdNetwork(Context context) {
        // Returns 1 or 2, never 0. The ratios act as weights: 70 and 30 draw 1..100, and 1..70
        // picks 1. With the defaults 100 and 0 the result is always 1. When both ratios are 0,
        // randomBetween(1, 0) returns 0, which also picks 1.
        int netWorkId = 0;
        int googleRatio = getIntPref(context, "google_ad_ratio", 100);
        int facebookRatio = getIntPref(context, "facebook_ad_ratio", 0);
        int random = AppHelper.randomBetween(1, googleRatio + facebookRatio);
        if (random <= googleRatio) {
            netWorkId = 1;
        } else netWorkId = 2;
        return netWorkId;

    }

    /**
     * Gets device id.
     *
     * @param context the context
     * @return the device id
     */
    public static String getDeviceId(Context context) {
        String deviceID = "No DeviceId";
        try {
            deviceID = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // ANDROID_ID can be null or empty, and so can the result after an exception. Both give
            // the placeholder text.
            if (deviceID == null || deviceID.length() <= 0) {
                deviceID = "No DeviceId";
            }

        } catch (Exception ignored) {

        }
        return deviceID;
    }

    /**
     * Is network available boolean.
     *
     * @param context the context
     * @return the boolean
     */
    public static boolean isNetworkAvailable(Context context) {

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null) {
                NetworkInfo mobileInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo wifiInfo = connectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                // Only mobile and Wi-Fi count, and a connection still connecting counts as
                // available. Other transports report false.
                boolean isMobileAvailable = (mobileInfo != null && mobileInfo
                        .isConnectedOrConnecting());
                boolean isWifiAvailable = (wifiInfo != null && wifiInfo
                        .isConnectedOrConnecting());

                return (isMobileAvailable || isWifiAvailable);
            }
        } catch (Exception ignored) {

        }
        return false;
    }

    public static void resetProgressAdCounters(Context context) {
        int interstitialPosition = AppHelper.getIntPref(context, "interstitial_position", 7);
        AppHelper.putIntPref(context, "progress_ad_counter", 0);
        AppHelper.putIntPref(context, "ad_counter_progress", 0);
        // Draws the same range as the ad checks: 5 to 7 for a position of 7, or 1 to the position
        // when it is 3 or less.
        AppHelper.putIntPref(context,
                "progress_ad_count",
                AppHelper.randomBetween(interstitialPosition > 3 ? interstitialPosition - 2 : 1, interstitialPosition));
    }
    public static void startNextAlarmService(final Context context) {
        // Posted on the main Looper, so callers on any thread (the boot receiver's worker too)
        // can use it. The service call runs 500 ms later.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(context, NextAlarmNotificationService.class);
                NextAlarmNotificationService.enqueue(context, intent);
            }
        }, 500);
    }


}
