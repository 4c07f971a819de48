package com.quanoro.application.app.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.quanoro.application.R
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.snackbar.Snackbar

/**
 * A custom [CustomTarget] to handle image downloads for the purpose of copying
 * the image URI to the system clipboard.
 *
 * @param activity The [MainActivity] instance, used for resource access and context operations like
 * getting the content resolver and showing a Snackbar.
 * @param clipboardManager The [ClipboardManager] system service to interact with the clipboard.
 */
class ImageCopyTarget(
    private val activity: MainActivity,
    private val clipboardManager: ClipboardManager
) : CustomTarget<Bitmap>() {

    /**
     * This method is called when the image resource is ready.
     *
     * It takes the loaded bitmap, gets a URI for it, and copies that URI to the system clipboard.
     *
     * @param resource The [Bitmap] that has been loaded from the image URL.
     * @param transition An optional animation to play when the resource is displayed. Not used in this context.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Get a content URI for the loaded bitmap.
        val uri = activity.getImageUri(activity.context, resource)
        // Create a ClipData object from the URI.
        val clipData = ClipData.newUri(activity.contentResolver, "Image", uri)
        // Set the ClipData as the primary clip on the system clipboard.
        clipboardManager.setPrimaryClip(clipData)
        // Show a Snackbar to inform the user that the image was copied.
        Snackbar.make(
            activity.binding.root,
            activity.getString(R.string.context_copy_clipboard_text),
            Snackbar.LENGTH_LONG
        ).show()
    }

    /**
     * This method is called when the image resource is cleared from the target.
     *
     * No action is needed here.
     *
     * @param placeholder The placeholder drawable to show, if any.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        // Nothing to release.
    }
}
