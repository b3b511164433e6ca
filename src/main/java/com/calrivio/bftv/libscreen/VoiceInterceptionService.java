/*
 * Bound service that hands its IUserStatusNotice binder to the voice system. Of the five
 * callbacks, only onInterception does any work: it logs the data and passes it through the
 * DataChange singleton to registered observers, such as MainScreenActivity.update. The other
 * callbacks are empty.
 */
package com.calrivio.bftv.libscreen;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.mineza.fui.thirdparty.IRemoteFeedback;
import com.mineza.fui.thirdparty.IUserStatusNotice;
import com.mineza.fui.thirdparty.InterceptionData;
import com.mineza.fui.thirdparty.RecyclingData;
import com.mineza.fui.thirdparty.notify.DataChange;
import com.calrivio.bftv.libscreen.utils.Trace;

public class VoiceInterceptionService extends Service {

    /**
     * IUserStatusNotice (onAsr, onControl, onRecyclingNotice, onShow, onInterception)
     */

    private IUserStatusNotice.Stub stub = new IUserStatusNotice.Stub() {

        @Override
        public void onAsr(String text,int type, int start, IRemoteFeedback fb) throws RemoteException {

        }

        @Override
        public void onControl(String text) throws RemoteException {

        }

        @Override
        public void onRecyclingNotice(RecyclingData recyclingData) throws RemoteException {

        }

        @Override
        public void onShow(boolean show) throws RemoteException {

        }

        @Override
        public void onInterception(InterceptionData interceptionData) throws RemoteException {
            Trace.Debug("ScreenSaver: interceptionData = "+interceptionData.toString());
            // The observers run on this binder thread, which is why MainScreenActivity posts its
            // work to a handler.
            DataChange.getInstance().notifyDataChange(interceptionData);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind receives the same stub instance.
        return stub;
    }
}
