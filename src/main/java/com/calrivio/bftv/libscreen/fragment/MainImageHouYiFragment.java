/*
 * Runs a looping image slideshow from the view model's ad data in a CustomViewPager, with timing
 * driven by messages on the host BaseActivity's handler. The adapter decodes the image of the page
 * that is current when the page is created, and decodeSpecificImage loads the next page's image
 * into the pager's last child. Both loads share mImageLoadingListener, which counts tries,
 * successes and failures through HouyiCount and posts MSG_DECODE_IMAGE or MSG_CHANGE_IMAGE. When a
 * page change settles, forNext picks another transition and re-arms MSG_DECODE_IMAGE after
 * mChangeTime. A failed image is removed from mList and playback restarts from it. setViewModel
 * must be called before onCreateView, because initData reads mViewModel.
 */
package com.calrivio.bftv.libscreen.fragment;

import android.arch.lifecycle.Observer;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrivio.bftv.libscreen.BaseActivity;
import com.calrivio.bftv.libscreen.R;
import com.calrivio.bftv.libscreen.houyi.HouyiCount;
import com.calrivio.bftv.libscreen.model.DataEntity;
import com.calrivio.bftv.libscreen.utils.Trace;
import com.calrivio.bftv.libscreen.utils.Utils;
import com.calrivio.bftv.libscreen.view.AnimationLayoutView;
import com.calrivio.bftv.libscreen.view.CustomViewPager;
import com.calrivio.bftv.libscreen.view.transforms.FadeOutTransformer;
import com.calrivio.bftv.libscreen.view.transforms.PieceFlipPageTransformer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * <div class="zh">图片展示混合类</div>
 * <div class="en"></div>
 */

public class MainImageHouYiFragment extends MainBaseFragment {
    protected CustomViewPager mCustomViewPager;
    protected ImageViewPagerAdapter mImageViewPagerAdapter;
    /**
     * Transition ids not yet used in the current round; changeTransformer takes one per page
     * change.
     */
    private HashSet<Integer> mRandomSet = new HashSet<Integer>();
    /**
     * Number of transition ids, 0 to 2, in each round.
     */
    private int mEffectTotal = 3;
    /**
     * Time of the last page change or data refresh, used only to log the interval between changes.
     */
    protected long mLastTime = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = (ViewGroup) inflater.inflate(R.layout.fragment_image_main, container, false);
        mCustomViewPager = (CustomViewPager) mContentView.findViewById(R.id.main_view_pager);
        mCustomViewPager.addOnPageChangeListener(mOnPageChangeListener);
        // The 3000 ms duration and fade transformer match case 0 of changeTransformer, so the
        // first change looks like later fades.
        mCustomViewPager.setDuration(3000);
        mCustomViewPager.setPageTransformer(true, new FadeOutTransformer(mCustomViewPager.getDuration()));
        // Runs after the pager exists, because initData attaches the adapter to it.
        initData();
        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes loading that onStop halted with ImageLoader.stop().
        ImageLoader.getInstance().resume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        Trace.Debug("####onStop");
        super.onStop();
        // Leaving the screen drops cached images and halts loading. Removing MSG_DECODE_IMAGE and
        // MSG_CHANGE_IMAGE stops queued page switches while stopped.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().stop();
        ((BaseActivity) getActivity()).getHandler().removeMessages(BaseActivity.MSG_DECODE_IMAGE);
        ((BaseActivity) getActivity()).getHandler().removeMessages(BaseActivity.MSG_CHANGE_IMAGE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared ImageLoader is torn down together with this fragment.
        ImageLoader.getInstance().destroy();
    }

    @Override
    public void notifyDataSetChanged() {
        // The adapter is null until initData has run. A refresh also resets the interval timer and
        // reports the current index.
        if (mImageViewPagerAdapter!=null) {
            mImageViewPagerAdapter.notifyDataSetChanged();
            Trace.Info("====notifyDataSetChanged list.size=="+mList.size());
            mLastTime = System.currentTimeMillis();
            showSkipToast();
        }
    }

    private void initData() {
        // The adapter is given this list, and the observer and onHandleError change it in place
        // before calling notifyDataSetChanged.
        mList = new ArrayList<>();
        // Each non-empty emission replaces what mList holds. A null or empty emission closes the
        // activity.
        mViewModel.getHouyiAdData().observe(this, new Observer<List<DataEntity>>() {
            @Override
            public void onChanged(@Nullable List<DataEntity> dataEntities) {
                Trace.Debug("###observe List<DataEntity> onChanged()");
                if(dataEntities != null && dataEntities.size() > 0){
                    Trace.Debug("notifyDataSetChanged");
                    mList.clear();
                    mList.addAll(dataEntities);
                    notifyDataSetChanged();
                }else {
                    getActivity().finish();
                }
            }
        });
        // Data already in the view model is used at once. Because onChanged clears before adding,
        // a later delivery of the same value does not duplicate entries.
        List<DataEntity> entityList = mViewModel.getHouyiAdData().getValue();
        if(entityList != null && entityList.size()>0){
            Trace.Debug("has data.");
            mList.addAll(entityList);
        }else {
            Trace.Warn("data list is empty. now request again");
            mViewModel.requestHouyiAdData();
        }

        // setViewPager comes before setAdapter, because instantiateItem reads
        // mViewPager.getCurrentItem().
        mImageViewPagerAdapter = new ImageViewPagerAdapter(getActivity(), mList);
        mImageViewPagerAdapter.setViewPager(mCustomViewPager);
        mCustomViewPager.setAdapter(mImageViewPagerAdapter);
        mRandomSet.clear();
        // Fills mRandomSet with the first round of transition ids for changeTransformer to draw
        // from.
        Utils.randomSet(0,mEffectTotal, mEffectTotal, mRandomSet);
    }

    /**
     * <div class="zh">动态修改资源,更新</div>
     * <div class="en">动态修改资源</div>
     *
     */
    public void decodeSpecificImage() {
        //dest viewPager
        int currentPosition = mCustomViewPager.getCurrentItem();
        // preinstall image
        ImageView needLoadImage = null;
        // Targets the page after the current one. At current item 4 with 3 entries, it loads
        // position 5, entry 5 % 3 = 2, and tags the view with 5.
        currentPosition = currentPosition + 1;
        // The pager's last child is taken as the view for the next page.
        int viewPosition = mCustomViewPager.getChildCount() - 1;
        View childView = mCustomViewPager.getChildAt(viewPosition);
        if (childView != null) {
            needLoadImage = (ImageView) childView.findViewById(R.id.view_pager_image);
            // next image position
            String mNextPath = mList.get(currentPosition % mList.size()).getPath();
            needLoadImage.setTag(R.id.decode_position,currentPosition);
            mImageViewPagerAdapter.loadImage(mNextPath, needLoadImage,mImageLoadingListener);
        }
    }

    /**
     * Counts the failure, stops queued switches and removes the failed entry. Position 4 with 3
     * entries removes index 1. An empty list asks for default data. Otherwise the pager jumps back
     * one page without animation, so the page after the current one is again position, and
     * decoding restarts. At position 0 it stays at 0 because there is no earlier page.
     */
    protected void onHandleError(ImageView imageView,int position){
        HouyiCount.countAdDisplayFail(position,mList);
        // stop message Queue
        ((BaseActivity) getActivity()).getHandler().removeMessages(BaseActivity.MSG_DECODE_IMAGE);
        ((BaseActivity) getActivity()).getHandler().removeMessages(BaseActivity.MSG_CHANGE_IMAGE);
        // remove the failed entry
        int tmpPosition = position % mList.size();
        mList.remove(tmpPosition);
        // List<DataEntity> data is null for switch default data.
        if (mList.isEmpty()) {
            // Request default data
            mViewModel.requestDefaultData();
        } else {
            //update adapter
            notifyDataSetChanged();
            if (position == 0) {
                // 0
                mCustomViewPager.setCurrentItem(0, false);
            } else {
                // 49 next 49 -1 =48  ignore current
                mCustomViewPager.setCurrentItem(position - 1, false);
            }
            // restart  Message Queue
            ((BaseActivity) getActivity()).getHandler().sendEmptyMessage(BaseActivity.MSG_DECODE_IMAGE);
        }
    }

    protected void onHandleSuccess(int position){
        // Only the first image re-arms MSG_DECODE_IMAGE after mChangeTime. Later positions post
        // MSG_CHANGE_IMAGE at once.
        if (position == 0) {
            //只是第一张图片才执行循环
            // resend first position is send  MSG_INTERVAL_SWITCH
            ((BaseActivity) getActivity()).getHandler().removeMessages(BaseActivity.MSG_DECODE_IMAGE);
            ((BaseActivity) getActivity()).getHandler().sendEmptyMessageDelayed(BaseActivity.MSG_DECODE_IMAGE,
                    ((BaseActivity) getActivity()).getConfiguration().mChangeTime);
        } else {
            ((BaseActivity) getActivity()).getHandler().sendEmptyMessage(BaseActivity.MSG_CHANGE_IMAGE);
        }
        // The display is counted after the next step is scheduled, using the raw pager position
        // tagged on the view.
        HouyiCount.countAdDisplaySuccess(position,mList);
    }

    /**
     * <div class="zh">开始加载回调</div>
     * <div class="en"></div>
     *
     */
    protected void onHandleStart(int position){
        // Counts one display attempt each time a tagged load starts.
        HouyiCount.countAdDisplayTry(position,mList);
    }

    /**
     * <div class="zh">图片解码成功回调</div>
     * <div class="en">图片解码成功回调</div>
     *
     */
    protected SimpleImageLoadingListener mImageLoadingListener = new SimpleImageLoadingListener() {
        // Every view loaded with this listener must carry a decode_position tag; the adapter and
        // decodeSpecificImage both set it before loading.
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            onHandleSuccess((int)view.getTag(R.id.decode_position));
            // The current page is found by its view id, which the adapter set to its position. The
            // bitmap is handed over only if that page is an AnimationLayoutView.
            int position = mCustomViewPager.getCurrentItem();
            // find child view for set Bitmap
            View animationLayout = mCustomViewPager.findViewById(position);
            if (animationLayout != null
                    && animationLayout instanceof AnimationLayoutView) {
                ((AnimationLayoutView) animationLayout).setBitmap(loadedImage);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // The failure is logged first, then the entry is dropped and playback restarts.
            mImageViewPagerAdapter.matchMessage(failReason);
            // 404 or others error  change next ** decode current invalid
            onHandleError((ImageView)view,(int)view.getTag(R.id.decode_position));
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            super.onLoadingStarted(imageUri,view);
            onHandleStart((int)view.getTag(R.id.decode_position));
        }
    };

    /**
     * <div class="zh">getImageLoadingListener</div>
     * <div class="en"></div>
     *
     */
    public SimpleImageLoadingListener getImageLoadingListener() {
        // ImageViewPagerAdapter uses this listener for the current page's image, so both load
        // paths share the same counting and scheduling.
        return mImageLoadingListener;
    }

    public PagerAdapter getPagerAdapter(){
        return mImageViewPagerAdapter;
    }

    public void changeImageView() {
        int currentPosition = mCustomViewPager.getCurrentItem();
        // Moves forward one page with the pager's animation, which fires onPageSelected and later
        // the scroll-state callbacks.
        mCustomViewPager.setCurrentItem(currentPosition + 1);
        Trace.Info("======changeImageView interval=="+(System.currentTimeMillis() -mLastTime)+"ms");
        mLastTime = System.currentTimeMillis();
    }

    /**
     * <div class="zh">播放一次</div>
     * <div class="en"></div>
     */
    protected void forNext() {
        //change transform
        changeTransformer();
        ((BaseActivity) getActivity()).getHandler().removeMessages(BaseActivity.MSG_DECODE_IMAGE);
        //repeat delay event
        ((BaseActivity) getActivity()).getHandler().removeMessages(BaseActivity.MSG_CHANGE_IMAGE);
        ((BaseActivity) getActivity()).getHandler().sendEmptyMessageDelayed(BaseActivity.MSG_DECODE_IMAGE,
                ((BaseActivity) getActivity()).getConfiguration().mChangeTime);
    }

    /**
     * <div class="zh">随机切换翻页动画</div>
     * <div class="en"></div>
     */
    private void changeTransformer(){
        // Taking and removing one id means no effect repeats within a round. When the set is
        // empty, it is refilled for the next round.
        Iterator<Integer> it =  mRandomSet.iterator();
        //获取值
        int transType=it.next().intValue();
        //移除，防止再次获取获得是同一值
        it.remove();
        if(0 == mRandomSet.size()){
            //走完一轮，再随机
            mRandomSet.clear();
            Utils.randomSet(0,mEffectTotal, mEffectTotal, mRandomSet);
            Trace.Debug("changeTransformer next random");
        }

        // Ids 0 and 2 both give a 3000 ms fade, and id 1 gives a 5000 ms piece flip. The pager
        // duration is always set to match the transformer's duration.
        switch (transType){
            case 0:
                mCustomViewPager.setDuration(3000);
                mCustomViewPager.setPageTransformer(true,new FadeOutTransformer(3000));
                break;
            case 1:
                mCustomViewPager.setDuration(5000);
                mCustomViewPager.setPageTransformer(true, new PieceFlipPageTransformer(5000));
                break;
            case 2:
                mCustomViewPager.setDuration(3000);
                mCustomViewPager.setPageTransformer(true,new FadeOutTransformer(3000));
                break;
        }
    }

    /**
     * <div class="zh">获得当前播放序列</div>
     * <div class="en"></div>
     *
     */
   @Override
    public int getCurrentIndex() {
       // Maps the pager position to a list index; current item 7 with 3 entries gives 1. Position
       // 0 returns 0 without reading the list size.
       if (mCustomViewPager.getCurrentItem()==0){
           mPlayIndex = 0;
       }else{
           mPlayIndex = mCustomViewPager.getCurrentItem() %mList.size();
       }
       return mPlayIndex;
    }

    /**
     * <div class="zh">更新当前播放序号</div>
     * <div class="en"></div>
     *
     */
    protected void nextIndex(int currentPosition){
        //或得当前播放的序号
        if(mList.size()>0){
            // Runs only for a non-empty list, so there is no modulo by zero, and mPlayIndex keeps
            // its last value while the list is empty.
            int supposedPlayIndex = currentPosition % mList.size();
            mPlayIndex = supposedPlayIndex;
        }
    }

    /**
     * Keeps the play index in step with the selected page. It reschedules the next decode when
     * scrolling goes idle and reports the display during settling.
     */
    protected ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            Trace.Info("====onPageSelected position=="+position);
            nextIndex(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            //state = 0 ; 空闲
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    forNext();
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    // The toast fires 2000 ms before the transition ends. A 5000 ms flip waits
                    // 3000 ms and a 3000 ms fade waits 1000 ms. A duration of 2000 ms or less
                    // reports at once.
                    int time = mCustomViewPager.getDuration() - 2000;
                    if (time > 0) {
                        mMainActivity.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showSkipToast();
                            }
                        }, time);
                    } else {
                        showSkipToast();
                    }
                    break;
            }
        }
    };
}
