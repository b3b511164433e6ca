/*
 * Drives the password keypad with D-pad key events and with presses through
 * MainActivityTest.press. Results are checked through PwdBoard's private fields and ConfigHelper's
 * stored password. The first test enters a password on SetPwdActivity and also checks by pixel
 * colour that the selected key is highlighted. The second checks that CheckPwdActivity rejects a
 * wrong PIN and, for the saved one, starts SetPwdActivity and finishes.
 */
package com.calrivio.bftv.pricetag.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.calrivio.bftv.pricetag.MainActivityTest;
import com.calrivio.bftv.pricetag.R;
import com.calrivio.bftv.pricetag.utils.ConfigHelper;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetPwdActivityTest {
    private static final int OK = KeyEvent.KEYCODE_DPAD_CENTER, LEFT = KeyEvent.KEYCODE_DPAD_LEFT,
            RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT, UP = KeyEvent.KEYCODE_DPAD_UP, DOWN = KeyEvent.KEYCODE_DPAD_DOWN;

    /** Presses keys of the remote, each down and up. */
    private static void remote(Activity activity, int... keyCodes) {
        for (int code : keyCodes) {
            // Each key is sent as a down then an up event, as a remote sends it.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
    }

    /** The colour a keypad cell is drawn in, a little below its top edge, clear of its text. */
    private static int cellColour(GridView grid, int position) {
        // getChildAt counts only the children on screen, so the adapter position is offset by the
        // first visible one.
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        Bitmap bitmap = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
        cell.draw(new Canvas(bitmap));
        // On a 120x80 cell this samples pixel (60, 10), above the centred label.
        return bitmap.getPixel(cell.getWidth() / 2, cell.getHeight() / 8);
    }

    @Test
    public void fourKeysSetThePasswordAndConfirmCloses() {
        // Outside touch mode, D-pad keys move the grid's selection and OK acts on it.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        SetPwdActivity activity = Robolectric.buildActivity(SetPwdActivity.class).setup().get();
        PwdBoard board = activity.findViewById(R.id.pwdlayout);
        // The keypad is 3 keys wide: "1" "2" "3" / "4" "5" "6" / "7" "8" "9" / show "0" delete.
        GridView grid = activity.findViewById(R.id.gv_keyboard);
        remote(activity, RIGHT);
        // The key under the cursor ("2") is drawn apart from the others.
        assertEquals(1, grid.getSelectedItemPosition());
        assertEquals(cellColour(grid, 0), cellColour(grid, 2));
        assertFalse(cellColour(grid, 1) == cellColour(grid, 0));
        // Trace: LEFT to 0 and OK enters 1; RIGHT to 1 and OK enters 2; DOWN three times reaches
        // 4, 7 and then 10; RIGHT moves to delete at 11, and OK removes the 2.
        remote(activity, LEFT, OK, RIGHT, OK, DOWN, DOWN, DOWN, RIGHT, OK);
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(board, "mPassword")).size());
        // LEFT twice goes from 11 to 9, the show key, and OK makes the digits visible.
        remote(activity, LEFT, LEFT, OK);
        assertTrue((Boolean) ReflectionHelpers.getField(board, "pwdVisible"));
        // RIGHT to 10 enters 0, UP to 7 enters 8 and UP to 4 enters 5, giving "1085".
        remote(activity, RIGHT, OK, UP, OK, UP, OK);

        TextView pin = activity.findViewById(R.id.com_pwd);
        assertEquals(View.VISIBLE, pin.getVisibility());
        assertEquals("1085", pin.getText().toString());
        assertTrue(ConfigHelper.getPwdStatus(activity));
        assertTrue(ConfigHelper.checkPwd(activity, "1085"));
        // With four digits entered, OK confirms and closes the screen.
        remote(activity, OK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checkScreenOpensSetPasswordOnlyForAPassingPin() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        CheckPwdActivity activity = Robolectric.buildActivity(CheckPwdActivity.class).setup().get();
        // The password is saved after the screen is built but before any key is pressed.
        ConfigHelper.savePwd(activity, "1234");
        View keys = activity.findViewById(R.id.gridview);
        // The keypad has focus on launch, so presses need no navigation.
        assertTrue(keys.findViewById(R.id.gv_keyboard).isFocused());
        // "1235" is not the saved password, though it holds a 5.
        for (int key : new int[]{0, 1, 2, 4}) {
            MainActivityTest.press(keys, key);
        }
        // A wrong four-digit PIN sets the error flag and keeps the screen open.
        assertTrue((Boolean) ReflectionHelpers.getField(activity.findViewById(R.id.pwdlayout), "isErrorInput"));
        assertFalse(activity.isFinishing());
        // Position 11 is delete, and four presses clear all four digits.
        for (int i = 0; i < 4; i++) {
            MainActivityTest.press(keys, 11);
        }
        // Positions 0 to 3 enter "1234", the saved password.
        for (int key : new int[]{0, 1, 2, 3}) {
            MainActivityTest.press(keys, key);
        }
        // Only the right PIN starts SetPwdActivity, and the check screen finishes itself.
        assertEquals(SetPwdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
