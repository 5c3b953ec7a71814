package com.Ixnezo.blackpinkkeyboardpad.KeyBoardadapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.Ixnezo.blackpinkkeyboardpad.KeyUtils;

import java.util.ArrayList;

/**
 * A row per font name, drawn in that font, the chosen one checked. A tap stores the row's index
 * as "font_no", the font of the keyboard's key labels.
 */
public class FontsAdapter extends ArrayAdapter<String> {
    private SharedPreferences prefs;

    public FontsAdapter(Context context, ArrayList<String> fonts) {
        super(context, android.R.layout.simple_list_item_single_choice, fonts);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
        row.setTypeface(KeyUtils.getFont(getContext(), position));
        row.setChecked(prefs.getInt("font_no", 0) == position);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefs.edit().putInt("font_no", position).commit();
                notifyDataSetChanged();
            }
        });
        return row;
    }
}
