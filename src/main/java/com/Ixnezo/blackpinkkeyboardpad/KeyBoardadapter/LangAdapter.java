package com.Ixnezo.blackpinkkeyboardpad.KeyBoardadapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class LangAdapter extends ArrayAdapter<String> {
    public LangAdapter(Context context, ArrayList<String> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
