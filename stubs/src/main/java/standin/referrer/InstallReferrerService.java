/*
 * Stand-in for the Google Play Store's Install Referrer service (GetInstallReferrerService), the Play
 * Store app's side, which is not here. The Install Referrer library (InstallReferrerClient) binds it with
 * the action "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE" in package "com.android.vending"
 * and talks to it through the AIDL binder
 * "com.google.android.finsky.externalreferrer.IGetInstallReferrerService"; this service answers its one
 * transaction in the same parcel layout, as the store does: the referrer string that the install came
 * with. Only a test's own call (setReferrer) sets that string; none is there before.
 */
package standin.referrer;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public class InstallReferrerService extends Service {

    public static final String ACTION_BIND = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";
    public static final String PLAY_STORE_PACKAGE = "com.android.vending";
    public static final String SERVICE_NAME = "com.google.android.finsky.externalreferrer.GetInstallReferrerService";
    static final String DESCRIPTOR = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";

    static final int TRANSACTION_getInstallReferrer = IBinder.FIRST_CALL_TRANSACTION + 0;

    private static volatile String referrer;

    /** Makes the store answer this referrer string for the app's install (null: none). */
    public static void setReferrer(String installReferrer) {
        referrer = installReferrer;
    }

    private final Binder binder = new Binder() {
        {
            // No local interface: callers go through the AIDL Proxy and so through onTransact.
            attachInterface(null, DESCRIPTOR);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_getInstallReferrer) {
                data.enforceInterface(DESCRIPTOR);
                if (0 != data.readInt()) Bundle.CREATOR.createFromParcel(data); // {package_name}
                Bundle result = new Bundle();
                result.putString("install_referrer", referrer);
                reply.writeNoException();
                reply.writeInt(1);
                result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
