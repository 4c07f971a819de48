/*
 * Client binder proxy whose methods each marshal a wrapped interface, a module name and version
 * arguments into a request parcel. Each sends it with its own transaction code through the
 * BaseProxy helpers and unwraps the reply's binder as a RemoteObject. The write order and the code
 * number must match what the remote side reads. The reply is recycled once its binder is read, so
 * the result holds only the extracted interface.
 */
package dynamite.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;
import codec.ParcelCodec;
import wrapper.RemoteObject;
import wrapper.RemoteObjectStub;

public final class DynamiteLoaderProxy extends BaseProxy {
    public final RemoteObject createModule(RemoteObjectStub wrapped, String moduleName, int version) throws RemoteException {
        Parcel request = obtainRequest();
        ParcelCodec.writeStrongInterface(request, wrapped);
        request.writeString(moduleName);
        request.writeInt(version);
        // Transaction code 2; codes 8, 4 and 7 below select the variants that reuse or extend this
        // layout.
        Parcel reply = transactAndReadReply(request, 2);
        RemoteObject result = RemoteObjectStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final RemoteObject createModuleWithFallback(RemoteObjectStub wrapped, String moduleName, int version, RemoteObjectStub fallback) throws RemoteException {
        Parcel request = obtainRequest();
        ParcelCodec.writeStrongInterface(request, wrapped);
        request.writeString(moduleName);
        request.writeInt(version);
        // The fallback interface goes last, after the version, matching the read order of
        // transaction 8.
        ParcelCodec.writeStrongInterface(request, fallback);
        Parcel reply = transactAndReadReply(request, 8);
        RemoteObject result = RemoteObjectStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final RemoteObject createModuleVersioned(RemoteObjectStub wrapped, String moduleName, int version) throws RemoteException {
        Parcel request = obtainRequest();
        ParcelCodec.writeStrongInterface(request, wrapped);
        request.writeString(moduleName);
        request.writeInt(version);
        Parcel reply = transactAndReadReply(request, 4);
        RemoteObject result = RemoteObjectStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final RemoteObject createModuleTimed(RemoteObjectStub wrapped, String moduleName, boolean flag, long value) throws RemoteException {
        Parcel request = obtainRequest();
        ParcelCodec.writeStrongInterface(request, wrapped);
        request.writeString(moduleName);
        // The boolean travels as an int, 1 for true and 0 for false, followed by the long.
        request.writeInt(flag ? 1 : 0);
        request.writeLong(value);
        Parcel reply = transactAndReadReply(request, 7);
        RemoteObject result = RemoteObjectStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public DynamiteLoaderProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
