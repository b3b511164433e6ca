/*
 * Image pager adapter that shows DataEntity paths in the looping pager and decodes only the image
 * of the page that is current when the page is created.
 */
package com.calrivio.bftv.libscreen.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrivio.bftv.libscreen.BaseActivity;
import com.calrivio.bftv.libscreen.R;
import com.calrivio.bftv.libscreen.model.DataEntity;

import java.util.List;

/**
 * <div class="zh">ImageViewPagerAdapter</div>
 * <div class="en">ImageViewPagerAdapter</div>
 *
 */
public class ImageViewPagerAdapter extends BaseViewPagerAdapter<DataEntity> {

    /**
     * The image options are built here, so loadImage already has them when the first page is
     * created.
     */
    public ImageViewPagerAdapter(@NonNull Context context, @NonNull List<DataEntity> list) {
        super(context, list);
        initUniversalImageLoaderOption();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup view = (ViewGroup) super.instantiateItem(container, position);
        if (mList.size() > 0) {
            // With 3 entries, pager position 7 gives index 7 % 3 = 1.
            int correctPosition = position % mList.size();
            String mCurrentPlayPath = mList.get(correctPosition).getPath();
            ImageView imageView = (ImageView) view.findViewById(R.id.view_pager_image);
            imageView.setVisibility(View.VISIBLE);
            // 图片只解码当前position的
            if (mViewPager.getCurrentItem() == position) {
                BaseActivity activity = (BaseActivity) mContext;
                // Under MainImageHouYiFragment, the raw pager position is stored under
                // decode_position, so that fragment's listener can count the try, success or
                // failure and reschedule the slideshow.
                if (activity.getMainFragment()
                        instanceof MainImageHouYiFragment) {
                    MainImageHouYiFragment fragment = (MainImageHouYiFragment) ((BaseActivity) mContext).getMainFragment();
                    imageView.setTag(R.id.decode_position,position);
                    loadImage(mCurrentPlayPath, imageView,
                            fragment.getImageLoadingListener());
                } else {
                    loadImage(mCurrentPlayPath, imageView);
                }
            }
        }
        return view;
    }
}
