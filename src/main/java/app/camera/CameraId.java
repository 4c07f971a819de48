/*
 * Value object pairing a camera id string with a config identifier, both required to be non-null,
 * with equality, hashing and text built from the two.
 */
package app.camera;

import androidx.camera.core.impl.Identifier;

public final class CameraId {
    public final Identifier cameraConfigId;
    public final String cameraIdString;

    public CameraId(String cameraId, Identifier configId) {
        // The id is checked first, so when both arguments are null the message names
        // cameraIdString.
        if (cameraId == null) {
            throw new NullPointerException("Null cameraIdString");
        }
        this.cameraIdString = cameraId;
        if (configId == null) {
            throw new NullPointerException("Null cameraConfigId");
        }
        this.cameraConfigId = configId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof CameraId) {
            CameraId other = (CameraId) obj;
            // Both parts must match, so the same id string with a different config identifier is a
            // different CameraId.
            return this.cameraIdString.equals(other.cameraIdString) &&
                    this.cameraConfigId.equals(other.cameraConfigId);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the two hashes with the multiplier 1000003, so ids with equal parts hash alike.
        return (1000003 * (this.cameraIdString.hashCode() ^ 1000003)) ^
                this.cameraConfigId.hashCode();
    }

    @Override
    public final String toString() {
        return "CameraId{" +
                "cameraIdString=" +
                this.cameraIdString +
                ", cameraConfigId=" +
                this.cameraConfigId +
                "}";
    }
}
