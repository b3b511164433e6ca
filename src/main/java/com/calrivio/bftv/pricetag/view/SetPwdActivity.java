/*
 * Full-screen screen for choosing a four-digit password: an on-screen keypad feeds PwdBoard, and
 * when the fourth digit arrives the keypad is hidden, the password is shown and stored through
 * ConfigHelper, and a button closes the screen. Analytics sessions are reported in onResume and
 * onPause.
 */
package com.calrivio.bftv.pricetag.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.calrivio.bftv.pricetag.R;
import com.calrivio.bftv.pricetag.utils.ConfigHelper;
import com.umeng.analytics.MobclickAgent;

public class SetPwdActivity extends AppCompatActivity {
    /**
     * Key labels in position order: positions 0–8 hold 1–9, 9 toggles visibility, 10 holds 0 and
     * 11 deletes; onKeyClick depends on these positions.
     */
    private static final String[] KEY = new String[]{"1",
            "2", "3", "4", "5", "6", "7", "8", "9", "显示密码", "0", "删除"};
    private Keyboard keyboard;
    private PwdBoard pwdBoard;
    private TextView passwordView;
    private Button confirmButton;
    private TextView titleView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.set_pwd_layout);
        pwdBoard = (PwdBoard) findViewById(R.id.pwdlayout);
        keyboard =  (Keyboard) findViewById(R.id.gridview);
        titleView = (TextView) findViewById(R.id.com_title);
        passwordView = (TextView) findViewById(R.id.com_pwd);
        confirmButton = (Button) findViewById(R.id.com_bt);
        setSubView();
    }

    private void setSubView() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        keyboard.setKeyboardKeys(KEY);
        keyboard.setOnClickKeyboardListener(new Keyboard.OnClickKeyboardListener() {
            @Override
            public void onKeyClick(int position, String keyValue) {
                // Positions 0–8 and 10 are digits, so their label is passed on as the entered
                // value.
                if (position < 11 && position != 9) {
                    pwdBoard.add(keyValue);
                } else if (position == 9) {
                    pwdBoard.setvisiblePwd();
                } else if (position == 11) {
                    pwdBoard.remove();
                }
            }
        });
        pwdBoard.setOnInputFinishedListener(new OnInputFinishedListener() {
            @Override
            public void onInputFinished(String pwd) {
                // Hides the cells before showing the result views, so the board no longer draws
                // them under the shown password.
                pwdBoard.setInputFinish();
                titleView.setVisibility(View.VISIBLE);
                passwordView.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                passwordView.setText(pwd);
                keyboard.setVisibility(View.INVISIBLE);
                // The status flag is saved before the password itself.
                ConfigHelper.savePwdStatus(getApplicationContext());
                ConfigHelper.savePwd(getApplicationContext(),pwd);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
       // Each onResume report is paired with the onPause report below for session timing.
       MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
