/*
 * Types into an EditText through KeySimpleIME under Robolectric, using AppStart.startKeyboard to
 * bind and lay out the keyboard as focus would. reset stores two enabled languages, at indexes 0
 * and 31, before each test. The tests check typing with shift, delete, enter and the symbol
 * layout, and that the language key cycles and persists its choice. They also check that rows fill
 * the width and height for several layouts and that the input view picks up the photo, theme,
 * font, vibrate and preview settings stored by other screens.
 */
package com.Ixnezo.blackpinkkeyboardpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private EditText editor;

    @Before
    public void reset() {
        // Entries use the name.index form; CurrLang holds the language index and SelectLang its
        // position in this list, so one switch gives 31 and 1.
        prefs.edit().putString("SelectedLanguages", "[\"English.0\",\"Russian.31\"]").putInt("CurrLang", 0).putInt("SelectLang", 0).commit();
    }

    private KeySimpleIME start() {
        editor = new EditText(app);
        // A multi-line field, under which code 10 lands in the text as a newline.
        editor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        return AppStart.startKeyboard(editor);
    }

    private static void type(KeySimpleIME ime, int... codes) {
        for (int code : codes) {
            // The codes array holds only the pressed code, as for a key with a single code.
            ime.onKey(code, new int[]{code});
        }
    }

    private static List<Keyboard.Key> keys(KeySimpleIME ime) {
        return ime.kv.getKeyboard().getKeys();
    }

    @Test
    public void typesWithShiftDeleteSpaceEnterAndSymbols() {
        KeySimpleIME ime = start();
        // Shift applies only to the next letter, so h becomes H and the rest stay lower case; x is
        // deleted and replaced by e, and 10 adds the newline, giving "Hi there\n".
        type(ime, Keyboard.KEYCODE_SHIFT, 'h', 'i', ' ', 't', 'h', 'e', 'r', 'x', Keyboard.KEYCODE_DELETE, 'e', 10);
        type(ime, Keyboard.KEYCODE_MODE_CHANGE);
        // The symbol layout starts with '1', and switching back brings 'q' first again.
        assertEquals('1', keys(ime).get(0).codes[0]);
        type(ime, '1', Keyboard.KEYCODE_MODE_CHANGE);
        assertEquals('q', keys(ime).get(0).codes[0]);
        assertEquals("Hi there\n1", editor.getText().toString());
    }

    @Test
    public void languageKeyMovesToTheNextEnabledLanguageAndIsKept() {
        KeySimpleIME ime = start();
        type(ime, KeySimpleIME.KEYCODE_LANGUAGE);
        // Types the first key of the new layout, so the expected text follows from the layout
        // rather than a fixed key.
        type(ime, keys(ime).get(0).codes[0]);
        assertEquals("\u0439", editor.getText().toString());
        assertEquals(31, prefs.getInt("CurrLang", 0));
        assertEquals(1, prefs.getInt("SelectLang", 0));

        // Cleared in memory so the second start has to read the language back from preferences.
        KeyUtils.CurrentLang = 0;
        ime = start();
        assertEquals(31, KeyUtils.CurrentLang);
        assertEquals('\u0439', keys(ime).get(0).codes[0]);
        type(ime, KeySimpleIME.KEYCODE_LANGUAGE);
        assertEquals('q', keys(ime).get(0).codes[0]);
    }

    @Test
    public void letterRowsFillTheKeyboardHeightAndWidth() {
        int width = app.getResources().getDisplayMetrics().widthPixels;
        // Each pair is a language index and its expected row count: index 0 gives four rows, and
        // 37 and 21 give five.
        for (int[] lang : new int[][]{{0, 4}, {37, 5}, {21, 5}}) {
            prefs.edit().putInt("CurrLang", lang[0]).commit();
            Keyboard kb = start().kv.getKeyboard();
            Map<Integer, Integer> rowEnds = new TreeMap<>();
            int bottom = 0;
            for (Keyboard.Key key : kb.getKeys()) {
                // Keys are grouped into rows by y, and each row's end is its rightmost key edge.
                rowEnds.merge(key.y, key.x + key.width, Math::max);
                bottom = Math.max(bottom, key.y + key.height);
            }
            assertEquals(lang[1], rowEnds.size());
            // The bottom edge may be off by a twentieth of the height, for example 12 px on a 240
            // px keyboard.
            assertEquals(kb.getHeight(), bottom, kb.getHeight() / 20.0);
            for (int end : rowEnds.values()) {
                // The tolerance is the row count in pixels, 4 or 5, so each row must reach within
                // that of the screen width.
                assertEquals(width, end, lang[1]);
            }
        }
    }

    @Test
    public void inputViewShowsWhatTheOtherScreensStored() throws Exception {
        // A 10x10 PNG written as files/keyboard_image.png, the file the photo screen saves, gives
        // the input view a photo to load.
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "keyboard_image.png"))) {
            Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // theme_no 4 is expected to show kbd_trans4 and font_no 2 a bold face.
        prefs.edit().putInt("theme_no", 4).putInt("font_no", 2).putBoolean(KeypadSettingActivity.VIBRATE, true)
                .putBoolean(KeypadSettingActivity.PREVIEW, false).commit();
        KeySimpleIME ime = start();
        assertNotNull(ime.photo.getDrawable());
        assertEquals(R.drawable.kbd_trans4, shadowOf(ime.theme.getBackground()).getCreatedFromResId());
        assertEquals(Typeface.BOLD, ime.kv.getFont().getStyle());
        assertFalse(ime.kv.isPreviewEnabled());
        ime.onPress('a');
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }
}
