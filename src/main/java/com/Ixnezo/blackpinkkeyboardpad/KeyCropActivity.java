package com.Ixnezo.blackpinkkeyboardpad;

import androidx.appcompat.app.AppCompatActivity;

public class KeyCropActivity extends AppCompatActivity {
}
