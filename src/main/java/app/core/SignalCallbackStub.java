package app.core;

import android.os.Bundle;
import android.os.Parcel;

public abstract class SignalCallbackStub extends BinderStub implements SignalCallback {
    public SignalCallbackStub() {
        super("com.google.android.gms.ads.internal.signals.ISignalCallback");
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel reply) {
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    return false;
                }
                String first = parcel.readString();
                String second = parcel.readString();
                Bundle bundle = (Bundle)ParcelHelper.readTyped(parcel, Bundle.CREATOR);
                ParcelHelper.checkEnd(parcel);
                ((SignalCallbackHandler)this).onResult(first, second, bundle);
            } else {
                String message = parcel.readString();
                ParcelHelper.checkEnd(parcel);
                ((SignalCallbackHandler)this).onError(message);
            }
        } else {
            // Both strings are read and ignored
            parcel.readString();
            parcel.readString();
            ParcelHelper.checkEnd(parcel);
        }
        reply.writeNoException();
        return true;
    }
}
