// Stand-in for ML Kit's BarcodeScanning (its decoder is native Android code): decodes the frame's luminance with ZXing.
package com.google.mlkit.vision.barcode;

import android.media.Image;

import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.qrcode.QRCodeReader;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return image -> {
            List<Barcode> barcodes = new ArrayList<>();
            if ((options.formats & Barcode.FORMAT_QR_CODE) != 0) {
                // The Y plane of a YUV_420_888 frame is its luminance.
                Image frame = image.getMediaImage();
                Image.Plane y = frame.getPlanes()[0];
                ByteBuffer buffer = y.getBuffer().duplicate();
                byte[] data = new byte[Math.max(buffer.remaining(), y.getRowStride() * frame.getHeight())];
                buffer.get(data, 0, buffer.remaining());
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, y.getRowStride(),
                        frame.getHeight(), 0, 0, frame.getWidth(), frame.getHeight(), false);
                try {
                    barcodes.add(new Barcode(new QRCodeReader()
                            .decode(new BinaryBitmap(new HybridBinarizer(source))).getText()));
                } catch (ReaderException e) {
                    // No readable code in this frame: an empty list, as ML Kit gives.
                }
            }
            return Tasks.forResult(barcodes);
        };
    }
}
