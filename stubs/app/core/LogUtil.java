// Stand-in for the log helper of the ExoPlayer copy bundled in Google Mobile Ads (the SDK is not
// served): warnings go to android.util.Log.
package app.core;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
