/*
 * Binds the language names to a multiple-choice list that reads and changes the shared static
 * KeyUtils.langueges directly. Each change is persisted through KeyUtils.setLangAdapter as the
 * list the keyboard later cycles through.
 */
package com.Ixnezo.blackpinkkeyboardpad.KeyBoardadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.Toast;

import com.Ixnezo.blackpinkkeyboardpad.KeyUtils;

import java.util.ArrayList;

/**
 * A row per language, checked when KeyUtils.langueges holds it as "name.index" (index = the row).
 * A tap adds or removes it, never leaving the list empty, and saves the list.
 */
public class LangAdapter extends ArrayAdapter<String> {

    public LangAdapter(Context context, ArrayList<String> langs) {
        super(context, android.R.layout.simple_list_item_multiple_choice, langs);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
        // Ties the name to its row. For example, row 2 named "French" becomes "French.2", and the
        // keyboard takes the number after the last dot as the language index.
        final String entry = getItem(position) + "." + position;
        row.setChecked(KeyUtils.langueges.contains(entry));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!KeyUtils.langueges.contains(entry)) {
                    KeyUtils.langueges.add(entry);
                } else if (KeyUtils.langueges.size() > 1) {
                    KeyUtils.langueges.remove(entry);
                } else {
                    Toast.makeText(getContext(), "Keep at least one language", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Saved before redrawing, since the keyboard's language key reads the stored list,
                // not this in-memory one.
                KeyUtils.setLangAdapter(getContext());
                notifyDataSetChanged();
            }
        });
        return row;
    }
}
