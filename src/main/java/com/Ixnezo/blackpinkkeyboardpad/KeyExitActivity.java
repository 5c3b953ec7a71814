package com.Ixnezo.blackpinkkeyboardpad;

import androidx.appcompat.app.AppCompatActivity;

public class KeyExitActivity extends AppCompatActivity {
}
