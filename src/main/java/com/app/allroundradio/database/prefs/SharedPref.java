/*
 * Reads two link settings from the private "setting" preferences file, falling back to fixed
 * defaults when a key has never been written.
 */
package com.app.allroundradio.database.prefs;

import android.content.Context;
import android.content.SharedPreferences;

// The app's settings, kept in its SharedPreferences.
public class SharedPref {

    private final SharedPreferences sharedPreferences;

    public SharedPref(Context context) {
        sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    /**
     * The drawer test compares the more-apps intent against this value, not a fixed string.
     */
    public String getMoreAppsUrl() {
        return sharedPreferences.getString("more_apps_url", "https://play.google.com/store/apps");
    }

    public String getPrivacyPolicyUrl() {
        return sharedPreferences.getString("privacy_policy_url", "https://www.stationhost.example/privacy-policy");
    }
}
