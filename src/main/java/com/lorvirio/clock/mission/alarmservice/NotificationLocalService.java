/*
 * Posts one app notification from a background job and then stops its own service a few seconds
 * later. Callers hand work to enqueueNotification, and the job framework calls onHandleWork on a
 * worker thread. That calls showNotification, which builds the text and starts a NotificationTask.
 * The task can fetch a picture off the main thread. Back on the main thread it sets up the
 * channel, posts the notification, records the post time and a running count in preferences, and
 * schedules stopServiceTask through the handler created in onCreate.
 */
package com.lorvirio.clock.mission.alarmservice;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.app.JobIntentService;

import androidx.core.app.NotificationCompat;

import alarm.ads.AppHelper;

import app.common.text.builder.TextBuilder;

import com.lorvirio.clock.mission.DashboardActivity;
import com.lorvirio.clock.mission.R;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@SuppressLint("DefaultLocale")
public class NotificationLocalService
        extends JobIntentService {
    public String logTag = "NotificationLocalService";
    /**
     * Delay in milliseconds between posting and stopping the service: 5000 ms, so five seconds.
     */
    public int refreshIntervalMillis = 5000;
    /**
     * Only set in onCreate, and both onPostExecute and stopServiceTask depend on it, so nothing
     * may use it before the service is created.
     */
    public Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        // A Handler made without a looper binds to the thread running onCreate, which for a
        // service is the main thread, so the delayed stop runs there.
        this.handler = new Handler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every call uses job id 1000, and JobIntentService expects one fixed id for all work enqueued
     * to the same service class, so the id should stay the same across all callers.
     */
    public static void enqueueNotification(Context context, Intent intent) {
        ComponentName serviceName = new ComponentName(context, NotificationLocalService.class);
        // job id 1000
        JobIntentService.enqueueWork(context, serviceName, 1000, intent);
    }

    /**
     * Each enqueued intent leads to the same notification whatever it carries, and exceptions are
     * caught here so the job still completes.
     */
    @Override
    public void onHandleWork(Intent intent) {
        try {
            Bundle extras = intent.getExtras();
            showNotification();
        } catch (Exception ex) {
        }
    }

    /**
     * It first removes any still pending copy of itself, so a stop queued by an earlier
     * notification does not fire a second time.
     */
    public Runnable stopServiceTask = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(stopServiceTask);
            try {
                stopSelf();
            } catch (Exception ex) {
            }
        }
    };


    /**
     * The task gets a null image URL, so doInBackground skips the download and largeIcon stays
     * null.
     */
    public void showNotification() {
        String title = "" + getString(R.string.app_name);
        String contentText = TextBuilder.newBuilder("").append(
getApplicationContext().getString(R.string.notification_text)).toString();
        // start async task
        NotificationTask notificationTask =
        new NotificationTask(getApplicationContext(), title, contentText, null);
        notificationTask.execute();
    }

    public class NotificationTask
            extends AsyncTask<String, String, Void> {
        public String imageUrl;
        public Context context;
        public Bitmap largeIcon = null;
        public String contentText;

        /**
         * Runs off the main thread. A bitmap is only downloaded and decoded when an image URL was
         * given and the network is reported available; otherwise largeIcon stays null.
         */
        @Override
        protected Void doInBackground(String... f_url) {
            try {
                if (imageUrl != null && AppHelper.isNetworkAvailable(context)) {
                    URL url = new URL(imageUrl);
                    URLConnection connection = url.openConnection();
                    largeIcon = BitmapFactory.decodeStream(connection.getInputStream());

                }
            } catch (Exception e) {
            }
            return null;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (largeIcon != null) {
                try {
                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                    bigPictureStyle.bigPicture(largeIcon);
                    bigPictureStyle.setSummaryText(contentText);

                } catch (Exception ex) {
                }
            }
            try {
                Intent intent = new Intent(context, DashboardActivity.class);
                intent.putExtra("notify_open", "notify_open");
                // The stack builder object will contain an artificial back stack for
                // the
                // started Activity.
                // This ensures that navigating backward from the Activity leads out of
                // your application to the Home screen.
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addParentStack(DashboardActivity.class);
                stackBuilder.addNextIntent(intent);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on each
                // post and replaces its extras with those of the new intent.
                PendingIntent
                        pendingIntent =
                        stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationManager
                        notificationManager =
                        (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
                // Notification channels exist only from API 26, so older versions skip this block
                // and rely on the builder's priority instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String channelId = "AlarmClock";
                    String channelDescription = "Alarm Clock with Missions";
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    NotificationChannel notificationChannel = new NotificationChannel(channelId, channelId, importance);
                    notificationChannel.setDescription(channelDescription);
                    notificationChannel.enableLights(true);
                    notificationChannel.setLightColor(Color.RED);
                    notificationChannel.enableVibration(true);
                    // The array alternates off and on durations in milliseconds: wait 100 ms,
                    // vibrate 200 ms, wait 300 ms, and so on.
                    notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    notificationChannel.setShowBadge(false);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                // This channel id must match the one created above, or on API 26 and up the
                // notification is not shown.
                NotificationCompat.Builder
                        builder =
                        new NotificationCompat.Builder(context, "AlarmClock");

                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                inboxStyle.setSummaryText(contentText);
                builder.setStyle(inboxStyle);


                // small icon
                builder.setSmallIcon(R.drawable.ic_alarm_notification);


                // large icon
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));

                // accent color
                builder.setColor(Color.parseColor("#009fe3"));

                builder.setColorized(true);

                // this is the main title
                builder.setContentTitle(getString(R.string.app_name));
                // content text
                builder.setContentText(contentText);
                // This priority only takes effect below API 26; on newer versions the channel's
                // IMPORTANCE_HIGH decides how prominent the notification is.
                builder.setPriority(NotificationCompat.PRIORITY_MAX);

                // where the intent is supposed to go when clicked on the notification
                builder.setContentIntent(pendingIntent);

                // Notification.FLAG_AUTO_CANCEL
                builder.setAutoCancel(true);
                Notification notification = builder.build();
                // The id is always 0, so each new notification replaces the previous one instead
                // of stacking.
                notificationManager.notify(0, notification);
                // Records when the notification was posted, as day, month abbreviation, year and
                // 12-hour clock time. The US locale keeps the month in English whatever the device
                // language.
                Calendar dateHeading = Calendar.getInstance();
                String
                        formatedTimeWithoutSeconds =
                        new SimpleDateFormat("dd-MMM-yyyy hh:mm", Locale.US)
                                .format(dateHeading.getTime());

                AppHelper
                        .putStringPref(getApplicationContext(), "APP_NOTIFY_DATA_GENERATED",
                                formatedTimeWithoutSeconds);

                // Running count of posted notifications. It is read with a default of 0, so the
                // first post stores 1 and the next stores 2.
                int
                        generationCountAppStored =
                        AppHelper
                                .getIntPref(getApplicationContext(), "notification_generate_count",
                                        0);
                AppHelper
                        .putIntPref(getApplicationContext(), "notification_generate_count",
                                generationCountAppStored + 1);

            } catch (Exception e) {
                // Nothing is posted or stored; the failure is at least reported.
                e.printStackTrace();
            }


            // Reached whether or not posting succeeded, so the service stops about five seconds
            // after the task finishes.
            handler.postDelayed(stopServiceTask, refreshIntervalMillis);
        }

        /**
         * imageUrl may be null, which turns off the download in doInBackground.
         */
        public NotificationTask(Context context, String title, String contentText,
                                String imageUrl) {
            super();
            this.context = context;
            this.imageUrl = imageUrl;
            this.contentText = contentText;
        }


    }
}
