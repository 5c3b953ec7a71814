package com.Ixnezo.blackpinkkeyboardpad;

import android.inputmethodservice.InputMethodService;

public class KeySimpleIME extends InputMethodService {
}
