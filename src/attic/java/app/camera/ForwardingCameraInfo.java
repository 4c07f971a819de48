/*
 * Adapts a CameraState to the CameraInfo interface, passing status and timestamp through to it and
 * reporting a fixed rotation.
 */
package app.camera;

import app.camera.core.CameraState;
import app.camera.core.CameraStatus;
import app.dispatch.CameraInfo;

public final class ForwardingCameraInfo implements CameraInfo {
    public final CameraState delegate;

    public ForwardingCameraInfo(CameraState camera) {
        this.delegate = camera;
    }

    @Override
    public final CameraStatus getStatus() {
        return this.delegate.getStatus();
    }

    @Override
    public final long getTimestamp() {
        return this.delegate.getTimestamp();
    }

    @Override
    public final int getRotationDegrees() {
        // Rotation is always reported as 0 degrees, whatever the delegate's state.
        return 0;
    }
}
