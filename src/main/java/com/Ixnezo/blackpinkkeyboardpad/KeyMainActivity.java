/*
 * Shows the keyboard_main layout and nothing more; it has no menu, ads or navigation logic of its
 * own.
 */
package com.Ixnezo.blackpinkkeyboardpad;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class KeyMainActivity extends AppCompatActivity {

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyboard_main);
    }
}
