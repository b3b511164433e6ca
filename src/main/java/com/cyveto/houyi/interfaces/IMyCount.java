/*
 * Contract for a counter that takes items by parameter set, by URL or with no argument, then
 * uploads them using a Context.
 */
package com.cyveto.houyi.interfaces;

import android.content.Context;

import com.cyveto.houyi.count.net.HouyiCountParameters;

public interface IMyCount {
    void addCount();
    void addCount(HouyiCountParameters countParameter);
    void addCount(String url);
    void uploadCounts(Context context);
}
