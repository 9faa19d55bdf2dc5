/*
 * Defines a Binder remote interface that returns a device identifier, an anonymous identifier and
 * a limit-tracking flag, each also in a variant that takes one string argument. Stub is the
 * service side: it decodes each incoming transaction code, calls the matching method and writes
 * the result into the reply parcel. Proxy is the client side: it writes the interface token and
 * any argument, sends the matching code through the remote binder and reads the reply back. Both
 * sides must agree on the codes, the descriptor and the order of values in each parcel.
 */
package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdInterface extends IInterface {
    String getAnonymousId() throws RemoteException;

    String getAnonymousId(String str) throws RemoteException;

    String getDeviceId() throws RemoteException;

    String getDeviceId(String str) throws RemoteException;

    boolean isLimitTrackingEnabled() throws RemoteException;

    boolean isLimitTrackingEnabled(String str) throws RemoteException;

    /**
     * Service-side base class; a subclass supplies the six methods, and the constructor registers
     * this object under DESCRIPTOR so that lookups within the same process find it directly.
     */
    abstract class Stub extends Binder implements DeviceIdInterface {
        /**
         * These codes are shared by onTransact and Proxy, so changing one breaks callers that use
         * the old value; codes 1 to 3 carry no argument, and codes 4 to 6 carry a single string.
         */
        public static final int TRANSACTION_getAnonymousId = 2;
        public static final int TRANSACTION_getAnonymousIdForPackage = 5;
        public static final int TRANSACTION_getDeviceId = 1;
        public static final int TRANSACTION_getDeviceIdForPackage = 4;
        public static final int TRANSACTION_isLimitTrackingEnabled = 3;
        public static final int TRANSACTION_isLimitTrackingEnabledForPackage = 6;
        public static final String DESCRIPTOR = "org.repackage.com.zui.deviceidservice.IDeviceidInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder that lives in this process and registered the descriptor is returned as itself,
         * so calls skip parceling entirely; any other binder is wrapped in a Proxy.
         */
        public static DeviceIdInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && (iin instanceof DeviceIdInterface)) {
                return (DeviceIdInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String _result;
            // Stays 0 unless the per-package limit-tracking call returns true.
            int i = 0;
            if (code != IBinder.INTERFACE_TRANSACTION) {
                switch (code) {
                    case TRANSACTION_getDeviceId:
                        data.enforceInterface(DESCRIPTOR);
                        String deviceId = getDeviceId();
                        reply.writeNoException();
                        reply.writeString(deviceId);
                        return true;
                    case TRANSACTION_getAnonymousId:
                        data.enforceInterface(DESCRIPTOR);
                        String anonymousId = getAnonymousId();
                        reply.writeNoException();
                        reply.writeString(anonymousId);
                        return true;
                    case TRANSACTION_isLimitTrackingEnabled:
                        data.enforceInterface(DESCRIPTOR);
                        boolean limitTracking = isLimitTrackingEnabled();
                        reply.writeNoException();
                        reply.writeInt(limitTracking ? 1 : 0);
                        return true;
                    case TRANSACTION_getDeviceIdForPackage:
                        data.enforceInterface(DESCRIPTOR);
                        // The string argument is read right after the token, matching the order in
                        // which Proxy writes it.
                        String packageDeviceId = getDeviceId(data.readString());
                        reply.writeNoException();
                        reply.writeString(packageDeviceId);
                        return true;
                    case TRANSACTION_getAnonymousIdForPackage:
                        data.enforceInterface(DESCRIPTOR);
                        String packageAnonymousId = getAnonymousId(data.readString());
                        reply.writeNoException();
                        reply.writeString(packageAnonymousId);
                        return true;
                    case TRANSACTION_isLimitTrackingEnabledForPackage:
                        data.enforceInterface(DESCRIPTOR);
                        if (isLimitTrackingEnabled(data.readString())) {
                            i = 1;
                        }
                        reply.writeNoException();
                        reply.writeInt(i);
                        return true;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            }
            // Interface queries are answered with the descriptor
            _result = DESCRIPTOR;
            reply.writeString(_result);
            return true;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client-side implementation; every call obtains two parcels and recycles both in finally,
         * so they go back to the pool even when transact or readException throws.
         */
        public static class Proxy implements DeviceIdInterface {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Returns the same descriptor that every call writes as its interface token.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public String getDeviceId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(Stub.TRANSACTION_getDeviceId, _data, _reply, 0);
                    // readException rethrows any exception the service wrote in place of the
                    // no-exception marker, before any result is read.
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getAnonymousId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(Stub.TRANSACTION_getAnonymousId, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isLimitTrackingEnabled() throws RemoteException {
                // Starts true and becomes false only when the reply int is 0, so any nonzero
                // value, not just 1, reads as true.
                boolean _result = true;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(Stub.TRANSACTION_isLimitTrackingEnabled, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() == 0) {
                        _result = false;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }


            @Override
            public String getDeviceId(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The argument must follow the token, because the service reads it straight
                    // after enforceInterface.
                    _data.writeString(packageName);
                    this.remote.transact(Stub.TRANSACTION_getDeviceIdForPackage, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }


            @Override
            public String getAnonymousId(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    this.remote.transact(Stub.TRANSACTION_getAnonymousIdForPackage, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isLimitTrackingEnabled(String packageName) throws RemoteException {
                boolean _result = true;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(packageName);
                    this.remote.transact(Stub.TRANSACTION_isLimitTrackingEnabledForPackage, _data, _reply, 0);
                    _reply.readException();
                    if (_reply.readInt() == 0) {
                        _result = false;
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
