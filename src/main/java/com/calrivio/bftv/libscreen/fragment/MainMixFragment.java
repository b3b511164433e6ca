/*
 * Plays a looping list of videos and images inside a pager, with media and image-loading callbacks
 * moving it from one entry to the next. The list comes from the view model's ad data. Pager
 * positions keep growing past the list size and are mapped back to entries with a modulo, while
 * mPlayIndex tracks the list entry on screen. When a page change settles, showNext starts the
 * entry's video, or for an image schedules a decode message on the activity handler. When a video
 * ends, the next entry's picture fades in over it and decodeNext then loads the next page and
 * advances the pager, which closes the loop. Display tries, successes and failures are counted
 * through HouyiCount, and entries that fail are removed from the list.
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
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrivio.bftv.libscreen.BaseActivity;
import com.calrivio.bftv.libscreen.R;
import com.calrivio.bftv.libscreen.houyi.HouyiCount;
import com.calrivio.bftv.libscreen.model.DataEntity;
import com.calrivio.bftv.libscreen.model.HouYiDataEntity;
import com.calrivio.bftv.libscreen.model.Scheme;
import com.calrivio.bftv.libscreen.utils.Trace;
import com.calrivio.bftv.libscreen.utils.Utils;
import com.calrivio.bftv.libscreen.view.AnimationLayoutView;
import com.calrivio.bftv.libscreen.view.CustomViewPager;
import com.calrivio.bftv.libscreen.view.IVideoPlayer;
import com.calrivio.bftv.libscreen.view.TvVideoView;
import com.calrivio.bftv.libscreen.view.transforms.FadeOutTransformer;
import com.calrivio.bftv.libscreen.view.transforms.PieceFlipPageTransformer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class MainMixFragment extends MainBaseFragment {
    /**
     * Added to a video's path to get the picture for that video, used both as the next page's
     * image and as the cover over the video.
     */
    public final static String PIC_SUFFIX = ".jpg";

    private TvVideoView mVideoView;
    private CustomViewPager mViewPager;
    private MixViewPagerAdapter mViewPagerAdapter;
    /**
     * Shuffled pool of transition effect indices. changeRandomTransformer takes one per page
     * change and refills the pool when it runs out, so an effect repeats only after the pool is
     * drained.
     */
    private HashSet<Integer> mRandomSet = new HashSet<>();

    /**
     * Number of transition effects, matching cases 0 to 2 in changeRandomTransformer.
     */
    private int mEffectTotal = 3;

    /**
     * Image view of the current page. The next picture is faded in on it over the ending video,
     * and it is faded out once the new video renders.
     */
    private ImageView mFirstFrameView;

    /**
     * Built in initData with both memory and disk caching off, so every picture is decoded fresh.
     */
    private DisplayImageOptions mOptions;

    private IVideoPlayer.OnPreparedListener mOnPreparedListener = new IVideoPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IVideoPlayer mp) {
            // Counts a display try for the current entry once its video is ready; image entries
            // count their try in decodeNext instead.
            onHandleStart(mPlayIndex);
        }
    };

    private IVideoPlayer.OnCompletionListener mOnCompletionListener = new IVideoPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IVideoPlayer mp) {
            Trace.Debug("onCompletion(" + mPlayIndex + ")");
            onHandleSuccess(mPlayIndex);

            // Wraps around the list: with 4 entries and mPlayIndex 3, the next index is 0.
            int nextIndex = (mPlayIndex + 1) % mList.size();
            DataEntity entity = mList.get(nextIndex);
            String path = entity.getPath();
            // A video entry has no picture of its own, so its path plus .jpg is used as a file
            // URI; image paths are loaded as they are.
            if (entity.getDataType().equals(DataEntity.DataType.VIDEO)) {
                path = Scheme.FILE.wrap(path + PIC_SUFFIX);
            }

            if (null != mFirstFrameView) {
                Trace.Debug("onCompletion displayNextImage" + nextIndex + "; " + path);
                ImageLoader.getInstance().displayImage(path, mFirstFrameView, mOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        Trace.Debug("onLoadingComplete");
                        // Fades the loaded picture in over 3 seconds. decodeNext moves the pager
                        // only when the fade ends, so the switch happens behind a fully shown
                        // picture.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f).setDuration(3000);
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                Trace.Debug("onAnimationStart");
                                super.onAnimationStart(animation);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                Trace.Debug("onAnimationEnd");
                                super.onAnimationEnd(animation);
                                decodeNext();
                            }
                        });
                        animator.start();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        Trace.Warn("onLoadingFailed()" + failReason.toString());
                        // A picture that fails to load still moves on to the next entry instead of
                        // stalling on the finished video.
                        decodeNext();
                    }
                });
            }
        }
    };

    private IVideoPlayer.OnErrorListener mOnErrorListener = new IVideoPlayer.OnErrorListener() {
        @Override
        public boolean onError(IVideoPlayer mp, int what, int extra) {
            Trace.Debug("onError(" + mPlayIndex + ")");
            onHandleError(mPlayIndex);
            // Reports the error as handled here; onHandleError removes the failed entry and
            // restarts decoding.
            return true;
        }
    };

    private IVideoPlayer.OnInfoListener mOnInfoListener = new IVideoPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IVideoPlayer mp, int what, int extra) {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {//视频开始播放时回调的事件
                // Once the video draws its first frame, the cover picture fades out, so the
                // picture hides the gap while the video starts. Nothing fades if no picture was
                // loaded.
                if (null != mFirstFrameView && mFirstFrameView.getDrawable() != null) {
                    Trace.Debug("gone first frame...");
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mFirstFrameView, "alpha", 1f, 0f).setDuration(3000);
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

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE: {
                    Trace.Debug("SCROLL_STATE_IDLE");
                    // Idle means a page change has finished, and that is the point where the newly
                    // shown entry starts.
                    showNext();
                    break;
                }
                case ViewPager.SCROLL_STATE_DRAGGING: {
                    break;
                }
                case ViewPager.SCROLL_STATE_SETTLING: {
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = (ViewGroup) inflater.inflate(R.layout.fragment_not_black_video, container, false);
        mVideoView = (TvVideoView) mContentView.findViewById(R.id.main_video_view);
        mViewPager = (CustomViewPager) mContentView.findViewById(R.id.main_video_view_pager);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);

        // Short first transition; changeRandomTransformer replaces both the duration and the
        // transformer before later changes.
        mViewPager.setDuration(100);
        mViewPager.setPageTransformer(true, new FadeOutTransformer(mViewPager.getDuration()));

        // mViewPager and mVideoView must already be found, because initData attaches listeners and
        // the adapter to them.
        initData();
        return mContentView;
    }

    @Override
    public List<DataEntity> getList() {
        return this.mList;
    }

    private void initData() {
        mList = new ArrayList<>();

        // start houyi
        mViewModel.getHouyiAdData().observe(this, new Observer<List<DataEntity>>() {
            @Override
            public void onChanged(@Nullable List<DataEntity> dataEntities) {
                Trace.Debug("###observe List<DataEntity> onChanged()");
                // Non-empty data replaces the list contents in place, which keeps the same list
                // object that was handed to the adapter. An empty or null result closes the
                // activity.
                if (dataEntities != null && dataEntities.size() > 0) { //如果获取到数据
                    Trace.Debug("notifyDataSetChanged");
                    mList.clear();
                    mList.addAll(dataEntities);
                    notifyDataSetChanged();
                } else { //获取不到
                    getActivity().finish();
                }
            }
        });

        // Data already held by the view model is used at once; otherwise it is requested, and the
        // observer above fills the list when it arrives.
        List<DataEntity> data = mViewModel.getHouyiAdData().getValue();
        if (data != null && data.size() > 0) {
            Trace.Debug("has data.");
            mList.addAll(data);
        } else {
            Trace.Warn("data list is empty. now request again");
            mViewModel.requestHouyiAdData();
        }
        mVideoView.setOnCompletionListener(mOnCompletionListener);
        mVideoView.setOnErrorListener(mOnErrorListener);
        mVideoView.setOnInfoListener(mOnInfoListener);
        mVideoView.setOnPreparedListener(mOnPreparedListener);

        mViewPagerAdapter = new MixViewPagerAdapter(getActivity(), mList);
        mViewPagerAdapter.setViewPager(mViewPager);
        mViewPager.setAdapter(mViewPagerAdapter);

        mRandomSet.clear();
        // Fills the effect pool. It must be non-empty before the first changeRandomTransformer
        // call, which takes an element without checking.
        Utils.randomSet(0, mEffectTotal, mEffectTotal, mRandomSet);

        mPlayIndex = 0;

        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    @Override
    public void notifyDataSetChanged() {
        // Playback restarts from the first entry whenever the list changes.
        mPlayIndex = 0;
        if (null != mViewPagerAdapter) {
            mViewPagerAdapter.notifyDataSetChanged();
        }
    }

    public void playVideo() {
        // Loads the current entry's video; from here the listeners set in initData drive it.
        mVideoView.setVideoPath(mList.get(mPlayIndex).getPath());
    }

    public void decodeNext() {
        // Pages are looked up by using the pager position as the view id. Because positions keep
        // growing, a position is mapped to an entry by modulo: with 3 entries and current item 4,
        // the next position is 5 and its entry is 2.
        int nextSchemaPosition = mViewPager.getCurrentItem() + 1;
        View nextView = mViewPager.findViewById(nextSchemaPosition);
        final int nextRealPosition = nextSchemaPosition % mList.size();
        Trace.Debug("decodeNextImage() nextRealPosition=" + nextRealPosition);
        DataEntity.DataType nextEntityDataType = mList.get(nextRealPosition).getDataType();
        // If the next page's view isn't there, nothing is loaded and the pager doesn't advance.
        if (nextView != null) {
            ImageView nextImageView = (ImageView) nextView.findViewWithTag("image_view");
            String nextImagePath = mList.get(nextRealPosition).getPath();
            final boolean nextIsImage = nextEntityDataType.equals(DataEntity.DataType.IMAGE);
            if (!nextIsImage) {
                nextImagePath = Scheme.FILE.wrap(mList.get(nextRealPosition).getPath() + PIC_SUFFIX);
            }
            mViewPagerAdapter.loadImage(nextImagePath, nextImageView, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The pager advances only after the next page's picture is ready, and settling
                    // that scroll leads to showNext.
                    changeToNextItem();
                    if (nextIsImage) {
                        onHandleSuccess(nextRealPosition);
                        //设置providerView的图片
                        int providerPosition = mViewPager.getCurrentItem();
                        View providerView = mViewPager.findViewById(providerPosition);
                        if (providerView != null && providerView instanceof AnimationLayoutView) {
                            AnimationLayoutView nextAnimationView = (AnimationLayoutView) providerView;
                            nextAnimationView.setBitmap(loadedImage);
                        }
                    }
                    showSkipToast2(nextRealPosition);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    Trace.Warn("onLoadingFailed()" + failReason.toString());
                    // A failed image entry is counted and dropped. For a video entry the picture
                    // is only a cover, so the pager still advances and its video plays.
                    if (nextIsImage) {
                        onHandleError(nextRealPosition);
                    }else{
                        changeToNextItem();
                        showSkipToast2(mPlayIndex);
                    }
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // Only image entries count a try here; videos count theirs in
                    // mOnPreparedListener.
                    if (nextIsImage) {
                        onHandleStart(nextRealPosition);
                    }
                }
            });
        }
    }

    public void changeToNextItem() {
        // mPlayIndex wraps at the list size while the pager item keeps increasing: with 3 entries,
        // index 2 becomes 0 and item 2 becomes 3.
        mPlayIndex++;
        if (mPlayIndex >= mList.size()) mPlayIndex = 0;
        Trace.Debug("changeToItem(" + mPlayIndex + ")");
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
    }

    private void showNext() {
        Trace.Debug("showNext(" + mPlayIndex + ")");
        int size = mList.size();
        int currentIndex = mViewPager.getCurrentItem();
        // Both the current page and the one before it must exist; if either view is missing,
        // nothing starts.
        View preView = mViewPager.findViewById(currentIndex - 1);
        View view = mViewPager.findViewById(currentIndex);
        DataEntity.DataType dataType = mList.get(mPlayIndex).getDataType();

        // Adding size before the modulo keeps the result non-negative: with mPlayIndex 0 and 3
        // entries, the previous index is 2.
        int preIndex = (mPlayIndex + size - 1) % size;
        DataEntity preDataEntity = mList.get(preIndex);

        if (view != null && preView != null) {
            // The previous video is released before the new entry starts, so two videos never
            // overlap.
            if (preDataEntity.getDataType().equals(DataEntity.DataType.VIDEO)) {
                if (mVideoView != null) {
                    mVideoView.release(true);
                }
                mMainActivity.clearAMLLastFrame();
            }

            ImageView imageView = (ImageView) view.findViewWithTag("image_view");
            // The current page's image view becomes the cover used by the completion and info
            // listeners.
            setFirstFrameImageView(imageView);
            // A video starts at once. An image instead schedules MSG_DECODE_IMAGE_FOR_MIX after
            // the configured change time, dropping any pending message first so only one is
            // queued.
            if (dataType.equals(DataEntity.DataType.VIDEO)) {
                playVideo();
            } else if (dataType.equals(DataEntity.DataType.IMAGE)) {
                ((BaseActivity) getActivity()).getHandler().removeMessages(BaseActivity.MSG_DECODE_IMAGE_FOR_MIX);
                ((BaseActivity) getActivity()).getHandler().sendEmptyMessageDelayed(BaseActivity.MSG_DECODE_IMAGE_FOR_MIX, mMainActivity.getConfiguration().mChangeTime);
            }

            // Picks the effect for the coming change from the types of this entry and the next.
            int nextChangeIndex = (mPlayIndex + 1) % size;
            changeRandomTransformer(dataType, mList.get(nextChangeIndex).getDataType());
        } else {
            Trace.Info("forNext null to return");
            return;
        }

    }

    public void setFirstFrameImageView(ImageView imageView) {
        this.mFirstFrameView = imageView;
    }

    public void changeRandomTransformer(DataEntity.DataType currentType, DataEntity.DataType nextType) {
        Iterator<Integer> iterator = mRandomSet.iterator();
        // Takes one effect index and removes it, so it isn't used again until the pool is
        // refilled.
        int index = iterator.next();
        iterator.remove();
        int size = mRandomSet.size();
        // Refills as soon as the pool is emptied, so the next call finds an element.
        if (size == 0) {
            mRandomSet.clear();
            Utils.randomSet(0, mEffectTotal, mEffectTotal, mRandomSet);
        }

        // a random effect is used unless a video is involved in the change
        int switchIndex = 0;
        // Cases: image to image takes the random index, image to video takes 0, and video to
        // anything takes 0. A current type that is neither image nor video takes the random index.
        if (currentType.equals(DataEntity.DataType.IMAGE) ? !nextType.equals(DataEntity.DataType.VIDEO)
                : !currentType.equals(DataEntity.DataType.VIDEO)) {
            switchIndex = index;
        }

        // Cases 0 and 2 both fade over 3 seconds and case 1 flips in pieces over 5 seconds; each
        // sets the pager duration to match its transformer.
        switch (switchIndex) {
            case 0: {
                mViewPager.setDuration(3000);
                mViewPager.setPageTransformer(true, new FadeOutTransformer(3000));
                break;
            }
            case 1: {
                mViewPager.setDuration(5000);
                mViewPager.setPageTransformer(true, new PieceFlipPageTransformer(5000));
                break;
            }
            case 2: {
                mViewPager.setDuration(3000);
                mViewPager.setPageTransformer(true, new FadeOutTransformer(3000));
                break;
            }
            default:
                break;
        }
    }

    protected void onHandleSuccess(int playIndex) {
        // Counting is by index into mList, so it must happen before the list changes;
        // onHandleError counts before removing.
        HouyiCount.countAdDisplaySuccess(playIndex, mList);
    }

    protected void onHandleStart(int playIndex) {
        HouyiCount.countAdDisplayTry(playIndex, mList);
    }

    protected void onHandleError(int playIndex) {
        HouyiCount.countAdDisplayFail(playIndex, mList);

        //当某个视频不能播放时，将直接从播放列表中删除
        int toRemoveIndex = playIndex % mList.size();
        mList.remove(toRemoveIndex);

        if (mList.isEmpty()) {
            // An emptied list is replaced by requesting default data.
            mViewModel.requestDefaultData(); //如果删完了，重新请求新的数据
        } else {
            notifyDataSetChanged();

            //重新播放前一个
            if (mPlayIndex == 0) {
                // The pager jumps without animation, and the decode message is then sent at once
                // so decoding restarts from the new position.
                mViewPager.setCurrentItem(0, false);
            } else {
                mViewPager.setCurrentItem(mPlayIndex - 1, false);
            }
            ((BaseActivity) getActivity()).getHandler().removeMessages(BaseActivity.MSG_DECODE_IMAGE_FOR_MIX);
            ((BaseActivity) getActivity()).getHandler().sendEmptyMessage(BaseActivity.MSG_DECODE_IMAGE_FOR_MIX);
        }

    }

}
