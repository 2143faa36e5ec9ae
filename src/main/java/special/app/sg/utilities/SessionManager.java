package special.app.sg.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Keeps the session in SharedPreferences: the server token, and the cities JSON (with their
 * regions) that the filter screen reads again on each city change.
 */
public class SessionManager {

    private static final String PREF_NAME = "special_app_sg_session";
    private static final String KEY_SERVER_TOKEN = "Server_token";
    private static final String KEY_CITIES = "Count_Cit";

    private SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The token is empty until one is stored, since it travels in URLs and form parameters.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        user.put(KEY_SERVER_TOKEN, pref.getString(KEY_SERVER_TOKEN, ""));
        return user;
    }

    public void set_Count_Cit(String cities) {
        pref.edit().putString(KEY_CITIES, cities).apply();
    }

    public String getCount_Cit() {
        return pref.getString(KEY_CITIES, "[]");
    }
}
