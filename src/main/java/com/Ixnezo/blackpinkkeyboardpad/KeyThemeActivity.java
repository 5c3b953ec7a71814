package com.Ixnezo.blackpinkkeyboardpad;

import androidx.appcompat.app.AppCompatActivity;

public class KeyThemeActivity extends AppCompatActivity {
}
