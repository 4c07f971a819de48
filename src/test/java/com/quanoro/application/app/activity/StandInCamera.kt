/*
 * Replaces two CameraX entry points under Robolectric so camera code can run without a device.
 * When the code under test calls setAnalyzer on an ImageAnalysis, the analyzer is kept in the
 * companion's static field; a test can then build a frame with frame(text) and pass it to that
 * analyzer itself. Binding a lifecycle to the camera provider returns a proxy Camera that answers
 * only getCameraControl. That control records each call in a static list. Both the analyzer and
 * the call list are process-wide, so whatever a test leaves in them stays there until it is
 * overwritten or cleared.
 */
package com.quanoro.application.app.activity

import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import androidx.camera.core.Camera
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.UseCase
import androidx.camera.core.impl.utils.ExifData
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.util.concurrent.Executor

/**
 * A plain stand-in camera. CameraX finds no camera under Robolectric, so this keeps the analyzer the
 * scanner sets on its ImageAnalysis and hands it YUV frames showing a ZXing-encoded QR code.
 */
@Implements(ImageAnalysis::class)
class StandInCamera {
    /**
     * The executor is dropped, so the analyzer runs only when a caller passes a frame to the
     * stored analyzer. It never runs on a CameraX thread.
     */
    @Implementation
    fun setAnalyzer(executor: Executor, analyzer: ImageAnalysis.Analyzer) {
        StandInCamera.analyzer = analyzer
    }

    companion object {
        /**
         * Static and shared by every ImageAnalysis: the most recent setAnalyzer call wins, and the
         * field is null until some code under test sets one.
         */
        var analyzer: ImageAnalysis.Analyzer? = null

        /** A frame whose luminance (Y plane) is the QR code of [text]. */
        fun frame(text: String): ImageProxy {
            // Width and height are read back from the BitMatrix instead of assuming 320 by 240, so
            // the plane's stride and the crop rectangle always match the encoded matrix.
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 320, 240)
            val w = matrix.width
            val h = matrix.height
            // The buffer is row-major: index i is pixel x = i % w, y = i / w, so with w = 320, i =
            // 325 is x = 5, y = 1. A set module becomes 0 (dark) and an unset one becomes -1,
            // which is the byte 0xFF (bright).
            val luma = ByteArray(w * h) { i -> if (matrix.get(i % w, i / w)) 0 else -1 }
            // There is a single luminance plane with row stride w and pixel stride 1, so row y
            // starts at offset y * w with no padding. Each getBuffer call wraps the same array in
            // a new ByteBuffer whose position starts at zero.
            val plane = object : Image.Plane() {
                override fun getRowStride() = w
                override fun getPixelStride() = 1
                override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(luma)
            }
            // The Image claims YUV_420_888 but carries only the Y plane, which is enough for a
            // reader that uses luminance alone.
            val image = object : Image() {
                override fun getFormat() = ImageFormat.YUV_420_888
                override fun getWidth() = w
                override fun getHeight() = h
                override fun getTimestamp() = 0L
                override fun getTransform() = 0
                override fun getScalingMode() = 0
                override fun getPlanes() = arrayOf(plane)
                override fun close() {}
            }
            val info = object : ImageInfo {
                override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
                override fun getTimestamp() = 0L
                // The frame reports a rotation of 90 degrees, so a consumer that honours rotation
                // sees the code turned a quarter turn.
                override fun getRotationDegrees() = 90
                override fun populateExifData(exifBuilder: ExifData.Builder) {}
            }
            return object : ImageProxy {
                override fun close() {}
                override fun getCropRect() = Rect(0, 0, w, h)
                override fun setCropRect(rect: Rect?) {}
                override fun getFormat() = ImageFormat.YUV_420_888
                override fun getHeight() = h
                override fun getWidth() = w
                /**
                 * The proxy's own plane list is empty, so the luminance can be reached only
                 * through getImage(); a reader that uses ImageProxy planes finds no data.
                 */
                override fun getPlanes(): Array<ImageProxy.PlaneProxy> = emptyArray()
                override fun getImageInfo() = info
                override fun getImage() = image
            }
        }
    }
}

/** The stand-in camera's binding: CameraX finds no camera here, so binding hands back one whose control records each call. */
@Implements(ProcessCameraProvider::class)
class StandInCameraProvider {
    /**
     * Owner, selector and use cases are all ignored, and every call returns the same proxy camera.
     */
    @Implementation
    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase): Camera = camera

    companion object {
        /** What was asked of the camera, e.g. "setZoomRatio [2.0]". */
        val calls = mutableListOf<String>()

        /**
         * The proxy handles every CameraControl method the same way: it records the method name
         * with its argument list and returns a future that has already completed with null. For
         * example, setZoomRatio(2.0f) adds "setZoomRatio [2.0]".
         */
        private val control = Proxy.newProxyInstance(CameraControl::class.java.classLoader, arrayOf(CameraControl::class.java)) { _, method, args ->
            calls += "${method.name} ${args?.toList()}"
            Futures.immediateFuture(null)
        }
        /**
         * Only getCameraControl is answered. Any other Camera method, such as a request for camera
         * info, throws UnsupportedOperationException with the method's name.
         */
        private val camera = Proxy.newProxyInstance(Camera::class.java.classLoader, arrayOf(Camera::class.java)) { _, method, _ ->
            if (method.name == "getCameraControl") control else throw UnsupportedOperationException(method.name)
        } as Camera
    }
}
