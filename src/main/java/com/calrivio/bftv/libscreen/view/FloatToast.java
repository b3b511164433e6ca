/*
 * Builds a TextView and adds it directly to the WindowManager as a toast-type window, with no
 * timer of its own. show and hide add and remove that single view, and mShowing makes repeated
 * calls do nothing. The window takes neither focus nor touches, so input passes to the windows
 * behind it.
 */
package com.calrivio.bftv.libscreen.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A toast-like text window that stays on screen until hide() is called, so that its text can be
 * changed while it shows (a countdown, a download progress).
 */
public class FloatToast {

    private final WindowManager mWindowManager;
    private final TextView mTextView;
    private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
    /**
     * Keeps show from adding the view twice and hide from removing a view that is not attached.
     */
    private boolean mShowing;

    protected FloatToast(Context context, CharSequence text, int gravity) {
        // The application context keeps the window from holding on to an Activity.
        Context appContext = context.getApplicationContext();
        mWindowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        mTextView = new TextView(appContext);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setBackgroundColor(0xAA000000);
        mTextView.setTextSize(20);
        mTextView.setPadding(24, 12, 24, 12);
        mTextView.setText(text);
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        mParams.gravity = gravity;
        // With a gravity set, x and y are offsets inward from the gravity's edges, so TOP|RIGHT
        // puts the text 40 px from the top and the right.
        mParams.x = 40;
        mParams.y = 40;
    }

    public void show() {
        if (!mShowing) {
            mWindowManager.addView(mTextView, mParams);
            mShowing = true;
        }
    }

    public void hide() {
        if (mShowing) {
            mWindowManager.removeView(mTextView);
            mShowing = false;
        }
    }

    /**
     * Works while the window shows; with WRAP_CONTENT the window resizes to the new text.
     */
    public void setText(CharSequence text) {
        mTextView.setText(text);
    }

    public CharSequence getText() {
        return mTextView.getText();
    }

    public boolean isShowing() {
        return mShowing;
    }
}
