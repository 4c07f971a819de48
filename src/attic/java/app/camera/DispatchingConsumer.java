/*
 * Releases resources when a value arrives, choosing the action by kind. Kind 0 releases a Surface
 * and then its SurfaceTexture. Kind 1 and every other kind close a Resource; if a writer or
 * preview cache still maps that resource to a Surface, the Surface is released through the shared
 * output after its state and owner are checked.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import app.dispatch.CaptureResult;
import app.dispatch.ImageProxy;
import app.function.Consumer;
import app.graphics.SurfaceUtils;
import app.preview.PreviewSurfaceCache;
import app.processing.EventWriter;
import app.processing.OutputConfig;
import app.processing.Resource;

public final class DispatchingConsumer implements Consumer {
    /**
     * Selects the branch in accept: 0, 1, or any other value for the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchingConsumer(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                ImageProxy image = (ImageProxy)value;
                ((Surface) this.target).release();
                ((SurfaceTexture) this.payload).release();
                break;
            case 1:
                CaptureResult result = (CaptureResult)value;
                EventWriter writer = (EventWriter)this.target;
                Object resource = this.payload;
                // getClass() throws NullPointerException on a null writer before the resource is
                // closed.
                writer.getClass();
                ((Resource)resource).close();
                // Removing the entry both fetches the Surface and means a second callback for the
                // same resource finds nothing to release.
                Surface surface = (Surface)writer.surfaces.remove(resource);
                if (surface != null) {
                    OutputConfig output = writer.output;
                    SurfaceUtils.checkState(output.state, true);
                    SurfaceUtils.checkOwner(output.owner);
                    output.releaseSurface(surface, true);
                    return;
                }
                break;
            default:
                // Same sequence as kind 1, but run against the preview cache's map and output.
                CaptureResult cacheResult = (CaptureResult)value;
                PreviewSurfaceCache cache = (PreviewSurfaceCache)this.target;
                Object cachedResource = this.payload;
                cache.getClass();
                ((Resource)cachedResource).close();
                Surface cachedSurface = (Surface)cache.surfaces.remove(cachedResource);
                if (cachedSurface != null) {
                    OutputConfig cacheOutput = cache.output;
                    SurfaceUtils.checkState(cacheOutput.state, true);
                    SurfaceUtils.checkOwner(cacheOutput.owner);
                    cacheOutput.releaseSurface(cachedSurface, true);
                    return;
                }
        }

    }
}
