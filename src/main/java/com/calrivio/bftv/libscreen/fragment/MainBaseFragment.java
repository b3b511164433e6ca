/*
 * Abstract base for the main screensaver fragments. It holds the host BaseActivity, the DataEntity
 * list, the view model, the content view and the play index for subclasses to fill. setViewModel
 * must be called before a subclass reads mViewModel. The skip-toast helpers pass an index to the
 * activity only while the fragment still holds the activity and the list is non-empty.
 */
package com.calrivio.bftv.libscreen.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.calrivio.bftv.libscreen.BaseActivity;
import com.calrivio.bftv.libscreen.model.DataEntity;
import com.calrivio.bftv.libscreen.utils.Trace;
import com.calrivio.bftv.libscreen.viewmodel.HouyiViewModel;

import java.util.List;

/**
 * <div class="zh">MainBaseFragment</div>
 * <div class="en">MainBaseFragment</div>
 *
 */
public abstract class MainBaseFragment extends Fragment {
    protected BaseActivity mMainActivity;
    protected List<DataEntity> mList;
    protected HouyiViewModel mViewModel;
    protected ViewGroup mContentView;
    /**
     * -1 means no entry has played yet; subclasses update it as pages change.
     */
    protected int mPlayIndex = -1;

    public static final String IMAGE_VIEW_TAG = "image_view";
    public static final String VIDEO_VIEW_TAG = "video_view";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast means the host activity must be a BaseActivity.
        mMainActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once cleared, both showSkipToast methods do nothing after destroy.
        mMainActivity = null;
    }

    public void setViewModel(@NonNull HouyiViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Override
    public Context getContext() {
        // Returns the host activity as the context.
        return getActivity();
    }

    /**
     * <div class="zh">获取数据源</div>
     * <div class="en"></div>
     */
    public List<DataEntity> getList() {
        return mList;
    }

    /**
     * <div class="zh">获得当前播放序列</div>
     * <div class="en"></div>
     */
    public int getCurrentIndex() {
        return mPlayIndex;
    }

    /**
     * <div class="zh">显示广告上报</div>
     * <div class="en"></div>
     */
    protected void showSkipToast() {
        // mList must already be set by the subclass, because its size is read here.
        if (mMainActivity != null && mList.size() > 0) {
            //显示展示成功
            mMainActivity.onShowSkipToast(getCurrentIndex());
        }
    }

    /**
     * Reports the given index instead of the one from getCurrentIndex.
     */
    protected void showSkipToast2(int index) {
        if (mMainActivity != null && mList.size() > 0) {
            //显示展示成功
            Trace.Debug("========showSkipToast index=="+index);
            mMainActivity.onShowSkipToast(index);
        }
    }

    public abstract void notifyDataSetChanged();

    /**
     * <div class="zh">获取适配器</div>
     * <div class="en"></div>
     */
    public PagerAdapter getPagerAdapter(){
        // Returns null by default; subclasses with a pager override it.
        return null;
    };
}
