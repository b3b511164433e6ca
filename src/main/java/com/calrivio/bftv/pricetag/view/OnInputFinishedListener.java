/*
 * Callback registered on PwdBoard that receives the entered password string.
 */
package com.calrivio.bftv.pricetag.view;

public interface OnInputFinishedListener {
    void onInputFinished(String pwd);
}
