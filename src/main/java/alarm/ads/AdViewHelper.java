/*
 * Static helpers that read and reset the adView and adLoaded fields kept on the application
 * object, reached by casting the context's application context to MyApplication. destroyAdView
 * detaches the view from its parent, destroys it and clears both fields, while hasAdView and
 * isAdShown only read them. Every method swallows exceptions, so a failed cast gives false or does
 * nothing.
 */
package alarm.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.lorvirio.clock.mission.utils.MyApplication;

public class AdViewHelper
{
    public static void destroyAdView(Context context)
    {
        try
        {
            MyApplication application;
            application = (MyApplication) context.getApplicationContext();
            if (application.adView != null)
            {
                try
                {
                    // Detaching first lets the view be attached elsewhere later. A parent that is
                    // not a ViewGroup throws into the inner catch, and destroy still runs.
                    if (application.adView.getParent() != null) {
                        ((ViewGroup) application.adView.getParent()).removeView(application.adView);
                    }
                }
                catch (Exception ignore)
                {
                }
                application.adView.destroy();
            }
            // Runs even when adView was already null, so adLoaded is reset once the cast succeeds.
            // If destroy() throws, the outer catch skips both resets.
            application.adView = null;
            application.adLoaded = false;
        }
        catch (Exception ignore1)
        {
        }
    }

    public static boolean hasAdView(Context context)
    {
        boolean result = false;
        try
        {
            MyApplication application;
            application = (MyApplication) context.getApplicationContext();
            if (application.adView != null) {
                result = true;
            }
        }
        catch (Exception ignore)
        {
        }
        return result;
    }

    public static boolean isAdShown(Context context)
    {
        boolean result = false;
        try
        {
            MyApplication application;
            application = (MyApplication) context.getApplicationContext();
            result = application.adLoaded;
        }
        catch (Exception ignore)
        {
        }
        return result;
    }

}
