/*
 * Binder proxy with two calls that send the same request layout: wrapped interface, module name,
 * version, then an extra interface. They differ only in transaction code, 2 or 3. Each reads one
 * strong binder from the reply, converts it with RemoteObjectStub.asInterface and recycles the
 * reply before returning.
 */
package dynamite.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;
import codec.ParcelCodec;
import wrapper.RemoteObject;
import wrapper.RemoteObjectStub;

public final class DynamiteVersionProxy extends BaseProxy {
    public final RemoteObject queryModule(RemoteObjectStub wrapped, String moduleName, int version, RemoteObjectStub extra) throws RemoteException {
        Parcel request = obtainRequest();
        ParcelCodec.writeStrongInterface(request, wrapped);
        request.writeString(moduleName);
        request.writeInt(version);
        ParcelCodec.writeStrongInterface(request, extra);
        Parcel reply = transactAndReadReply(request, 2);
        RemoteObject result = RemoteObjectStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final RemoteObject queryModuleFallback(RemoteObjectStub wrapped, String moduleName, int version, RemoteObjectStub extra) throws RemoteException {
        Parcel request = obtainRequest();
        ParcelCodec.writeStrongInterface(request, wrapped);
        request.writeString(moduleName);
        request.writeInt(version);
        ParcelCodec.writeStrongInterface(request, extra);
        // Only this code separates the call from queryModule, so changing it changes which remote
        // method runs.
        Parcel reply = transactAndReadReply(request, 3);
        RemoteObject result = RemoteObjectStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public DynamiteVersionProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
