// Stand-in for ML Kit's BarcodeScanner: a client returned by the ZXing-backed BarcodeScanning stand-in.
package com.google.mlkit.vision.barcode;

import androidx.lifecycle.LifecycleObserver;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

public interface BarcodeScanner extends LifecycleObserver {
    Task<List<Barcode>> process(InputImage image);
}
