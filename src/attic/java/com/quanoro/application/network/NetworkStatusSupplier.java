/*
 * Stores a network monitor together with its callback, so that a later call to a() passes both to
 * NetworkMonitorUtil$networkStatus$1.unregisterCallback and returns that call's result.
 */
package com.quanoro.application.network;

public final class NetworkStatusSupplier implements lc.a_2 {

    public final NetworkMonitorUtil networkMonitor;
    public final NetworkMonitorUtil$networkStatus$1$networkCallback$1 networkCallback;

    public NetworkStatusSupplier(NetworkMonitorUtil networkMonitor,
                                NetworkMonitorUtil$networkStatus$1$networkCallback$1 networkCallback) {
        this.networkMonitor = networkMonitor;
        this.networkCallback = networkCallback;
    }

    @Override
    public Object a() {
        // Nothing is unregistered until this runs; construction only stores the pair.
        return NetworkMonitorUtil$networkStatus$1.unregisterCallback(networkMonitor, networkCallback);
    }
}
