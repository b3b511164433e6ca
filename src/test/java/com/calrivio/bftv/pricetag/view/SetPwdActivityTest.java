package com.calrivio.bftv.pricetag.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.calrivio.bftv.pricetag.MainActivityTest;
import com.calrivio.bftv.pricetag.R;
import com.calrivio.bftv.pricetag.utils.ConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SetPwdActivityTest {

    @Test
    public void fourKeysSetThePasswordAndConfirmCloses() {
        SetPwdActivity activity = Robolectric.buildActivity(SetPwdActivity.class).setup().get();
        View root = activity.findViewById(R.id.gridview);
        PwdBoard board = activity.findViewById(R.id.pwdlayout);
        MainActivityTest.press(root, 0);
        MainActivityTest.press(root, 1);
        MainActivityTest.press(root, 11);
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(board, "mPassword")).size());
        MainActivityTest.press(root, 9);
        assertTrue((Boolean) ReflectionHelpers.getField(board, "pwdVisible"));
        MainActivityTest.press(root, 10);
        MainActivityTest.press(root, 8);
        MainActivityTest.press(root, 4);

        TextView pin = activity.findViewById(R.id.com_pwd);
        assertEquals(View.VISIBLE, pin.getVisibility());
        assertEquals("1095", pin.getText().toString());
        assertTrue(ConfigHelper.getPwdStatu(activity));
        assertTrue(ConfigHelper.checkPwd(activity, "1095"));
        activity.findViewById(R.id.com_bt).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checkScreenOpensSetPasswordOnlyForAPassingPin() {
        CheckPwdActivity activity = Robolectric.buildActivity(CheckPwdActivity.class).setup().get();
        View keys = activity.findViewById(R.id.gridview);
        for (int key : new int[]{0, 1, 2, 3}) {
            MainActivityTest.press(keys, key);
        }
        assertTrue((Boolean) ReflectionHelpers.getField(activity.findViewById(R.id.pwdlayout), "isErrorInput"));
        assertFalse(activity.isFinishing());
        for (int i = 0; i < 4; i++) {
            MainActivityTest.press(keys, 11);
        }
        for (int key : new int[]{0, 4, 5, 6}) {
            MainActivityTest.press(keys, key);
        }
        assertEquals(SetPwdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
