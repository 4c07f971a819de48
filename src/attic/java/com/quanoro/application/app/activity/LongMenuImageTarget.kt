/*
 * Receives a bitmap loaded by Glide and turns it into a content URI through the activity. It
 * places that URI on the system clipboard as image clip data, then confirms with a short snackbar
 * on the activity's root view.
 */
package com.quanoro.application.app.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.quanoro.application.R
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.snackbar.Snackbar

class LongMenuImageTarget(
    private val activity: MainActivityBottom,
    private val clipboardManager: ClipboardManager
) : CustomTarget<Bitmap>() {
    /**
     * Nothing to release here, because this target never keeps the bitmap for display.
     */
    override fun onLoadCleared(drawable: Drawable?) {}

    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        val uri = activity.getImageUri(activity.context, resource)
        // The content resolver lets the clip carry the URI's MIME type.
        val clip = ClipData.newUri(activity.contentResolver, "Image", uri)
        clipboardManager.setPrimaryClip(clip)

        Snackbar.make(
            activity.binding.root,
            activity.getString(R.string.context_copy_clipboard_text),
            Snackbar.LENGTH_SHORT
        ).show()
    }
}
