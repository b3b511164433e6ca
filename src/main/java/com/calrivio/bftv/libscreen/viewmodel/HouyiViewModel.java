/*
 * Exposes the repository's ad-image lists to the UI as LiveData and forwards load requests to it.
 * Callers observe getHouyiAdData or getSecondHouyiData, then call the matching request method, or
 * requestDefaultData, to have the repository fill those holders. The view model keeps no data of
 * its own.
 */
package com.calrivio.bftv.libscreen.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.support.annotation.NonNull;

import com.calrivio.bftv.libscreen.houyi.HouyiDataRepository;
import com.calrivio.bftv.libscreen.model.DataEntity;
import com.calrivio.bftv.libscreen.utils.Trace;

import java.util.List;

public class HouyiViewModel extends ViewModel{

    private HouyiDataRepository mRepository = null;

    public HouyiViewModel(@NonNull Context context) {
        // The repository comes from the static instance factory rather than a constructor, and
        // every method below delegates to it.
        mRepository = HouyiDataRepository.instance(context);
    }

    public MutableLiveData<List<DataEntity>> getHouyiAdData() {
        return mRepository.getHouyiAdData();
    }

    public void requestHouyiAdData() {
        Trace.Debug("requestHouyiAdData()");
        mRepository.requestHouyiAdData();
    }

    public void requestDefaultData() {
        mRepository.setDefaultImageList();
    }

    public MutableLiveData<List<DataEntity>> getSecondHouyiData() {
        return mRepository.getSecondHouyiData();
    }


    public void requestSecondHouyiData() {
        Trace.Debug("requestSecondHouyiAdData()");
        mRepository.requestSecondHouyiAdData();
    }

    public boolean isDownloading() {
        return mRepository.isDownloading();
    }

}
