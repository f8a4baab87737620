/*
 * Background task that builds a crash report from the stack trace passed as its first parameter,
 * plus app, device and storage details. It posts the report as a URL-encoded form to the report
 * URL from ServerConfig. Each form field name comes from ShiftDecoder applied to bytes held in
 * EncodedStrings. All failures are swallowed: a step that throws leaves its field empty, a failed
 * request is dropped, and doInBackground returns null in every case.
 */
package alarm.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import app.text.EncodedStrings;
import app.text.ShiftDecoder;

import com.lorvirio.clock.mission.R;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.AbstractHttpClient;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.protocol.HttpContext;
import cz.msebera.android.httpclient.util.EntityUtils;

import server.ServerConfig;

import java.io.File;
import java.util.ArrayList;

/**
 * Sends crash report to server
 *
 */
public class ErrorReportTask extends AsyncTask<String,Void,String> {

	public Context context;
	
	public ErrorReportTask(Context context){
		super();
		this.context = context;
	}

	@Override
	public String doInBackground(String... params) {

		// Every field starts empty, so the form can still be sent when gathering stops midway.
		String title = "";
		String appId = "";
		String deviceName = "";
		String errorReport = "";
		String version = "";
		String androidVersion = "";
		String sdkVersion = "";

		// a failure leaves all following fields empty
		try {
			title = context.getString(R.string.app_name)+"("+context.getPackageName()+")";

			// Appending to an empty string turns a null device id into the text "null" instead of
			// throwing.
			appId += AppHelper.getDeviceId(context);

			deviceName = Build.MANUFACTURER + ": " + Build.MODEL;

			try {
				// Replaces the value set just above with one that has no space after the colon and
				// the stored screen info appended. If the preference read throws, the earlier
				// value stays.
				deviceName = Build.MANUFACTURER + ":" + Build.MODEL + AppHelper.getStringPref(context, "screen_information", "");
			} catch (Exception ignore){}

			// Set before the extra details, so the bare stack trace is still sent if building the
			// longer report below fails.
			errorReport = params[0];

			try {
				int userAppCount;
				try {
					userAppCount = 0;
					// Counts installed apps without the FLAG_SYSTEM bit; any failure reports 0,
					// the same as a real zero.
					for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA)) {
						if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
							userAppCount++;
						}
					}
				} catch (Exception ignore) {
					userAppCount = 0;
				}

				String internalFreeMemory = "";
				try {
					File dataDirectory = Environment.getDataDirectory();
					StatFs fs = new StatFs(dataDirectory.getPath());
					// The int block count times the long blockSize gives a long product, so large
					// volumes do not overflow.
					long blockSize = fs.getBlockSize();
					internalFreeMemory = AppHelper.formatSize(fs.getAvailableBlocks() * blockSize);
				} catch (Exception ignore) {}

				// Holds the total partition size (block count times block size), while
				// internalFreeMemory holds the available part.
				String internalAvailMemory = "";
				try {
					File dataDirectory = Environment.getDataDirectory();
					StatFs fs = new StatFs(dataDirectory.getPath());
					long blockSize = fs.getBlockSize();
					internalAvailMemory = AppHelper.formatSize(fs.getBlockCount() * blockSize);
				} catch (Exception ignore) {}

				String externalFreeMemory;
				try {
					// External figures are filled only when storage is mounted and stay empty
					// otherwise.
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						File externalStorageDirectory = Environment.getExternalStorageDirectory();
						StatFs fs = new StatFs(externalStorageDirectory.getPath());
						long blockSize = fs.getBlockSize();
						externalFreeMemory = AppHelper.formatSize(fs.getAvailableBlocks() * blockSize);
					} else {
						externalFreeMemory = "";
					}
				} catch (Exception ignore) {
					externalFreeMemory = "";
				}

				String externalAvailMemory;
				try {
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						File externalStorageDirectory = Environment.getExternalStorageDirectory();
						StatFs fs = new StatFs(externalStorageDirectory.getPath());
						long blockSize = fs.getBlockSize();
						externalAvailMemory = AppHelper.formatSize(fs.getBlockCount() * blockSize);
					} else {
						externalAvailMemory = "";
					}
				} catch (Exception ignore) {
					externalAvailMemory = "";
				}

				// Prepends the app count and storage lines, joined by <br> markers, to the
				// original stack trace.
				errorReport = "USER_APP_COUNT : " + userAppCount
						+ "<br>USER_INTERNAL_FREE_MEMORY : " + internalFreeMemory
						+ "<br>USER_INTERNAL_AVAIL_MEMORY : " + internalAvailMemory
						+ "<br>USER_EXTERNAL_FREE_MEMORY : " + externalFreeMemory
						+ "<br>USER_EXTERNAL_AVAIL_MEMORY : " + externalAvailMemory
						+ "<br>\n" + params[0];
			} catch (Exception ignore){}

			// A lookup failure here also leaves androidVersion and sdkVersion empty, because they
			// follow in the same try.
			version += context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

			androidVersion += "Android:" + Build.VERSION.RELEASE;

			sdkVersion += Build.VERSION.SDK_INT;
		} catch (Exception ignore){}

		try {
			BasicHttpParams httpParams = new BasicHttpParams();
			// Connect and socket-read timeouts are 60000 ms each.
			HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
			HttpConnectionParams.setSoTimeout(httpParams, 60000);
			AbstractHttpClient client = new DefaultHttpClient(httpParams);

			final HttpPost httpPost = new HttpPost(ServerConfig.getReportUrl(context));
			// The user agent comes from a stored preference and is empty when none was saved.
			httpPost.addHeader("User-Agent", AppHelper.getStringPref(context, "User_Agent",""));
			ArrayList<NameValuePair> parameters = new ArrayList<>();
			ServerConfig.getReportUrl(context);
			ShiftDecoder decoder = new ShiftDecoder();
			// Field values are the data gathered above, sent in this order.
			parameters.add(new BasicNameValuePair(decoder.shiftChars(new String(EncodedStrings.encodedBytesJ)), title));
			parameters.add(new BasicNameValuePair(decoder.shiftChars(new String(EncodedStrings.encodedBytesK)), appId));
			parameters.add(new BasicNameValuePair(decoder.shiftChars(new String(EncodedStrings.encodedBytesL)), deviceName));
			parameters.add(new BasicNameValuePair(decoder.shiftChars(new String(EncodedStrings.encodedBytesM)), errorReport));
			parameters.add(new BasicNameValuePair(decoder.decodeValueG(), version));
			parameters.add(new BasicNameValuePair(decoder.shiftChars(new String(EncodedStrings.encodedBytesN)), androidVersion));
			parameters.add(new BasicNameValuePair(decoder.shiftChars(new String(EncodedStrings.encodedBytesO)), sdkVersion));
			// This entry and the last pair carry fixed values rather than gathered data.
			parameters.add(new BasicNameValuePair(decoder.decodeValueI(), "Google Play Store"));
			parameters.add(new BasicNameValuePair(
					decoder.shiftChars(new String(EncodedStrings.encodedBytesP)),
					decoder.shiftChars(new String(EncodedStrings.encodedBytesQ))
			));

			for (int i=0;i<parameters.size();i++){
				parameters.get(i).getName();
				parameters.get(i).getValue();
			}
			// The form is encoded as UTF-8, so non-ASCII stack traces and device names are kept
			// intact.
			httpPost.setEntity(new UrlEncodedFormEntity(parameters, "UTF-8"));
			// The response body is read in full and discarded; no reply changes the result.
			EntityUtils.toString(client.execute(httpPost, (HttpContext) null).getEntity());

		} catch (Exception ignore){}
		return null;
	}


}
