/*
 * Builds one page per ViewPager position and loads content only into the page for the current
 * item. That entry's picture goes through ImageLoader into the page's image view. Control then
 * passes to the main mix fragment taken from the hosting activity. For an image entry, a completed
 * load arms the activity handler's delayed message, and a failed load reports an error to the
 * fragment. For a video entry, the loaded picture serves as a still while the fragment starts
 * playback, whether or not the still loaded.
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
import com.calrivio.bftv.libscreen.model.Scheme;
import com.calrivio.bftv.libscreen.utils.Trace;
import com.calrivio.bftv.libscreen.view.CustomImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class MixViewPagerAdapter extends BaseViewPagerAdapter<DataEntity> {

    /**
     * Taken once from the activity, so the context passed in must be a BaseActivity whose main
     * fragment is a MainMixFragment, or the casts in the constructor throw ClassCastException.
     */
    private MainMixFragment fragment;

    public MixViewPagerAdapter(@NonNull Context context, @NonNull List<DataEntity> list) {
        super(context, list);
        fragment = (MainMixFragment) ((BaseActivity)context).getMainFragment();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Trace.Debug("###instantiateItem(" + position + ")");
        ViewGroup contentGroup = (ViewGroup) View.inflate(mContext, R.layout.view_pager_item, null);
        // The page's view id is the raw position, not the wrapped list index.
        contentGroup.setId(position);
        container.addView(contentGroup);
        // With an empty list the page is added but left blank, which also keeps the modulo below
        // from dividing by zero.
        if (mList.size() > 0) {
            CustomImageView uriImage = (CustomImageView) contentGroup.findViewById(R.id.view_pager_image);
            uriImage.setTag("image_view");
            uriImage.setScaleType(ImageView.ScaleType.FIT_XY);
            uriImage.setVisibility(View.VISIBLE);
            // Pages the pager builds ahead of time get a visible but empty image view; only the
            // current item loads anything.
            if (mViewPager.getCurrentItem() == position) {
                // Positions wrap around the list, e.g. position 7 with 3 entries gives entry 1.
                final int realPosition = position % mList.size();
                DataEntity entity = mList.get(realPosition);
                String path = entity.getPath();
                final boolean isImage = entity.getDataType().equals(DataEntity.DataType.IMAGE);
                // Video entries are shown through a companion picture whose path is the video path
                // plus ".jpg", e.g. /x/a.mp4 becomes /x/a.mp4.jpg, passed through
                // Scheme.FILE.wrap.
                if (!isImage) {
                    path = Scheme.FILE.wrap(entity.getPath() + ".jpg");
                }
                Trace.Debug("displayImage " + position + " " + path);
                // The fragment receives this view before loading starts, so it already holds it
                // when any listener callback runs.
                fragment.setFirstFrameImageView(uriImage);
                ImageLoader.getInstance().displayImage(path, uriImage, mOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        BaseActivity activity = (BaseActivity) fragment.getActivity();
                        if (isImage) {
                            activity.getHandler().removeMessages(BaseActivity.MSG_DECODE_IMAGE_FOR_MIX);
                            // MSG_DECODE_IMAGE_FOR_MIX is removed before it is sent again, so at most one timer
                            // is pending. Its delay comes from mChangeTime.
                            activity.getHandler().sendEmptyMessageDelayed(BaseActivity.MSG_DECODE_IMAGE_FOR_MIX, activity.getConfiguration().mChangeTime);
                        } else {
                            fragment.playVideo();
                        }
                        // The skip toast reads the pager's current item at callback time, which
                        // can differ from the position this page was built for.
                        fragment.showSkipToast2(mViewPager.getCurrentItem());
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        Trace.Warn("onLoadingFailed() " + failReason.toString());
                        if (isImage) {
                            fragment.onHandleError(realPosition);
                        } else {
                            // A video still that fails to load does not stop playback; the video
                            // starts anyway and the toast uses this page's own position.
                            fragment.playVideo();
                            fragment.showSkipToast2(position);
                        }
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // The start is reported to the fragment only for image entries.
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
