package alarm.ads;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Crash reporter
 *
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {
	
	public Thread.UncaughtExceptionHandler defaultHandler;
	public Context context;
	
	public CrashReporter(Context context){
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}
	

	@Override
	public void uncaughtException(Thread thread, Throwable error) {
		
		final StringWriter writer = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(writer);
		error.printStackTrace(printWriter);
		String stacktrace = writer.toString();
		printWriter.close();
		
		// The report is sent only when the network check passes, and it is sent before the previous
		// handler, which ends the process, runs.
		if(AppHelper.isNetworkAvailable(context)){
			try {
				new ErrorReportTask(context).execute(stacktrace).get();
			} catch (Exception ignore) {}
		}
		
		defaultHandler.uncaughtException(thread, error);
	}

	
	
}
