/*
 * Full-screen password check screen. A 12-key Keyboard feeds digits into a PwdBoard, and when the
 * board reports finished input the password is compared with the saved one. A match opens
 * SetPwdActivity and closes this screen; a mismatch marks the board's input as wrong.
 */
package com.calrivio.bftv.pricetag.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

import com.calrivio.bftv.pricetag.R;

public class CheckPwdActivity extends AppCompatActivity {

    private PwdBoard pwdBoard;
    private Keyboard keyboard;

    /**
     * The keys are laid out in a 3-column grid in this order, so index 9 is the show-password key
     * and index 11 is the delete key, and the click handler below depends on those positions.
     */
    private static final String[] KEY = new String[]{"1", "2", "3",
            "4", "5", "6",
            "7", "8", "9",
            "显示密码", "0", "删除"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.set_pwd_layout);
        setSubView();
    }

    private void setSubView() {
        pwdBoard = (PwdBoard) this.findViewById(R.id.pwdlayout);
        keyboard = (Keyboard) this.findViewById(R.id.gridview);

        pwdBoard.setmTitle("请输入密码");// 标头
        keyboard.setKeyboardKeys(KEY);// 设置键盘按键

        keyboard.setOnClickKeyboardListener(new Keyboard.OnClickKeyboardListener() {
            @Override
            public void onKeyClick(int position, String key) {
                // Positions 0 to 8 and 10 are digit keys; for example, position 10 adds "0".
                if (position < 11 && position != 9){
                    pwdBoard.add(key);
                } else if(position == 9){
                    pwdBoard.setvisiblePwd();
                } else if (position == 11){
                    pwdBoard.remove();
                }
            }
        });
        pwdBoard.setOnInputFinishedListener(new OnInputFinishedListener() {
            @Override
            public void onInputFinished(String pwd) {
                Toast.makeText(CheckPwdActivity.this.getApplication(), "您的密码是：" + pwd, Toast.LENGTH_SHORT).show();
                if(CheckHelper.checkPwd(CheckPwdActivity.this, pwd)){
                    CheckPwdActivity.this.startActivity(new Intent(CheckPwdActivity.this, SetPwdActivity.class));
                    // Finishing removes the check screen, so going back from SetPwdActivity does
                    // not return to it.
                    finish();
                } else {
                    pwdBoard.setErrorInput(true);
                }
            }
        });
    }
}
