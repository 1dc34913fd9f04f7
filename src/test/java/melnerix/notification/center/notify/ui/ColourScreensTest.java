/*
 * These tests cover the two colour screens. Each touch or row tap sends a local broadcast to the
 * status bar and stores the choice in the shared "SAVE" preferences. touch() sends a down and an
 * up event at one point straight to a view. This mimics a tap without going through the activity's
 * input path.
 */
package melnerix.notification.center.notify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.melnerix.notification.inotify.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import melnerix.notification.center.notify.os10.models.LabelHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColourScreensTest {

    /**
     * This is the same preferences file the activities write, so the stored values can be read
     * back directly.
     */
    private final SharedPreferences save = RuntimeEnvironment.getApplication().getSharedPreferences("SAVE", 0);

    /**
     * The down and up events are 50 ms apart at the same spot, with no meta state.
     */
    private static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void statusBarColourPickerTellsTheStatusBarAndDoneStoresItAndCloses() {
        SetStatusbarColorActivity a = Robolectric.buildActivity(SetStatusbarColorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SetStatusbarColorActivity.class)).setup().get();
        List<Intent> heard = SettingsTestKit.listen(a, "setColorStatusBar");

        // Touching the picker's top-left corner produces pure red, as the assertion below expects.
        touch(a.findViewById(R.id.colorPickerView), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The last broadcast is checked, because one touch may send more than one.
        assertEquals(Color.RED, heard.get(heard.size() - 1).getIntExtra("color", 0));

        a.findViewById(R.id.tv_doneSetColorStatusBar).performClick();
        // Done writes the chosen colour under SETSTATUSBAR before finishing.
        assertEquals(Color.RED, save.getInt("SETSTATUSBAR", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void textColourAndFontRowsTellTheStatusBarAndAreStored() throws Exception {
        StatusbarColorActivity a = Robolectric.buildActivity(StatusbarColorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StatusbarColorActivity.class)).setup().get();
        List<Intent> heard = SettingsTestKit.listen(a, "setColorTextStatusBar", "setFontTextStatusBar");

        View line = a.findViewById(R.id.linePickerColorText);
        int[] rainbow = a.getResources().getIntArray(R.array.rainbow);
        // x = width × 1.5 / number of colours lands in the middle of the second rainbow segment.
        // With width 700 and 7 colours, x is 150, inside the 100 to 200 band.
        touch(line, line.getWidth() * 1.5f / rainbow.length, line.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idle();
        // The colour broadcast comes first, so every font broadcast is shifted by one.
        assertEquals("setColorTextStatusBar", heard.get(0).getAction());
        assertEquals(0xFFFF9800, heard.get(0).getIntExtra("colorText", 0));
        assertEquals(0xFFFF9800, save.getInt("SET_COLOR_TEXT_STATUSBAR", 0));

        ListView fonts = a.findViewById(R.id.lv_font_statutsbar);
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < fonts.getAdapter().getCount(); i++) {
            listed.add(((LabelHolder) fonts.getAdapter().getItem(i)).getLabel());
        }
        // The font list mirrors the "fonts" asset folder in the same order.
        assertEquals(Arrays.asList(a.getAssets().list("fonts")), listed);
        assertTrue(listed.containsAll(Arrays.asList("DejaVuSerif.ttf", "fontsan.otf")));

        for (int i = 0; i < listed.size(); i++) {
            fonts.performItemClick(fonts.getChildAt(i), i, i);
            shadowOf(Looper.getMainLooper()).idle();
            // The broadcast for row i is at index i + 1, because index 0 is the text colour
            // broadcast.
            assertEquals(listed.get(i), heard.get(i + 1).getStringExtra("nameFont"));
            assertEquals(listed.get(i), save.getString("SET_FONT_TEXT_STATUSBAR", null));
        }
    }
}
