/*
 * Shows each entry of the view model's ad list as a full-screen picture followed by its video, in
 * a loop. The picture and video views are created in code, with the picture on top. setImage loads
 * the entry's .jpg picture, which fades in before the video plays, and the picture fades out once
 * the video renders. When the video ends or fails, setImage moves to the next entry, so the loop
 * is driven by the video listeners and the image-loading listener. mIsFirstPlay makes the first
 * setImage after a list change show entry 0 instead of advancing.
 */
package com.calrivio.bftv.libscreen.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.arch.lifecycle.Observer;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrivio.bftv.libscreen.R;
import com.calrivio.bftv.libscreen.model.DataEntity;
import com.calrivio.bftv.libscreen.model.Scheme;
import com.calrivio.bftv.libscreen.utils.Trace;
import com.calrivio.bftv.libscreen.view.AmlogicTvVideoView;
import com.calrivio.bftv.libscreen.view.IVideoPlayer;
import com.calrivio.bftv.libscreen.view.MstarTvVideoView;
import com.calrivio.bftv.libscreen.view.TvVideoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class MainNotBlackVideoFragment extends MainBaseFragment {
    /**
     * Added to the video path to form the path of the picture shown before each video.
     */
    public final static String PIC_SUFFIX = ".jpg";

    private TvVideoView mVideoView;
    private ImageView mImageView;
    private DisplayImageOptions mOptions;
    /**
     * True until the first setImage after a list reset; after that, every setImage call advances
     * mPlayIndex.
     */
    private volatile boolean mIsFirstPlay = true;

    private IVideoPlayer.OnCompletionListener mOnCompletionListener = new IVideoPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IVideoPlayer mp) {
            setImage();
        }
    };

    private IVideoPlayer.OnErrorListener mOnErrorListener = new IVideoPlayer.OnErrorListener() {
        @Override
        public boolean onError(IVideoPlayer mp, int what, int extra) {
            // A failed video is skipped like a finished one, moving on to the next picture.
            setImage();
            return true;
        }
    };

    private IVideoPlayer.OnInfoListener mOnInfoListener = new IVideoPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IVideoPlayer mp, int what, int extra) {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {//视频开始播放时回调的事件
                // Fades the picture out over the first video frame; nothing fades if no picture
                // was loaded.
                if (mImageView.getDrawable() != null) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mImageView, "alpha", 1f, 0f).setDuration(3000);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                        }
                    });
                    animator.start();
                }
            }

            return false;
        }
    };

    private ImageLoadingListener mImageLoadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
            // Clears the previous entry's picture while the next one loads.
            mImageView.setImageBitmap(null);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            Trace.Error("========MainNotBlackVideoFragment onLoadingFailed path==" + imageUri);
            mImageView.setImageBitmap(null);
            // Without its picture, the entry's video is still played.
            showSkipToast();
            playVideo();
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // The picture fades in over 3 seconds, and only when that fade ends does its video
            // start.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mImageView, "alpha", 0.0f, 1.0f).setDuration(3000);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    showSkipToast();
                    playVideo();
                }
            });
            animator.start();
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = (ViewGroup) inflater.inflate(R.layout.fragment_not_black_video, container, false);

        // Order matters: handlePlatform creates mVideoView, initData attaches listeners to it, and
        // notifyDataSetChanged starts the first picture if data is already present.
        handlePlatform();
        initData();
        notifyDataSetChanged();
        return mContentView;
    }

    private void handlePlatform() {
        String platformString = mMainActivity.getConfiguration().mPlatformString;
        // The video view class is picked from the platform string; a string with neither marker
        // selects none.
        if (platformString.contains("MST")) {
            Trace.Info("####toStart Mstar");
            mVideoView = new MstarTvVideoView(getActivity());
        } else if (platformString.contains("AML")) {
            Trace.Info("####toStart Amlogic");
            mVideoView = new AmlogicTvVideoView(getActivity());
        }

        ViewGroup.LayoutParams videoParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mVideoView.setLayoutParams(videoParam);
        // The video view is added first and the image view after it, so the picture is drawn over
        // the video.
        mContentView.addView(mVideoView);

        ViewGroup.LayoutParams imageParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mImageView = new ImageView(getActivity());
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mImageView.setLayoutParams(imageParam);
        mContentView.addView(mImageView);
    }

    private void initData() {
        mList = new ArrayList<>();
        // Data already loaded is used at once. Otherwise a new request is made, and its result
        // plays when it arrives.
        List<DataEntity> data = mViewModel.getHouyiAdData().getValue();
        if (data != null && data.size() > 0) {
            Trace.Debug("has data.");
            mList.addAll(data);
        } else {
            Trace.Warn("data list is empty. now request again");
            // The observer is registered only when no data was present. A non-empty result
            // replaces the list in place and restarts from entry 0; an empty result is ignored.
            mViewModel.getHouyiAdData().observe(this, new Observer<List<DataEntity>>() {
                @Override
                public void onChanged(@Nullable List<DataEntity> dataEntities) {
                    if (dataEntities != null && dataEntities.size() > 0) {
                        mList.clear();
                        mList.addAll(dataEntities);
                        notifyDataSetChanged();
                    }
                }
            });
            mViewModel.requestHouyiAdData();
        }

        mVideoView.setOnCompletionListener(mOnCompletionListener);
        mVideoView.setOnErrorListener(mOnErrorListener);
        mVideoView.setOnInfoListener(mOnInfoListener);

        mPlayIndex = 0;
        // Memory caching is on here, so a picture seen before can be shown again without decoding.
        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    @Override
    public void notifyDataSetChanged() {
        // With an empty list nothing starts until data arrives.
        if (mList.size() > 0) {
            mPlayIndex = 0;
            mIsFirstPlay = true;
            setImage();
        }
    }

    private void setImage() {
        if (mIsFirstPlay) {
            mIsFirstPlay = false;
        } else {
            mPlayIndex++;
            // Wraps around: with 3 entries, index 2 becomes 0.
            if (mPlayIndex >= mList.size()) mPlayIndex = 0;
        }

        String imgPath = mList.get(mPlayIndex).getPath() + PIC_SUFFIX;
        // A path that already carries the file scheme isn't wrapped a second time.
        if (!Scheme.FILE.belongsTo(imgPath)) {
            imgPath = Scheme.FILE.wrap(imgPath);
        }
        ImageLoader.getInstance().displayImage(imgPath, mImageView, mOptions, mImageLoadingListener);
    }

    private void playVideo() {
        // Plays the entry whose picture was just shown, since mPlayIndex changes only in setImage.
        mVideoView.setVideoPath(mList.get(mPlayIndex).getPath());
    }
}
