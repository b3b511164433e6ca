package com.calrivio.bftv.libscreen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import com.calrivio.bftv.libscreen.utils.Trace;

/**
 * Amlogic Video View
 */
public class AmlogicTvVideoView extends TvVideoView {
    private static final String TAG = "AmlogicTvVideoView";
    
    /**
     * video not supported
     */
    public static final int MEDIA_INFO_VIDEO_UNSUPPORT = 8001;
    
    public AmlogicTvVideoView(Context context) {
        super(context);
    }

    public AmlogicTvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmlogicTvVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AmlogicTvVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    /**
     * Info listener that shows a long toast for code 8001, then forwards every event to
     * mOnInfoListener when one is set. It takes the place of the base view's, so the player calls it.
     */
    {
        mInfoListener = new IVideoPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IVideoPlayer mp, int whatInfo, int arg2) {
                Trace.Info("####OnInfo what,extra is " + whatInfo + "," + arg2);
                if (whatInfo == MEDIA_INFO_VIDEO_UNSUPPORT)
                    Toast.makeText(getContext(), "不支持该视频播放", Toast.LENGTH_LONG).show();
            
                if (mOnInfoListener != null)
                    mOnInfoListener.onInfo(mp, whatInfo, arg2);
            
                // Always reports the event as handled, even when no listener is set.
                return true;
            }
        };
    }
}
