/*
 * Checks that each page transformer, driven by a CustomViewPager set to the transformer's
 * duration, ends a page change on the new page and can change back. For each transformer a
 * two-page pager with solid red and blue pictures is put in a plain activity. The test moves
 * main-looper time forward in 100 ms steps, drawing a frame after each. It then checks the scroll
 * offset, current item, scroll state and the centre pixel, and finally checks the return to page
 * 0.
 */
package com.calrivio.bftv.libscreen.view.transforms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrivio.bftv.libscreen.R;
import com.calrivio.bftv.libscreen.view.AnimationLayoutView;
import com.calrivio.bftv.libscreen.view.CustomViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransformersTest {

    @Test
    public void everyTransformerEndsOnTheNextPage() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each page's picture is one solid colour, so a pixel tells which page is drawn.
        final int[] colours = {Color.RED, Color.BLUE};
        // The bitmaps match the 320x470 frame they are drawn into.
        final Bitmap[] bitmaps = new Bitmap[2];
        for (int i = 0; i < 2; i++) {
            bitmaps[i] = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
            bitmaps[i].eraseColor(colours[i]);
        }
        // Durations are 3000 or 5000 ms. The loops below run 80 steps of 100 ms, or 8 s, which is
        // longer than the longest.
        ABaseTransformer[] transformers = {new CirclePageTransformer(3000), new FadeOutTransformer(3000),
                new FoldPageTransformer(3000), new FontTransformer(3000), new PieceFlipPageTransformer(5000),
                new PullInPageTransformer(3000)};
        // One frame bitmap is reused for every draw, and only its last drawing is read.
        Bitmap frame = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        for (ABaseTransformer transformer : transformers) {
            // Each transformer gets a new pager, so no scroll or transform state carries over from
            // the one before.
            CustomViewPager pager = new CustomViewPager(activity);
            pager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return 2;
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // Each page gets a mutable copy of its picture for effects that cut into it,
                    // and the unchanged bitmap for its ImageView.
                    AnimationLayoutView page = (AnimationLayoutView) View.inflate(activity, R.layout.view_pager_item, null);
                    // Effects that cut into the page's picture need a mutable copy of it.
                    page.setBitmap(bitmaps[position].copy(Bitmap.Config.ARGB_8888, true));
                    ((ImageView) page.findViewById(R.id.view_pager_image)).setImageBitmap(bitmaps[position]);
                    // The page is added to the container here and returned itself, which is what
                    // isViewFromObject's identity check expects.
                    container.addView(page);
                    return page;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            });
            // The pager scrolls for the transformer's own duration, so the effect and the page
            // change end together.
            pager.setDuration(transformer.mDuration);
            // The first argument asks ViewPager to draw its pages in reverse order.
            pager.setPageTransformer(true, transformer);
            activity.setContentView(pager);
            // Idling lays out the pager first, so it has a width and the change below scrolls
            // smoothly instead of jumping.
            shadowOf(Looper.getMainLooper()).idle();
            pager.setCurrentItem(1);
            for (int i = 0; i < 80; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // Drawing each frame runs the transformer's drawing code, which looper time alone
                // would not.
                activity.getWindow().getDecorView().draw(new Canvas(frame));
            }
            // At rest on page 1 the scroll offset is exactly one page width.
            assertEquals(transformer.getClass().getSimpleName(), pager.getWidth(), pager.getScrollX());
            assertEquals(1, pager.getCurrentItem());
            // ViewPager keeps its scroll state in a private field, so the field is read by
            // reflection.
            assertEquals(ViewPager.SCROLL_STATE_IDLE, (int) org.robolectric.util.ReflectionHelpers.getField(pager, "mScrollState"));
            int[] at = new int[2];
            // The pager's position in the window plus half its size gives its centre in the
            // frame's coordinates.
            pager.getLocationInWindow(at);
            assertEquals(transformer.getClass().getSimpleName() + " shows the new page", Color.BLUE,
                    frame.getPixel(at[0] + pager.getWidth() / 2, at[1] + pager.getHeight() / 2));

            // And back again, after the first change's clean-up has run.
            pager.setCurrentItem(0);
            for (int i = 0; i < 80; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                activity.getWindow().getDecorView().draw(new Canvas(frame));
            }
            // Back on page 0 the scroll offset returns to 0.
            assertEquals(0, pager.getScrollX());
        }
    }
}
