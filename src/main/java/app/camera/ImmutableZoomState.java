/*
 * Immutable snapshot of a zoom state's four values, either passed in directly or copied from any
 * ZoomState through copyOf, with value-based equality, hashing and text. Equality and hashing both
 * compare raw float bit patterns, so the two stay consistent with each other.
 */
package app.camera;

import androidx.camera.core.ZoomState;

public final class ImmutableZoomState implements ZoomState {
    public final float zoomRatio;
    public final float maxZoomRatio;
    public final float minZoomRatio;
    public final float linearZoom;

    /**
     * Parameter order is zoom, max, min, linear; max comes before min, so swapping them silently
     * stores a wrong range.
     */
    public ImmutableZoomState(float zoomRatio, float maxZoomRatio, float minZoomRatio, float linearZoom) {
        this.zoomRatio = zoomRatio;
        this.maxZoomRatio = maxZoomRatio;
        this.minZoomRatio = minZoomRatio;
        this.linearZoom = linearZoom;
    }

    public static ImmutableZoomState copyOf(ZoomState state) {
        // Reads each getter once, so later changes to the source do not affect the copy.
        return new ImmutableZoomState(state.getZoomRatio(), state.getMaxZoomRatio(), state.getMinZoomRatio(), state.getLinearZoom());
    }

    @Override
    public final float getMaxZoomRatio() {
        return this.maxZoomRatio;
    }

    @Override
    public final float getZoomRatio() {
        return this.zoomRatio;
    }

    @Override
    public final float getLinearZoom() {
        return this.linearZoom;
    }

    @Override
    public final float getMinZoomRatio() {
        return this.minZoomRatio;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof ImmutableZoomState) {
            ImmutableZoomState other = (ImmutableZoomState)o;
            // Bit comparison makes NaN equal to NaN and treats 0.0f and -0.0f as different, unlike
            // ==.
            if (Float.floatToIntBits(this.zoomRatio) != Float.floatToIntBits(other.zoomRatio) || Float.floatToIntBits(this.maxZoomRatio) != Float.floatToIntBits(other.maxZoomRatio) || Float.floatToIntBits(this.minZoomRatio) != Float.floatToIntBits(other.minZoomRatio) || Float.floatToIntBits(this.linearZoom) != Float.floatToIntBits(other.linearZoom)) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int zoomBits = Float.floatToIntBits(this.zoomRatio);
        int maxBits = Float.floatToIntBits(this.maxZoomRatio);
        int minBits = Float.floatToIntBits(this.minZoomRatio);
        int linearBits = Float.floatToIntBits(this.linearZoom);
        // Folds each field's bits in order with the multiplier 1000003, so states equal under
        // equals always hash alike.
        return (((zoomBits ^ 1000003) * 1000003 ^ maxBits) * 1000003 ^ minBits) * 1000003 ^ linearBits;
    }

    @Override
    public final String toString() {
        return "ImmutableZoomState{zoomRatio=" + this.zoomRatio + ", maxZoomRatio=" + this.maxZoomRatio + ", minZoomRatio=" + this.minZoomRatio + ", linearZoom=" + this.linearZoom + "}";
    }
}
