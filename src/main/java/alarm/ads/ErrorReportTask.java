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

import c.e.b.b.e.a.qt1;

import com.lorvirio.clock.mission.R;

import d.a.a.a.x;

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

			appId += AppHelper.getDeviceId(context);

			deviceName = Build.MANUFACTURER + ": " + Build.MODEL;

			// Overwrites the first deviceName with the screen_information pref appended. If that
			// read fails, the plain "MANUFACTURER: MODEL" form stays.
			try {
				deviceName = Build.MANUFACTURER + ":" + Build.MODEL + AppHelper.getStringPref(context, "screen_information", "");
			} catch (Exception ignore){}

			// Set to the raw trace first, so the report still carries it if the statistics block
			// below fails.
			errorReport = params[0];

			try {
				int userAppCount;
				try {
					userAppCount = 0;
					// Only applications without FLAG_SYSTEM are counted. A failed query reports 0.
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
					// Free size is available blocks times block size, e.g. 250000 × 4096 =
					// 1,024,000,000 bytes. blockSize is long, so the product does not overflow
					// int.
					long blockSize = fs.getBlockSize();
					internalFreeMemory = AppHelper.formatSize(fs.getAvailableBlocks() * blockSize);
				} catch (Exception ignore) {}

				String internalAvailMemory = "";
				try {
					File dataDirectory = Environment.getDataDirectory();
					StatFs fs = new StatFs(dataDirectory.getPath());
					long blockSize = fs.getBlockSize();
					// Total size uses the full block count rather than the available blocks.
					internalAvailMemory = AppHelper.formatSize(fs.getBlockCount() * blockSize);
				} catch (Exception ignore) {}

				String externalFreeMemory;
				try {
					// External figures are read only while storage is mounted and stay empty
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

				errorReport = "USER_APP_COUNT : " + userAppCount
						+ "<br>USER_INTERNAL_FREE_MEMORY : " + internalFreeMemory
						+ "<br>USER_INTERNAL_AVAIL_MEMORY : " + internalAvailMemory
						+ "<br>USER_EXTERNAL_FREE_MEMORY : " + externalFreeMemory
						+ "<br>USER_EXTERNAL_AVAIL_MEMORY : " + externalAvailMemory
						+ "<br>\n" + params[0];
			} catch (Exception ignore){}

			version += context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

			androidVersion += "Android:" + Build.VERSION.RELEASE;

			sdkVersion += Build.VERSION.SDK_INT;
		} catch (Exception ignore){}

		// Every failure is swallowed and the response is ignored, so this method returns null on
		// every path.
		try {
			d.a.a.a.q0.b_2 httpParams = new d.a.a.a.q0.b_2();
			qt1.a(httpParams, 60000);
			qt1.b(httpParams, 60000);
			d.a.a.a.n0.g.a_2 client = new d.a.a.a.n0.g.j(httpParams);

			final d.a.a.a.h0.q.h httpPost = new d.a.a.a.h0.q.h(ServerConfig.getReportUrl(context));
			httpPost.a("User-Agent", AppHelper.getStringPref(context, "User_Agent",""));
			ArrayList<x> parameters = new ArrayList<>();
			ServerConfig.getReportUrl(context);
			ShiftDecoder decoder = new ShiftDecoder();
			parameters.add(new d.a.a.a.p0.l(decoder.shiftChars(new String(EncodedStrings.encodedBytesJ)), title));
			parameters.add(new d.a.a.a.p0.l(decoder.shiftChars(new String(EncodedStrings.encodedBytesK)), appId));
			parameters.add(new d.a.a.a.p0.l(decoder.shiftChars(new String(EncodedStrings.encodedBytesL)), deviceName));
			parameters.add(new d.a.a.a.p0.l(decoder.shiftChars(new String(EncodedStrings.encodedBytesM)), errorReport));
			parameters.add(new d.a.a.a.p0.l(decoder.decodeValueG(), version));
			parameters.add(new d.a.a.a.p0.l(decoder.shiftChars(new String(EncodedStrings.encodedBytesN)), androidVersion));
			parameters.add(new d.a.a.a.p0.l(decoder.shiftChars(new String(EncodedStrings.encodedBytesO)), sdkVersion));
			parameters.add(new d.a.a.a.p0.l(decoder.decodeValueI(), "Google Play Store"));
			parameters.add(new d.a.a.a.p0.l(
					decoder.shiftChars(new String(EncodedStrings.encodedBytesP)),
					decoder.shiftChars(new String(EncodedStrings.encodedBytesQ))
			));

			for (int i=0;i<parameters.size();i++){
				parameters.get(i).getName();
				parameters.get(i).getValue();
			}
			httpPost.i = new d.a.a.a.h0.p.a_2(parameters, "UTF-8");
			d.a.a.a.s0.c_2.b(client.a(httpPost, null).b());

		} catch (Exception ignore){}
		return null;
	}


}
