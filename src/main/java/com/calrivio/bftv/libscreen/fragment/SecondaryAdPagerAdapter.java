/*
 * Builds pager pages for secondary ads, giving each page a fresh full-size image view and loading
 * the current entry's path into it through ImageLoader. When an image loads, a success is counted
 * and the activity finishes after the entry's timestamp, or after 5000 ms if that is not positive.
 * When a video entry's load completes or fails, the fragment starts playback. A failed image load
 * goes to the fragment's error handler, which closes the activity. Start events are passed on only
 * for images.
 */
package com.calrivio.bftv.libscreen.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrivio.bftv.libscreen.BaseActivity;
import com.calrivio.bftv.libscreen.R;
import com.calrivio.bftv.libscreen.model.DataEntity;
import com.calrivio.bftv.libscreen.utils.Trace;
import com.calrivio.bftv.libscreen.view.CustomImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class SecondaryAdPagerAdapter extends BaseViewPagerAdapter {

    /**
     * Taken from the activity once, so its main fragment must be a SecondaryAdFragment, or the
     * cast throws ClassCastException.
     */
    private SecondaryAdFragment fragment;

    public SecondaryAdPagerAdapter(@NonNull Context context, @NonNull List list) {
        super(context, list);
        fragment = (SecondaryAdFragment) ((BaseActivity)context).getMainFragment();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Trace.Debug("###instantiateItem(" + position + ")");
        ViewGroup contentGroup = (ViewGroup) View.inflate(mContext, R.layout.view_pager_item, null);
        contentGroup.setId(position);
        container.addView(contentGroup);
        if (mList.size() > 0) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A new CustomImageView filling the page is created and added on every call.
            ImageView uriImage = new CustomImageView(fragment.getActivity());
            uriImage.setTag("image_view");
            uriImage.setScaleType(ImageView.ScaleType.FIT_XY);
            uriImage.setLayoutParams(params);
            contentGroup.addView(uriImage);
            if (mViewPager.getCurrentItem() == position) {
                final int realPosition = position % mList.size();
                Trace.Debug("realPosition = " + realPosition);
                DataEntity entity = (DataEntity) mList.get(realPosition);
                // The path goes to ImageLoader unchanged for both images and videos.
                String path = entity.getPath();
                final boolean isImage = entity.getDataType().equals(DataEntity.DataType.IMAGE);

                final DataEntity dataEntity = entity;
                Trace.Debug("displayImage " + position + " " + path);
                ImageLoader.getInstance().displayImage(path, uriImage, mOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        BaseActivity activity = (BaseActivity) fragment.getActivity();
                        if (isImage) {
                            fragment.onHandleSuccess(realPosition);
                            // Clears any pending MSG_DECODE_IMAGE_FOR_MIX before this ad's own
                            // finish timer is posted.
                            activity.getHandler().removeMessages(BaseActivity.MSG_DECODE_IMAGE_FOR_MIX);
                            // The timestamp serves as the display time in milliseconds, e.g. 0 or
                            // -1 becomes 5000, so the activity closes 5 seconds after the image
                            // appears.
                            long delay = dataEntity.getTimestamp();
                            if (delay <= 0) delay = 5000;
                            activity.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    fragment.getActivity().finish();
                                }
                            }, delay);
                        } else {
                            fragment.playVideo();
                        }
                        fragment.showSkipToast2(mViewPager.getCurrentItem());
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        Trace.Warn("onLoadingFailed() " + failReason.toString());
                        if (isImage) {
                            fragment.onHandleError(realPosition);
                        } else {
                            fragment.playVideo();
                            // The toast uses the position this page was built for, not the pager's
                            // current item.
                            fragment.showSkipToast2(position);
                        }
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        if (isImage) {
                            fragment.onHandleStart(realPosition);
                        }
                    }
                });
            }
        }
        return contentGroup;
    }
}
