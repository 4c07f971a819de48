/*
 * Wraps Android runtime permission requests and checks behind one activity, and answers permission
 * prompts raised by web pages. Each REQUEST_ function hands the activity a permission array and a
 * caller-chosen request code. Its CHECK_ partner reports whether those same permissions are
 * already granted, so a caller can check before requesting. Storage is the one case whose
 * permission set depends on the Android version. The site functions route camera, microphone and
 * location prompts through one shared non-cancelable dialog, ASK_SITE, and forward its button
 * answer to the page's request or callback.
 */
package com.quanoro.application.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Each REQUEST_ function only starts the system dialog; the answer comes back to the activity's
 * onRequestPermissionsResult with the same code. Every REQUEST_ and CHECK_ function here throws
 * NullPointerException when activity is null.
 */
object Permissions {

    /**
     * Codes are distinct so a result callback can tell which request it is answering.
     */
    const val CAMERA_CODE = 2
    /**
     * The code parameter is not tied to CAMERA_CODE. Whatever value is passed is the one echoed
     * back to the result callback.
     */
    fun REQUEST_CAMERA(activity: Activity?, code: Int) {
        ActivityCompat.requestPermissions(activity!!, arrayOf(Manifest.permission.CAMERA), code)
    }

    fun CHECK_CAMERA(activity: Activity?): Boolean {
        return ContextCompat.checkSelfPermission(activity!!, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    const val RECORD_AUDIO_CODE = 3
    fun REQUEST_RECORD_AUDIO(activity: Activity?, code: Int) {
        ActivityCompat.requestPermissions(activity!!, arrayOf(Manifest.permission.RECORD_AUDIO), code)
    }

    fun CHECK_RECORD_AUDIO(activity: Activity?): Boolean {
        return ContextCompat.checkSelfPermission(activity!!, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    }

    const val STORAGE_CODE = 1
    /**
     * API 34 and up asks for images, video and the selected-items permission together. API 33 asks
     * for images and video. Older versions ask for WRITE_EXTERNAL_STORAGE, which on those versions
     * also grants reading.
     */
    fun REQUEST_STORAGE(activity: Activity?, code: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ActivityCompat.requestPermissions(activity!!, arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED), code)
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(activity!!, arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO), code)
        } else {
            ActivityCompat.requestPermissions(activity!!, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), code)
        }
    }

    /**
     * Mirrors the version branches of REQUEST_STORAGE, so a check and a request on the same device
     * cover the same permissions.
     */
    fun CHECK_STORAGE(activity: Activity?): Boolean {
        fun checkPermission(permission: String): Boolean {
            // activity!! runs on each call, so a null activity throws at the first check.
            return ContextCompat.checkSelfPermission(activity!!, permission) == PackageManager.PERMISSION_GRANTED
        }

        // Returns true only if all three are granted. When a user grants access to selected items
        // only, the selected-items permission is granted but the images and video ones are not, so
        // the result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return checkPermission(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) &&
                    checkPermission(Manifest.permission.READ_MEDIA_IMAGES) &&
                    checkPermission(Manifest.permission.READ_MEDIA_VIDEO)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return checkPermission(Manifest.permission.READ_MEDIA_IMAGES) &&
                    checkPermission(Manifest.permission.READ_MEDIA_VIDEO)
        }

        return checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    const val LOCATION_CODE = 4
    fun REQUEST_FINE_LOCATION(activity: Activity?, code: Int) {
        ActivityCompat.requestPermissions(activity!!, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), code)
    }

    fun CHECK_FINE_LOCATION(activity: Activity?): Boolean {
        return ContextCompat.checkSelfPermission(activity!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    const val READ_PHONE_STATE_CODE = 5
    fun REQUEST_READ_PHONE_STATE(activity: Activity?, code: Int) {
        ActivityCompat.requestPermissions(activity!!, arrayOf(Manifest.permission.READ_PHONE_STATE), code)
    }

    fun CHECK_READ_PHONE_STATE(activity: Activity?): Boolean {
        return ContextCompat.checkSelfPermission(activity!!, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
    }

    const val CALL_PHONE_CODE = 6
    fun REQUEST_CALL_PHONE(activity: Activity?, code: Int) {
        ActivityCompat.requestPermissions(activity!!, arrayOf(Manifest.permission.CALL_PHONE), code)
    }

    fun CHECK_CALL_PHONE(activity: Activity?): Boolean {
        return ContextCompat.checkSelfPermission(activity!!, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
    }

    const val SEND_SMS_CODE = 7
    fun REQUEST_SEND_SMS(activity: Activity?, code: Int) {
        ActivityCompat.requestPermissions(activity!!, arrayOf(Manifest.permission.SEND_SMS), code)
    }

    fun CHECK_SEND_SMS(activity: Activity?): Boolean {
        return ContextCompat.checkSelfPermission(activity!!, Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * No named code constant is paired with this request. The caller chooses which value the
     * result callback will see.
     */
    fun REQUEST_READ_SMS(activity: Activity?, code: Int) {
        ActivityCompat.requestPermissions(activity!!, arrayOf(Manifest.permission.READ_SMS), code)
    }

    fun CHECK_READ_SMS(activity: Activity?): Boolean {
        return ContextCompat.checkSelfPermission(activity!!, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED
    }

    const val CONTACT_CODE = 8
    fun REQUEST_READ_CONTACTS(activity: Activity?, code: Int) {
        ActivityCompat.requestPermissions(activity!!, arrayOf(Manifest.permission.READ_CONTACTS), code)
    }

    fun CHECK_READ_CONTACTS(activity: Activity?): Boolean {
        return ContextCompat.checkSelfPermission(activity!!, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
    }

    const val CALENDAR_CODE = 9
    fun REQUEST_READ_CALENDAR(activity: Activity?, code: Int) {
        ActivityCompat.requestPermissions(activity!!, arrayOf(Manifest.permission.READ_CALENDAR), code)
    }

    fun CHECK_READ_CALENDAR(activity: Activity?): Boolean {
        return ContextCompat.checkSelfPermission(activity!!, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Answers a page's request with the resources it may have: with none it is denied, and camera
     * or microphone are granted only after the user agrees.
     */
    fun ANSWER_SITE_REQUEST(activity: Activity, request: PermissionRequest, granted: List<String>) {
        // Branches are tried in order, so an empty list is denied before the camera or microphone
        // test. For example, a list holding only RESOURCE_PROTECTED_MEDIA_ID is granted at once. A
        // list holding both that and RESOURCE_AUDIO_CAPTURE waits for the dialog, and then the
        // whole list is granted or denied.
        when {
            granted.isEmpty() -> request.deny()
            PermissionRequest.RESOURCE_VIDEO_CAPTURE in granted || PermissionRequest.RESOURCE_AUDIO_CAPTURE in granted ->
                ASK_SITE(activity, request.origin.toString(), "This site wants to use your camera or microphone.") { allow ->
                    if (allow) request.grant(granted.toTypedArray()) else request.deny()
                }
            else -> request.grant(granted.toTypedArray())
        }
    }

    /** Gives a page the location only after the user agrees; the answer is not remembered. */
    fun ASK_SITE_LOCATION(activity: Activity, origin: String, callback: GeolocationPermissions.Callback) {
        // The origin serves both as the dialog title and as the first callback argument.
        ASK_SITE(activity, origin, "This site wants to use your location.") { allow -> callback.invoke(origin, allow, false) }
    }

    /**
     * The dialog is non-cancelable, so back presses and outside taps cannot close it without an
     * answer. Each button calls answer exactly once: false for cancel and true for OK. It must run
     * on the UI thread because it builds and shows a dialog.
     */
    private fun ASK_SITE(activity: Activity, origin: String, message: String, answer: (Boolean) -> Unit) {
        MaterialAlertDialogBuilder(activity)
            .setTitle(origin)
            .setMessage(message)
            .setCancelable(false)
            .setNegativeButton(android.R.string.cancel) { _, _ -> answer(false) }
            .setPositiveButton(android.R.string.ok) { _, _ -> answer(true) }
            .show()
    }

}
