/*
 * Stand-in for the TV voice assistant's client classes (the assistant is another program on the
 * TV and is not rebuilt here): the members this project calls, working in one process.
 */
package com.mineza.fui.thirdparty;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * What the voice assistant tells an app that bound its interception service.
 */
public interface IUserStatusNotice extends IInterface {

    void onAsr(String text, int type, int start, IRemoteFeedback fb) throws RemoteException;

    void onControl(String text) throws RemoteException;

    void onRecyclingNotice(RecyclingData recyclingData) throws RemoteException;

    void onShow(boolean show) throws RemoteException;

    void onInterception(InterceptionData interceptionData) throws RemoteException;

    abstract class Stub extends Binder implements IUserStatusNotice {
        private static final String DESCRIPTOR = "com.mineza.fui.thirdparty.IUserStatusNotice";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The interface behind a binder returned by the service's onBind (same process).
         */
        public static IUserStatusNotice asInterface(IBinder binder) {
            return binder == null ? null : (IUserStatusNotice) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
