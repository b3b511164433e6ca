/*
 * Abstract pager adapter that shows a list as an endless loop of pages. getCount reports
 * Integer.MAX_VALUE for a non-empty list, so subclasses map a pager position to an entry with
 * position modulo list size. Each page is inflated from view_pager_item and given its position as
 * its view id, which lets code that holds the ViewPager find a page by position. Images load
 * through Universal Image Loader with options that a subclass builds in
 * initUniversalImageLoaderOption before any loadImage call. Video views from initVideoView move
 * the pager forward one page on completion or error, so setViewPager must be called before
 * playback starts.
 */
package com.calrivio.bftv.libscreen.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrivio.bftv.libscreen.BaseActivity;
import com.calrivio.bftv.libscreen.R;
import com.calrivio.bftv.libscreen.utils.Trace;
import com.calrivio.bftv.libscreen.utils.Utils;
import com.calrivio.bftv.libscreen.view.AmlogicTvVideoView;
import com.calrivio.bftv.libscreen.view.IVideoPlayer;
import com.calrivio.bftv.libscreen.view.MstarTvVideoView;
import com.calrivio.bftv.libscreen.view.TvVideoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * <div class="zh">BaseViewPagerAdapter</div>
 * <div class="en">BaseViewPagerAdapter</div>
 *
 */
public abstract class BaseViewPagerAdapter<T> extends PagerAdapter {
    protected Context mContext;
    protected List<T> mList;
    protected ViewPager mViewPager;
    protected DisplayImageOptions mOptions;
    /**
     * Moves to the next page when a video ends, which keeps the loop going; this needs mViewPager
     * to be set.
     */
    private IVideoPlayer.OnCompletionListener mOnCompletionListener = new IVideoPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IVideoPlayer mediaPlayer) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        }
    };

    /**
     * A video error also moves to the next page, so a broken clip is skipped instead of stopping
     * the slideshow.
     */
    private IVideoPlayer.OnErrorListener mOnErrorListener = new IVideoPlayer.OnErrorListener() {
        @Override
        public boolean onError(IVideoPlayer mp, int what, int extra) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            return true;
        }
    };

    /**
     * Both arguments go through Utils.checkNotNull before they are stored.
     */
    public BaseViewPagerAdapter(@NonNull Context context, @NonNull List<T> list) {
        this.mContext = Utils.checkNotNull(context);
        this.mList = Utils.checkNotNull(list);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object returned by instantiateItem is the inflated view itself, so a page
        // matches only by identity.
        return view == object;
    }

    @Override
    public int getCount() {
        // A list of 3 entries gives Integer.MAX_VALUE pages, which makes paging appear endless; a
        // null or empty list gives 0, so nothing is shown.
        return mList != null ?mList.size() != 0 ? Integer.MAX_VALUE : 0 : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup view = (ViewGroup) View.inflate(mContext, R.layout.view_pager_item, null);
        // 设置ViewPager每个加载Item独立
        view.setId(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        Trace.Info("####destroyItem " + position);
        // The view is removed but not reused, so every instantiateItem inflates a fresh page.
        container.removeView((View) view);
    }

    /**
     * Must be set before pages are created or videos finish, because both listeners and subclasses
     * read mViewPager.
     */
    public void setViewPager(@NonNull ViewPager viewPager) {
        this.mViewPager = Utils.checkNotNull(viewPager);
    }

    protected void initUniversalImageLoaderOption() {
        // Memory and disk caching are off, so each visit to a page decodes the image again.
        // IN_SAMPLE_INT subsamples by whole-number factors, and the images fade in over 100 ms.
        mOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new FadeInBitmapDisplayer(100)).build();
    }

    /**
     * Uses the default listener, which only logs failures through matchMessage; mOptions must
     * already be built.
     */
    void loadImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, mOptions, new SimpleImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                matchMessage(failReason);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current,
                                         int total) {
            }
        });
    }

    /**
     * The caller's listener receives all callbacks, and no progress listener is passed.
     */
    void loadImage(String url, ImageView imageView,SimpleImageLoadingListener simpleImageLoadingListener) {
        ImageLoader.getInstance().displayImage(url, imageView, mOptions, simpleImageLoadingListener, null);
    }

    /**
     * Turns the failure type into a readable text and logs it as an error; a type that no case
     * matches logs a null message.
     */
    void matchMessage(FailReason failReason) {
        String message = null;
        switch (failReason.getType()) {
            case IO_ERROR:
                message = "Input/Output error";
                break;
            case DECODING_ERROR:
                message = "Image can't be decoded";
                break;
            case NETWORK_DENIED:
                message = "Downloads are denied";
                break;
            case OUT_OF_MEMORY:
                message = "Out Of Memory error";
                break;
            case UNKNOWN:
                message = "Unknown error";
                break;
        }
        Trace.Error(message);
    }

    protected TvVideoView initVideoView() {
        BaseActivity activity = (BaseActivity) mContext;
        TvVideoView videoView = null;
        // The platform string is checked for "MST" before "AML", so a string that contains both
        // gets the Mstar view.
        if (activity.getConfiguration().mPlatformString.contains("MST")) {
            Trace.Info("####toStart Mstar");
            videoView = new MstarTvVideoView(mContext);
        } else if (activity.getConfiguration().mPlatformString.contains("AML")) {
            Trace.Info("####toStart Amlogic");
            videoView = new AmlogicTvVideoView(mContext);
        }
        // The tag lets other code find the video view by MainBaseFragment.VIDEO_VIEW_TAG.
        videoView.setTag(MainBaseFragment.VIDEO_VIEW_TAG);    // 添加tag标签
        videoView.setOnCompletionListener(mOnCompletionListener);
        videoView.setOnErrorListener(mOnErrorListener);
        videoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return videoView;
    }
}
