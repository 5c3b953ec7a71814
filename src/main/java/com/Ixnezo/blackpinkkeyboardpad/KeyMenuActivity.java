package com.Ixnezo.blackpinkkeyboardpad;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * The toolbar and its menu for the theme, keypad-settings and crop screens: Up acts as Back;
 * share, more apps and rate start external intents, with a toast when no app opens the link.
 */
public class KeyMenuActivity extends AppCompatActivity {

    /**
     * The other screens' toolbar idiom: the layout's toolbar as the action bar, its toolbar_title
     * set in KeyHelper.txtface, Up shown.
     */
    void setToolbar(String title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tool_title = toolbar.findViewById(R.id.toolbar_title);
        tool_title.setText(title);
        tool_title.setTypeface(KeyHelper.txtface);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.shareapp) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, KeyHelper.share_string + KeyHelper.package_name);
            startActivity(sharingIntent);
        } else if (id == R.id.moreapp || id == R.id.rateus) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(id == R.id.moreapp ? KeyHelper.account_string : KeyHelper.package_name)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
