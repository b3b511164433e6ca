/*
 * Shows secondary ads by requesting an entry list from the view model, appending it when it
 * arrives and letting the pager adapter load the current entry. Video entries play in the
 * TvVideoView, whose prepared, completion and error listeners feed the start, success and failure
 * counters. The adapter reports image entries through the same three handlers. Counts reach
 * HouyiCountEngine only for HouYiDataEntity items. A null or empty list, any reported error, or a
 * finished secondary video ad closes the activity.
 */
package com.calrivio.bftv.libscreen.fragment;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyveto.houyi.ad.entity.PvEntity;
import com.cyveto.houyi.count.HouyiCountEngine;
import com.calrivio.bftv.libscreen.BaseActivity;
import com.calrivio.bftv.libscreen.R;
import com.calrivio.bftv.libscreen.model.DataEntity;
import com.calrivio.bftv.libscreen.model.HouYiDataEntity;
import com.calrivio.bftv.libscreen.utils.Trace;
import com.calrivio.bftv.libscreen.view.CustomViewPager;
import com.calrivio.bftv.libscreen.view.IVideoPlayer;
import com.calrivio.bftv.libscreen.view.TvVideoView;

import java.util.ArrayList;
import java.util.List;

public class SecondaryAdFragment extends MainBaseFragment {

	private TvVideoView mVideoView;
    private CustomViewPager mViewPager;
    private SecondaryAdPagerAdapter mViewPagerAdapter;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		mContentView = (ViewGroup) inflater.inflate(R.layout.fragment_not_black_video, container, false);
		mVideoView = (TvVideoView) mContentView.findViewById(R.id.main_video_view);
        mViewPager = (CustomViewPager) mContentView.findViewById(R.id.main_video_view_pager);
		initData();
		return mContentView;
	}
	
	@Override
	public List<DataEntity> getList() {
		return mList;
	}
	
	private void initData() {
		// The list must exist before the observer and the adapter below use it.
		mList = new ArrayList<>();
		// The request is issued first; its result arrives later through the LiveData observer,
		// which is bound to this fragment's lifecycle.
		mViewModel.requestSecondHouyiData();
		mViewModel.getSecondHouyiData().observe(this, new Observer<List<DataEntity>>() {
            @Override
            public void onChanged(@Nullable List<DataEntity> list) {
                // Each non-empty delivery is appended rather than replacing the list, and
                // notifyDataSetChanged moves playback back to the first entry.
                if (list != null && list.size() != 0) {
                    mList.addAll(list);
                    notifyDataSetChanged();
                } else {
                    // With nothing to show the activity finishes, calling noKillApplication first
                    // when the view model is still downloading.
                    if (mViewModel.isDownloading()) {
                        ((BaseActivity)getActivity()).noKillApplication();
                    }
                    getActivity().finish();
                }
            }
        });

        // The listeners are attached before any path is set, so the first playVideo call already
        // reports through them.
        mVideoView.setOnCompletionListener(mOnCompletionListener);
        mVideoView.setOnErrorListener(mOnErrorListener);
        mVideoView.setOnInfoListener(mOnInfoListener);
        mVideoView.setOnPreparedListener(mOnPreparedListener);

        mViewPagerAdapter = new SecondaryAdPagerAdapter(getActivity(), mList);
        mViewPagerAdapter.setViewPager(mViewPager);
        mViewPager.setAdapter(mViewPagerAdapter);
        // Every playback and count in this class uses mPlayIndex, which this class only ever sets
        // to 0.
        mPlayIndex = 0;
	}
	
	public void playVideo() {
        // Throws IndexOutOfBoundsException if called before the list has been filled.
        mVideoView.setVideoPath(mList.get(mPlayIndex).getPath());
    }

    @Override
    public void notifyDataSetChanged() {
        // The null check covers a delivery that arrives before the adapter is created further down
        // in initData.
        mPlayIndex = 0;
        if (mViewPagerAdapter != null) {
            mViewPagerAdapter.notifyDataSetChanged();
        }
    }

    private IVideoPlayer.OnCompletionListener mOnCompletionListener = new IVideoPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IVideoPlayer mp) {
            // Success is counted for every completed video. The activity closes only when the
            // entry is a HouYiDataEntity marked as a secondary ad of VIDEO type; otherwise the
            // finished video stays on screen.
            onHandleSuccess(mPlayIndex);
            if (mList.get(mPlayIndex) instanceof HouYiDataEntity) {
                HouYiDataEntity houyiAd = (HouYiDataEntity) mList.get(mPlayIndex);
                boolean isSecAd = houyiAd.getIsSecAd();
                DataEntity.DataType dataType = houyiAd.getDataType();
                if (isSecAd && dataType.equals(DataEntity.DataType.VIDEO)) {
                    getActivity().finish();
                }
            }
        }
    };
    
    private IVideoPlayer.OnErrorListener mOnErrorListener = new IVideoPlayer.OnErrorListener() {
        @Override
        public boolean onError(IVideoPlayer mp, int what, int extra) {
            onHandleError(mPlayIndex);
            // Returning true marks the error as handled; onHandleError has already begun finishing
            // the activity.
            return true;
        }
    };

    private IVideoPlayer.OnInfoListener mOnInfoListener = new IVideoPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IVideoPlayer mp, int what, int extra) {
        	return false;// true 指的是已经被处理了
        }
    };
    
    private IVideoPlayer.OnPreparedListener mOnPreparedListener = new IVideoPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IVideoPlayer mp) {
        	onHandleStart(mPlayIndex);
        }
    };
    
    /**
     * Counts the failure, then closes the activity; it serves both video errors and image load
     * failures reported by the adapter.
     */
    protected void onHandleError(final int index) {
    	Trace.Debug("SecondaryAd onHandleError()");
    	countAdDisplayFail(index);
    	getActivity().finish();
    }
    
    protected void onHandleSuccess(final int index) {
    	Trace.Debug("SecondaryAd onHandleSuccess()");
    	countAdDisplaySuccess(index);
    }
    
    protected void onHandleStart(final int index) {
    	Trace.Debug("SecondaryAd onHandleStart()");
    	countAdDisplayTry(index);
    }

    private void countAdDisplayTry(int index) {
        // The index wraps by list size, e.g. index 4 with 3 entries counts entry 1; an empty list
        // throws ArithmeticException here.
        int realIndex = index % mList.size();
        if (mList.get(realIndex) instanceof HouYiDataEntity) {
            HouYiDataEntity houyiAd = (HouYiDataEntity) mList.get(realIndex);
            String adId = houyiAd.getAdId();
            String adPositionId = houyiAd.getAdPositionId();
            HouyiCountEngine.countAdDisplayTry(adId, adPositionId);

            Trace.Info("====countAdDisplayTry adPath[" + realIndex + "]==" + houyiAd.getPath());
            Trace.Info("====countAdDisplayTry adId=" + adId + "; adPositionId=" + adPositionId);
        }
    }
    private void countAdDisplaySuccess(int index) {
        int realIndex = index % mList.size();
        if (mList.get(realIndex) instanceof HouYiDataEntity) {
            HouYiDataEntity houyiAd = (HouYiDataEntity) mList.get(realIndex);
            String adId = houyiAd.getAdId();
            String adPositionId = houyiAd.getAdPositionId();
            HouyiCountEngine.countAdDisplaySuccess(adId, adPositionId);
            // After the success count, each third-party pv URL attached to the ad is pinged in
            // list order; a null pv list skips this step.
            if (houyiAd.getPv() != null) {
                int size = houyiAd.getPv().size();
                for (int i = 0; i < size; i++) {
                    String url = ((PvEntity) houyiAd.getPv().get(i)).getPvUrl();
                    Trace.Debug("###countThird(" + url + ") time=" + ((PvEntity) houyiAd.getPv().get(i)).getPvTime());
                    HouyiCountEngine.countThird(url);
                }
            }
            Trace.Info("====countAdDisplaySuccess adPath[" + realIndex + "]==" + houyiAd.getPath());
        }
    }
    private void countAdDisplayFail(int index) {
        int realIndex = index % mList.size();
        if (mList.get(realIndex) instanceof HouYiDataEntity) {
            HouYiDataEntity houyiAd = (HouYiDataEntity) mList.get(realIndex);
            String adId = houyiAd.getAdId();
            String adPositionId = houyiAd.getAdPositionId();
            HouyiCountEngine.countAdDisplayFail(adId, adPositionId);
            Trace.Error("====countAdDisplayFail adPath[" + realIndex + "]==" + houyiAd.getPath());
        }
    }

}
