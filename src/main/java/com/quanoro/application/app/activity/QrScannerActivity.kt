package com.quanoro.application.app.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.annotation.OptIn
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.quanoro.application.R
import com.quanoro.application.app.preferences.DataStorePreferenceManager
import com.quanoro.application.databinding.ActivityQrScannerBinding
import com.quanoro.application.app.views.ToolbarHelper
import com.quanoro.application.app.ui.DisplayOrientationManager
import com.quanoro.application.app.BaseActivity
import com.quanoro.application.permission.Permissions
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class QrScannerActivity : BaseActivity() {

    private lateinit var binding: ActivityQrScannerBinding
    private lateinit var cameraControl: CameraControl
    private lateinit var cameraExecutor: ExecutorService
    private lateinit var dataStorePreferenceManager: DataStorePreferenceManager
    private var isFlashOn = false
    private val context: Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        DisplayOrientationManager.isTabletOrientation(this)
        super.onCreate(savedInstanceState)
        binding = ActivityQrScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ToolbarHelper.setupAppBarAndToolbar(
            this,
            R.id.appbar,
            R.id.toolbar,
            R.string.action_qr_camera
        )
        dataStorePreferenceManager = DataStorePreferenceManager(this)

        // Request code 2 must match the case handled in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(
                context, Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.CAMERA), Permissions.CAMERA_CODE
            )
            // The camera is started on both branches; a later grant replaces the executor and
            // starts it again.
            cameraExecutor = Executors.newSingleThreadExecutor()
            initCameraSizes()
            startCamera()
        } else {
            cameraExecutor = Executors.newSingleThreadExecutor()
            initCameraSizes()
            startCamera()
        }
    }

    /**
     * Fits the preview to a 9:16 box inside the screen. For example, 1080x2400 gives a ratio of
     * 0.45, so the width stays and the height becomes 1080 / 0.5625 = 1920; 1200x1920 gives 0.625,
     * so the height stays and the width becomes 0.5625 * 1920 = 1080.
     */
    private fun initCameraSizes() {
        var mScreenWidth = resources.displayMetrics.widthPixels
        var mScreenHeight = resources.displayMetrics.heightPixels
        // set 16:9 screen ratio
        val screenRatio = mScreenWidth.toFloat() / mScreenHeight.toFloat()
        if (screenRatio > 0.5625f) { // 9/16
            // screen is too wide, keep height and shrink width
            mScreenWidth = (0.5625f * mScreenHeight).toInt()
        } else {
            // screen is too high, keep width and shrink height
            mScreenHeight = (mScreenWidth / 0.5625f).toInt()
        }
        binding.cameraView.layoutParams.width = mScreenWidth
        binding.cameraView.layoutParams.height = mScreenHeight
        binding.cameraView.requestLayout()
    }

    @OptIn(ExperimentalGetImage::class)
    private fun processImageProxy(barcodeScanner: BarcodeScanner, imageProxy: ImageProxy) {
        // When the proxy holds no media image, no scan is run.
        val mediaImage = imageProxy.image
        mediaImage?.let {
            val inputImage =
                InputImage.fromMediaImage(it, imageProxy.imageInfo.rotationDegrees)
            barcodeScanner.process(inputImage).addOnSuccessListener { barcodes ->
                for (barcode in barcodes) {
                    val rawValue = barcode.rawValue
                    // Stops the analyzer executor after the first QR hit so no later frame is
                    // handed to the scanner.
                    cameraExecutor.shutdown()
                    runOnUiThread {
                        // A stored "toolbar_location" of "bottom" opens MainActivityBottom; any
                        // other value, or none, opens MainActivity.
                        val mainClass =
                            if (dataStorePreferenceManager.getString(
                                    "toolbar_location",
                                    "top"
                                ) == "bottom"
                            )
                                MainActivityBottom::class.java
                            else MainActivity::class.java
                        val intent = Intent(context, mainClass)
                        // rawValue can be null when the code holds no text, and is then passed on
                        // as is.
                        intent.putExtra("website_url", rawValue)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                        startActivity(intent)
                        finish()
                    }
                    break
                }
            }.addOnCompleteListener {
                // Closing in the complete listener runs after both success and failure, and
                // CameraX delivers no further frames to the analyzer until this proxy is closed.
                imageProxy.close()
            }
        }
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        cameraProviderFuture.addListener({
            // Used to bind the lifecycle of cameras to the lifecycle owner
            val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
            // Preview
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(findViewById<PreviewView>(R.id.cameraView)!!.surfaceProvider)
            val barcodeScannerOptions =
                BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build()
            val barcodeScanner = BarcodeScanning.getClient(barcodeScannerOptions)
            lifecycle.addObserver(barcodeScanner)
            //create analysis the qr
            val imageAnalysis = ImageAnalysis.Builder().build()
            // A single-thread executor hands frames to the analyzer one at a time.
            imageAnalysis.setAnalyzer(
                cameraExecutor
            ) { imageProxy: ImageProxy ->
                processImageProxy(
                    barcodeScanner,
                    imageProxy
                )
            }
            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
            // Unbinding first lets the preview and analysis use cases bind cleanly if this runs
            // again.
            try {
                // Unbind use cases before rebinding
                cameraProvider.unbindAll()
                // Bind use cases to camera
                cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis)
            } catch (e: Exception) {
                // binding failure is ignored
            }
            // Binds the preview again and keeps this camera's control, which the zoom chips and
            // torch button use.
            try {
                // Bind use cases to camera
                val camera = cameraProvider.bindToLifecycle(this, cameraSelector, preview)
                // cameraControl is assigned only here, after the provider future completes.
                cameraControl = camera.cameraControl
            } catch (e: Exception) {
                // binding failure is ignored
            }
        }, ContextCompat.getMainExecutor(context))
        binding.zoomControls.setOnCheckedStateChangeListener { _, checkedIds ->
            if (!::cameraControl.isInitialized) return@setOnCheckedStateChangeListener
            val id = checkedIds.first()
            when (id) {
                R.id.one -> cameraControl.setZoomRatio(1.0f)
                R.id.two -> cameraControl.setZoomRatio(2.0f)
                R.id.three -> cameraControl.setZoomRatio(3.0f)
            }
        }
        binding.flashlightToggle.setOnClickListener {
            if (!::cameraControl.isInitialized) return@setOnClickListener
            // The torch state is kept here and flipped on every tap.
            isFlashOn = !isFlashOn
            cameraControl.enableTorch(isFlashOn)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Calling shutdown again after a scan has already shut the executor down has no further
        // effect.
        cameraExecutor.shutdown()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        when (requestCode) {
            Permissions.CAMERA_CODE -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cameraExecutor.shutdown()
                    cameraExecutor = Executors.newSingleThreadExecutor()
                    initCameraSizes()
                    startCamera()
                } else {
                    finish()
                    Toast.makeText(
                        context, getString(R.string.error_camera_perm), Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
