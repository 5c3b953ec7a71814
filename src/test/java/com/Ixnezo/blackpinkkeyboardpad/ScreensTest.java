/*
 * Robolectric tests that drive the keyboard's settings screens the way a user would. Each test
 * opens a screen by clicking its button on KeyStartActivity and acts on its views. It then checks
 * what landed in the default SharedPreferences, and reopens the screen to see that the stored
 * choice is read back. reset runs before every test so each one starts from the same static state
 * and permissions.
 */
package com.Ixnezo.blackpinkkeyboardpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The default preferences of the Robolectric application, the same store the screens write to.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void reset() {
        // Static state, so it is cleared here to stop a language list built by an earlier test
        // from carrying over.
        KeyUtils.langueges.clear();
        BTSapp.mInterstitialAd = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Makes another package's IME the default input method, so this app's keyboard is not the
        // selected one during the tests.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.other/.Ime");
    }

    /** Clicks the home button and opens the screen it starts. */
    private static <T extends Activity> T openFromHome(int button, Class<T> screen) {
        KeyStartActivity home = Robolectric.setupActivity(KeyStartActivity.class);
        home.findViewById(button).performClick();
        // The click only records an intent. The assert proves the button targets the expected
        // screen, and the screen is then built from that intent so any extras it carries reach it.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static CheckedTextView row(Activity screen, int list, int position) {
        ListView listView = screen.findViewById(list);
        // Builds the row straight from the adapter with no recycled view, so it shows the
        // adapter's current checked state even though the list was never laid out.
        return (CheckedTextView) listView.getAdapter().getView(position, null, listView);
    }

    @Test
    public void pickedThemeIsStoredAndOverlaysThePhotoPreview() {
        KeyThemeActivity themes = openFromHome(R.id.btnChangeStyleForStartActivity, KeyThemeActivity.class);
        GridView grid = themes.findViewById(R.id.gvThemeForActivityTheme);
        assertEquals(9, grid.getAdapter().getCount());
        // Position 3 with id 3; the screen should store theme_no 3 and finish with RESULT_OK.
        grid.performItemClick(null, 3, 3);
        assertEquals(3, prefs.getInt("theme_no", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(themes).getResultCode());
        assertTrue(themes.isFinishing());

        KeyChooseImageActivity photo = openFromHome(R.id.btnChooseImageForStartActivity, KeyChooseImageActivity.class);
        // Theme 3 shows up on the photo screen as the kbd_trans3 overlay behind the keyboard
        // preview.
        assertEquals(R.drawable.kbd_trans3, shadowOf(photo.ivKB.getBackground()).getCreatedFromResId());
    }

    @Test
    public void checkedLanguagesAreKeptAndTheLastOneCannotBeUnchecked() {
        KeyLangActivity langs = openFromHome(R.id.btnLangForStartActivity, KeyLangActivity.class);
        row(langs, R.id.lvLangForActivityLang, 31).performClick();
        row(langs, R.id.lvLangForActivityLang, 1).performClick();

        langs = openFromHome(R.id.btnLangForStartActivity, KeyLangActivity.class);
        // Rows 0, 1 and 2 must start checked. After checking 31 and unchecking 1, rows 0, 2 and 31
        // remain, stored as a JSON array of "name.position" strings.
        assertEquals("[\"English.0\",\"English(QWERTZ).2\",\"Russian.31\"]", prefs.getString("SelectedLanguages", null));
        assertTrue(row(langs, R.id.lvLangForActivityLang, 31).isChecked());
        assertFalse(row(langs, R.id.lvLangForActivityLang, 1).isChecked());

        row(langs, R.id.lvLangForActivityLang, 0).performClick();
        row(langs, R.id.lvLangForActivityLang, 2).performClick();
        // After 0 and 2 are unchecked, 31 is the only one left. This click must be refused, so the
        // stored list stays as is and a toast explains why.
        row(langs, R.id.lvLangForActivityLang, 31).performClick();
        assertEquals("[\"Russian.31\"]", prefs.getString("SelectedLanguages", null));
        assertEquals("Keep at least one language", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedFontIsStoredAndMarked() {
        KeyFontActivity fonts = openFromHome(R.id.btnFontForStartActivity, KeyFontActivity.class);
        ListAdapter adapter = ((ListView) fonts.findViewById(R.id.lvFontForActivityFont)).getAdapter();
        // 33 rows, so positions 0 to 32; row 32 is the last.
        assertEquals(33, adapter.getCount());
        CheckedTextView serifBold = row(fonts, R.id.lvFontForActivityFont, 2);
        assertEquals(Typeface.BOLD, serifBold.getTypeface().getStyle());
        serifBold.performClick();
        assertEquals(2, prefs.getInt("font_no", 0));
        assertTrue(row(fonts, R.id.lvFontForActivityFont, 2).isChecked());

        CheckedTextView asset = row(fonts, R.id.lvFontForActivityFont, 32);
        assertNotEquals(Typeface.DEFAULT, asset.getTypeface());
        asset.performClick();
        assertEquals(32, prefs.getInt("font_no", 0));
        // Only one font is marked at a time: choosing row 32 clears the mark on row 2.
        assertFalse(row(fonts, R.id.lvFontForActivityFont, 2).isChecked());
    }

    @Test
    public void keypadSwitchesAreStoredAndReadBack() {
        // Ids are in the same order as before[] below.
        int[] switches = {R.id.swSoundForKeypadSetting, R.id.swVibrateForKeypadSetting, R.id.swPreviewForKeypadSetting};
        KeypadSettingActivity settings = openFromHome(R.id.ivKeyboardSettingForStartActivity, KeypadSettingActivity.class);
        boolean[] before = new boolean[3];
        for (int i = 0; i < 3; i++) {
            CompoundButton sw = settings.findViewById(switches[i]);
            before[i] = sw.isChecked();
            sw.toggle();
        }
        // Only the sound key is read directly. It is read with before[0] as default, so a value
        // never written would fail the check.
        assertEquals(!before[0], prefs.getBoolean(KeypadSettingActivity.SOUND, before[0]));
        settings = openFromHome(R.id.ivKeyboardSettingForStartActivity, KeypadSettingActivity.class);
        for (int i = 0; i < 3; i++) {
            assertEquals(!before[i], ((CompoundButton) settings.findViewById(switches[i])).isChecked());
        }
    }
}
