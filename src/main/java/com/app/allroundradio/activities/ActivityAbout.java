/*
 * Sets up the about page: a toolbar serves as the action bar with an up arrow, and the app version
 * is appended to its label text; the up arrow only finishes the activity.
 */
package com.app.allroundradio.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.allroundradio.BuildConfig;
import com.app.allroundradio.R;

public class ActivityAbout extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Must come before getSupportActionBar, which has no bar to return until this toolbar is
        // installed.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.about_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView txt_app_version = findViewById(R.id.txt_app_version);
        txt_app_version.setText(getString(R.string.sub_about_app_version) + " " + BuildConfig.VERSION_NAME);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
