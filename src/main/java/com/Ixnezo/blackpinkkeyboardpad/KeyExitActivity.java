/*
 * Exit confirmation screen whose buttons either end the app's task activities or go back to a new
 * start screen. Below them is a vertical list built by KeyMoreAppViewAdapter from
 * KeyHelper.GetPhotoItemList().
 */
package com.Ixnezo.blackpinkkeyboardpad;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Opened by Back on home: Yes closes the app, No returns home. Below, the more-apps rows.
 */
public class KeyExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyboard_exit);
        findViewById(R.id.btnYesForExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes this activity and every activity below it in the task that
                // shares its affinity.
                finishAffinity();
            }
        });
        findViewById(R.id.btnNoForExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new start screen and then finishes this one, so Back from home does not
                // land on the exit screen again.
                startActivity(new Intent(getApplicationContext(), KeyStartActivity.class));
                finish();
            }
        });
        RecyclerView moreApps = findViewById(R.id.rvMoreAppsForExit);
        // A linear layout manager in its default vertical orientation.
        moreApps.setLayoutManager(new LinearLayoutManager(this));
        moreApps.setAdapter(new KeyMoreAppViewAdapter(this, KeyHelper.GetPhotoItemList()));
    }
}
