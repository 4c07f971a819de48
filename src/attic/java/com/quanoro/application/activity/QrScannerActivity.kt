/*
 * Scans a QR code with the camera and hands its text to the browser activity. onCreate either
 * requests camera permission and finishes, or calls createCameraSource. That method builds the
 * detector, a camera source and a processor, then registers surface callbacks that size the
 * preview and pass the holder to cameraSource.a. The processor stores the first code's value under
 * latest_url and starts MainActivity or MainActivityBottom according to the toolbar_location
 * preference. cameraSource is the shared state: it is set only on the path where
 * barcodeDetector.b() is not null, and it is read by the processor and the surface callbacks; a
 * granted permission result re-enters createCameraSource.
 */
package com.quanoro.application.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.SurfaceHolder
import android.widget.Toast
import android.window.OnBackInvokedCallback
import com.quanoro.application.AppResources
import com.quanoro.application.BaseActivity
import com.quanoro.application.databinding.ActivityQrScannerBinding
import com.quanoro.application.preferences.AppConfig
import com.quanoro.application.report.CrashDialog
import com.quanoro.application.ui.RotationMode
import com.google.android.gms.internal.vision.J0_2
import com.google.android.gms.internal.vision.i1_2

class QrScannerActivity : BaseActivity() {
    private lateinit var binding: ActivityQrScannerBinding
    /**
     * lateinit: assigned at the end of createCameraSource's else branch, and reading it before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var cameraSource: g2.d_2
    val context: Context = this

    public override fun onCreate(savedInstanceState: Bundle?) {
        RotationMode.setMobileMode(this)
        super.onCreate(savedInstanceState)
        try {
            binding =
                ActivityQrScannerBinding.inflate(
                    layoutInflater
                )
            setContentView(binding.root)
            // Without permission, CAMERA is requested through D.i_2.c0 with RC_HANDLE_CAMERA_PERM,
            // and the activity finishes right away instead of waiting here for the result.
            if (O1.a_2.k(
                    this,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                D.i_2.c0(
                    this, arrayOf(Manifest.permission.CAMERA), RC_HANDLE_CAMERA_PERM
                )
                finish()
            } else {
                createCameraSource()
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                R.e_2.x(
                    getOnBackInvokedDispatcher(),
                    OnBackInvokedCallback { finish() })
            } else {
                getOnBackPressedDispatcher().a(
                    this,
                    object : a.H_2(true) {
                        override fun handleOnBackPressed() {
                            finish()
                        }
                    })
            }
        } catch (e: Exception) {
            CrashDialog.initDialog(this)
        }
    }


    private fun createCameraSource() { // Create a BarcodeDetector instance
        // The buffer follows the view size, which keeps the 16:9 ratio used for the layout in surfaceCreated.
        binding.cameraView.holder.setSizeFromLayout()
        val detectorOptions = J0_2()
        // 256 selects the QR code format
        detectorOptions.r = 256
        val barcodeDetector = i1_2(this, detectorOptions)
        val detector = h2.n_2(barcodeDetector)

        // Ensure the detector is operational
        if (barcodeDetector.b() == null) {
            // On this branch no camera source or processor is created, so cameraSource stays
            // unassigned and nothing further happens here; the error_camera text goes to L2.m_2.g
            // with 1000000 as its length argument.
            val snackbar = L2.m_2.g(
                binding.root, getString(AppResources.string.error_camera), 1000000
            )
            snackbar.i.setAnimationMode(0)
            snackbar.i()
        } else { // Create a CameraSource instance
            val newCameraSource = g2.d_2()
            newCameraSource.a = this
            newCameraSource.i = true
            newCameraSource.g = 3840
            newCameraSource.h = 2160
            newCameraSource.f = 30.0f
            newCameraSource.l = g2.a_2(newCameraSource, detector)
            val processor: g2.f_2<h2.m_2> =
                object : g2.f_2<h2.m_2> {
                    override fun release() {

                    }
                    override fun receiveDetections(
                        detections: g2.e_2<h2.m_2>
                    ) {
                        // Only valueAt(0) is used, so any other codes in the same detections batch
                        // are ignored.
                        val barcodes = detections.a
                        if (barcodes.size() != 0) {
                            val url = barcodes.valueAt(0).t
                            // The URL is handed over through the latest_url preference rather than
                            // an intent extra, and url!! throws if the first barcode's t is null;
                            // cameraSource.b() runs before navigating, the same call
                            // surfaceDestroyed makes.
                            this@QrScannerActivity.runOnUiThread(
                                Runnable {
                                    cameraSource.b()
                                    AppConfig.initSaveString("latest_url", url!!)
                                    // toolbar_location defaults to "top"; a value other than top
                                    // or bottom starts nothing and leaves this activity open.
                                    when (AppConfig.prefs.getString(
                                        "toolbar_location", "top"
                                    )) {
                                        "top" -> {
                                            val intent1 =
                                                Intent(context, MainActivity::class.java)
                                            startActivity(intent1)
                                            finish()
                                        }

                                        "bottom" -> {
                                            val intent2 =
                                                Intent(context, MainActivityBottom::class.java)
                                            startActivity(intent2)
                                            finish()
                                        }
                                    }
                                })
                        }
                    }
                }
            // Under detector.a's lock, a processor already held in detector.b is released before
            // the new one takes its place, so only one processor stays attached.
            synchronized(detector.a) {
                if (detector.b != null) {
                    detector.b.release()
                }
                detector.b = processor
            }

            // Add a sizing callback so we can compute the correct surface size
            binding.cameraView.holder.addCallback(
                object :
                    SurfaceHolder.Callback {
                    override fun surfaceCreated(holder: SurfaceHolder) {
                        // Fits a 9:16 portrait box inside the display. A 1080x2400 screen has
                        // ratio 0.45, not above 0.5625, so the height becomes 1080/0.5625 = 1920
                        // with width 1080. A 2400x1080 screen gives 2.22, so the width becomes
                        // (1080*0.5625).toInt() = 607 with height 1080.
                        val width = resources.displayMetrics.widthPixels
                        val height = resources.displayMetrics.heightPixels
                        val aspectRatio = 9f / 16f
                        var finalWidth = width
                        var finalHeight = height
                        if (width.toFloat() / height.toFloat() > aspectRatio) {
                            finalWidth = (height * aspectRatio).toInt()
                        } else {
                            finalHeight = (width / aspectRatio).toInt()
                        }
                        binding.cameraArea.layoutParams.width = finalWidth
                        binding.cameraArea.layoutParams.height = finalHeight
                        binding.cameraView.layoutParams.width = finalWidth
                        binding.cameraView.layoutParams.height = finalHeight
                        binding.cameraArea.requestLayout()
                        binding.cameraView.requestLayout()

                        // Make sure camera permission is granted or not
                        try {
                            // Permission is rechecked when the surface is created: only when it is
                            // granted does the holder reach cameraSource.a; otherwise CAMERA is
                            // requested again. Exceptions from either call are printed and
                            // swallowed.
                            if (O1.a_2.k(
                                    this@QrScannerActivity,
                                    Manifest.permission.CAMERA
                                ) == PackageManager.PERMISSION_GRANTED
                            ) {
                                cameraSource.a(holder)
                            } else {
                                D.i_2.c0(
                                    this@QrScannerActivity,
                                    arrayOf(Manifest.permission.CAMERA),
                                    RC_HANDLE_CAMERA_PERM
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun surfaceChanged(
                        holder: SurfaceHolder, format: Int, width: Int, height: Int
                    ) { // Nothing to do here
                    }

                    override fun surfaceDestroyed(holder: SurfaceHolder) {
                        // Calls cameraSource.b() whenever the surface goes away, pairing with the
                        // cameraSource.a(holder) call made on creation.
                        cameraSource.b()
                    }
                })
            // Assigned only after the processor and the surface callback that read it have been
            // set up.
            cameraSource = newCameraSource
        }
    }

    // Permission request callback
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        if (requestCode == RC_HANDLE_CAMERA_PERM) { // Check if permission was granted
            // An empty grantResults, as when the request is cancelled, counts as denied: the
            // activity finishes and the error_camera_perm toast is shown.
            if (grantResults.size != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Granting rebuilds everything through createCameraSource, including a new
                // detector and another surface callback.
                createCameraSource()
            } else { // Permission denied
                finish()
                Toast.makeText(
                    context, getString(AppResources.string.error_camera_perm), Toast.LENGTH_LONG
                )
                    .show()
            }
        }
        // super runs for every request code, including this one.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        /**
         * Shared by both permission requests and matched in onRequestPermissionsResult; other
         * codes are left to super.
         */
        private const val RC_HANDLE_CAMERA_PERM = 1
    }
}
