package special.app.sg.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class Check_Con {

    private Context context;

    private Check_Con(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Asks the given context's connectivity each time, so no stale context is kept.
     */
    public static Check_Con getInstance(Context context) {
        return new Check_Con(context);
    }

    /**
     * True when the active network is connected; false when there is none.
     */
    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
