package com.Ixnezo.blackpinkkeyboardpad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.inputmethodservice.Keyboard;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import stubserver.AdConfigServer;

/**
 * The app's start on this machine, where Robolectric is the host: launches the manifest's
 * launcher activity with the ad-config stand-in serving on 127.0.0.1, lets the splash run through
 * to home and prints what each screen shows, opens the photo screen from home, then brings the
 * keyboard up on a text field and prints its rows, saving a PNG of each under target/. Not part
 * of the test run; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AdConfigServer server = AdConfigServer.start();
        KeyHelper.ads_config_url = server.url();
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            show(screen, "splash");
            Intent next = null;
            for (int i = 0; i < 200 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(screen).getNextStartedActivity();
            }
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            show(screen, "home");

            // Photo on home opens the photo screen.
            screen.findViewById(R.id.btnChooseImageForStartActivity).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(screen).getNextStartedActivity();
            show(Robolectric.buildActivity(KeyChooseImageActivity.class, next).setup().get(), "photo");

            // A text field takes focus: the keyboard comes up.
            KeySimpleIME ime = startKeyboard(new EditText(screen));
            Map<Integer, List<String>> rows = new TreeMap<>();
            for (Keyboard.Key key : ime.kv.getKeyboard().getKeys()) {
                rows.computeIfAbsent(key.y, y -> new ArrayList<>()).add(String.valueOf(key.label));
            }
            System.out.println("== KeySimpleIME (" + screen.getResources().getStringArray(R.array.lang_letters).length + " languages):");
            for (List<String> row : rows.values()) {
                System.out.println("   " + String.join(" ", row));
            }
            save((View) ime.kv.getParent(), "keyboard");
        } finally {
            server.stop();
        }
    }

    /**
     * Starts the keyboard on a text field as the system does when the field takes focus: binds
     * the field's input connection, starts input, shows and lays out the input view.
     */
    static KeySimpleIME startKeyboard(EditText field) {
        EditorInfo info = new EditorInfo();
        InputConnection ic = field.onCreateInputConnection(info);
        KeySimpleIME ime = Robolectric.buildService(KeySimpleIME.class).create().get();
        InputMethod im = (InputMethod) ime.onCreateInputMethodInterface();
        im.bindInput(new InputBinding(ic, null, 0, 0));
        im.startInput(ic, info);
        View input = ime.onCreateInputView();
        ime.setInputView(input);
        ime.onStartInputView(info, false);
        input.measure(View.MeasureSpec.makeMeasureSpec(field.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        input.layout(0, 0, input.getMeasuredWidth(), input.getMeasuredHeight());
        return ime;
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> words = new ArrayList<>();
        collect(root, words);
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + String.join(" | ", words));
        save(root, name);
    }

    private static void collect(View view, List<String> words) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            words.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), words);
            }
        }
    }

    static void save(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        String path = "target/" + name + ".png";
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + path);
    }
}
