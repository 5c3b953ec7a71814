/*
 * Rebuilds the keyboard from stored settings each time input starts. onStartInputView calls dress,
 * which applies the photo, theme, font and language; loadKeyboard then builds a layout from XML
 * and, for letters, fills its code-0 keys from the string array and re-lays each row. onKey types
 * characters or handles shift, delete, set and language switches. The current set, the shift state
 * and the keyboard are fields these methods share. dress uses the views found in
 * onCreateInputView, which the system calls before starting the input view.
 */
package com.Ixnezo.blackpinkkeyboardpad;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyboard. Its input view is keyboard_main: the photo saved for the orientation, the theme
 * overlay picked by "theme_no" and over them the keys, labelled in the font of "font_no". Set 0 is
 * the letters of KeyUtils.CurrentLang, set 1 the symbols; the language key moves to the next of
 * "SelectedLanguages". Sound, vibration and the key preview follow the keypad settings.
 */
public class KeySimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

    /**
     * A negative code, so it can never equal a typed character's code.
     */
    static final int KEYCODE_LANGUAGE = -101;

    SharedPreferences prefs;
    KeyKeyboardView kv;
    ImageView photo;
    ImageView theme;
    KeyMyKeyBoard keyboard;
    /**
     * 0 for letters, 1 for symbols; the mode-change key flips it with 1 - set.
     */
    int set = 0;
    /**
     * Mirrors the shift state and is copied onto each newly built keyboard.
     */
    boolean shifted;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
    }

    @Override
    public View onCreateInputView() {
        View root = getLayoutInflater().inflate(R.layout.keyboard_main, null);
        photo = root.findViewById(R.id.ivKeyboardPhoto);
        theme = root.findViewById(R.id.ivKeyboardTheme);
        kv = root.findViewById(R.id.keyboard);
        kv.setOnKeyboardActionListener(this);
        return root;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        dress();
    }

    /**
     * Applies what the other screens stored: photo, theme, font, key preview and the language.
     * The system starts the input view each time a field takes the keyboard.
     */
    private void dress() {
        boolean land = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // decodeFile returns null when no photo has been saved, which leaves the image view empty.
        photo.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + (land ? "/keyboard_image_land.png" : "/keyboard_image.png")));
        // theme_no is used directly as an index into KeyThemeActivity.res.
        theme.setBackgroundResource(KeyThemeActivity.res[prefs.getInt("theme_no", 0)]);
        kv.setFont(KeyUtils.getFont(this, prefs.getInt("font_no", 0)));
        kv.setPreviewEnabled(prefs.getBoolean(KeypadSettingActivity.PREVIEW, true));
        // Read back from preferences, so a language picked with the language key survives the
        // service being recreated.
        KeyUtils.CurrentLang = prefs.getInt("CurrLang", 0);
        // Every newly started field begins on letters, unshifted.
        set = 0;
        shifted = false;
        loadKeyboard();
    }

    private void loadKeyboard() {
        boolean land = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int height = (int) getResources().getDimension(land ? R.dimen.land_keyboard_height : R.dimen.keyboard_height);
        if (set == 0) {
            // Each array entry holds one language's rows separated by spaces, for example three
            // space-separated strings for three rows. CurrentLang picks the entry.
            String[] rows = getResources().getStringArray(R.array.lang_letters)[KeyUtils.CurrentLang].split(" ");
            // Four letter rows take the qwerty5 layout; any other count takes qwerty.
            keyboard = new KeyMyKeyBoard(this, rows.length == 4 ? R.xml.qwerty5 : R.xml.qwerty, height, 0);
            layLetters(keyboard, rows);
        } else {
            keyboard = new KeyMyKeyBoard(this, R.xml.symbols, height, 1);
        }
        // A newly built Keyboard would lose the current shift state, so it is copied in here.
        keyboard.setShifted(shifted);
        kv.setKeyboard(keyboard);
    }

    /**
     * Lays the letters of each row onto that row's keys with code 0, drops the keys left over and
     * spreads the letter keys over the width the other keys of the row leave.
     */
    private void layLetters(Keyboard kb, String[] rows) {
        List<Keyboard.Key> keys = kb.getKeys();
        List<Keyboard.Key> rowKeys = new ArrayList<>();
        List<Keyboard.Key> letterKeys = new ArrayList<>();
        int row = -1;
        int lastY = -1;
        // Runs one step past the end with a null key, so the last row gets spread too.
        for (int i = 0; i <= keys.size(); i++) {
            Keyboard.Key key = i < keys.size() ? keys.get(i) : null;
            // Keys come in row order and share y within a row, so a change of y marks a new row.
            // The finished row is spread before the new one is counted.
            if (key == null || key.y != lastY) {
                spread(rowKeys, letterKeys);
                if (key == null) {
                    break;
                }
                row++;
                lastY = key.y;
            }
            if (key.codes[0] == 0) {
                // Code-0 keys past the row's letter count, or in rows the string lacks, are
                // dropped. For example, a row of 10 code-0 keys with the string "asdfghjkl" keeps
                // 9.
                if (row >= rows.length || letterKeys.size() >= rows[row].length()) {
                    // Its row still counts its width when the view resizes the keyboard.
                    key.width = 0;
                    // i-- keeps the index on the key that moved into this slot.
                    keys.remove(i--);
                    continue;
                }
                // The n-th letter key of the row gets the n-th character, as both its code and its
                // label.
                char letter = rows[row].charAt(letterKeys.size());
                key.codes = new int[]{letter};
                key.label = String.valueOf(letter);
                letterKeys.add(key);
            }
            rowKeys.add(key);
        }
    }

    private void spread(List<Keyboard.Key> rowKeys, List<Keyboard.Key> letterKeys) {
        // Starts from the full screen width and subtracts the width and gap of every non-letter
        // key in the row.
        int free = getResources().getDisplayMetrics().widthPixels;
        for (Keyboard.Key key : rowKeys) {
            if (!letterKeys.contains(key)) {
                free -= key.width + key.gap;
            }
        }
        int x = 0;
        int letter = 0;
        for (Keyboard.Key key : rowKeys) {
            if (letterKeys.contains(key)) {
                // Cumulative rounding shares out the remainder. With free 1000 over 3 letters the
                // widths are 333, 333 and 334 before the gap, so the row fills exactly the free
                // width.
                key.width = free * (letter + 1) / letterKeys.size() - free * letter / letterKeys.size() - key.gap;
                letter++;
            }
            // x restarts at 0 for each row, packing its keys from the left edge in their original
            // order.
            key.x = x;
            x += key.width + key.gap;
        }
        // Cleared so the next row starts from empty lists.
        rowKeys.clear();
        letterKeys.clear();
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        InputConnection ic = getCurrentInputConnection();
        // With no field connected, presses are ignored.
        if (ic == null) {
            return;
        }
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                ic.deleteSurroundingText(1, 0);
                break;
            case Keyboard.KEYCODE_SHIFT:
                setShifted(!shifted);
                break;
            case Keyboard.KEYCODE_MODE_CHANGE:
                // Switching sets always lands unshifted.
                set = 1 - set;
                shifted = false;
                loadKeyboard();
                break;
            case KEYCODE_LANGUAGE:
                nextLanguage();
                break;
            // 10 is the newline character's code.
            case 10:
                EditorInfo info = getCurrentInputEditorInfo();
                int action = info == null ? EditorInfo.IME_ACTION_NONE : info.imeOptions & EditorInfo.IME_MASK_ACTION;
                // When the field names an action (such as send or search) and has not asked for a
                // plain enter, enter runs that action; otherwise it types a newline. info is
                // dereferenced only when action is above NONE, which requires info to be non-null.
                if (action > EditorInfo.IME_ACTION_NONE && (info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) == 0) {
                    ic.performEditorAction(action);
                } else {
                    ic.commitText("\n", 1);
                }
                break;
            default:
                // Any other code is typed as that character. A shifted press types uppercase and
                // then clears shift, so shift lasts for one character.
                String text = String.valueOf((char) primaryCode);
                if (shifted) {
                    text = text.toUpperCase();
                    setShifted(false);
                }
                ic.commitText(text, 1);
        }
    }

    private void setShifted(boolean shift) {
        shifted = shift;
        keyboard.setShifted(shift);
        kv.invalidateAllKeys();
    }

    /**
     * Moves to the next entry ("name.index") of SelectedLanguages and stores it as "CurrLang" (the
     * index) and "SelectLang" (the position).
     */
    private void nextLanguage() {
        try {
            JSONArray langs = new JSONArray(prefs.getString("SelectedLanguages", "[]"));
            if (langs.length() == 0) {
                return;
            }
            // Wraps around: with 3 entries and SelectLang 2, position becomes 0.
            int position = (prefs.getInt("SelectLang", 0) + 1) % langs.length();
            String entry = langs.getString(position);
            // The index is the text after the last dot; for example, "English.0" gives 0.
            KeyUtils.CurrentLang = Integer.parseInt(entry.substring(entry.lastIndexOf('.') + 1));
            prefs.edit().putInt("CurrLang", KeyUtils.CurrentLang).putInt("SelectLang", position).commit();
        } catch (JSONException e) {
            Log.e("KeySimpleIME", "SelectedLanguages: " + e.getMessage());
        }
        // Whether the switch succeeded or the JSON was unreadable, the letters are rebuilt
        // unshifted.
        set = 0;
        shifted = false;
        loadKeyboard();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onPress(int primaryCode) {
        // Settings are read on every press, so changes take effect without restarting the
        // keyboard.
        if (prefs.getBoolean(KeypadSettingActivity.SOUND, false)) {
            ((AudioManager) getSystemService(AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
        }
        if (prefs.getBoolean(KeypadSettingActivity.VIBRATE, false)) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(30);
        }
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
        getCurrentInputConnection().commitText(text, 1);
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
