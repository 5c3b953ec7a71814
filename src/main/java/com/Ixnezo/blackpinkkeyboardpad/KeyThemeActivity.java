/*
 * Fills a grid with one image per entry of res, each showing that theme drawable as its
 * background. A tap stores the tapped position in the default preferences, and KeySimpleIME later
 * indexes res with the same number. When ads are on, a banner goes under the grid.
 */
package com.Ixnezo.blackpinkkeyboardpad;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Theme picker, opened for a result. A tap stores the theme's number as "theme_no" (the index into
 * kbd_trans .. kbd_trans8) and returns RESULT_OK.
 */
public class KeyThemeActivity extends KeyMenuActivity {

    /**
     * Stored theme_no values are positions in this array and KeySimpleIME reads it directly, so
     * reordering entries changes which theme a saved number shows.
     */
    static int[] res = new int[]
            {
                    R.drawable.kbd_trans, R.drawable.kbd_trans1,
                    R.drawable.kbd_trans2, R.drawable.kbd_trans3,
                    R.drawable.kbd_trans4, R.drawable.kbd_trans5,
                    R.drawable.kbd_trans6, R.drawable.kbd_trans7,
                    R.drawable.kbd_trans8
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyboard_theme);
        setToolbar("Keyboard Theme");

        GridView themes = findViewById(R.id.gvThemeForActivityTheme);
        themes.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return res.length;
            }

            @Override
            public Object getItem(int position) {
                return res[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView theme = new ImageView(KeyThemeActivity.this);
                // Each cell is 80dp tall, converted to pixels; at density 2.0 that is 160px.
                theme.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (80 * getResources().getDisplayMetrics().density)));
                theme.setBackgroundResource(res[position]);
                return theme;
            }
        });
        themes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // commit writes synchronously, so the stored number is in place before the caller
                // receives RESULT_OK and before the keyboard next starts its input view.
                PreferenceManager.getDefaultSharedPreferences(KeyThemeActivity.this).edit().putInt("theme_no", position).commit();
                setResult(RESULT_OK);
                finish();
            }
        });

        // Adds a banner only when BTSapp.isnative is "1" and the container exists.
        FbInter.getInstance().fb_baner(findViewById(R.id.banner_AdView), getBaseContext());
    }
}
