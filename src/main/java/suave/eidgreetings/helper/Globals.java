/*
 * Answers whether the device has a network connection, using the system connectivity service.
 */
package suave.eidgreetings.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Globals {

    /**
     * True while the connectivity service reports an active, connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which yields false instead of throwing.
        return info != null && info.isConnected();
    }
}
