/*
 * Glide target that takes a loaded bitmap and gets a content URI for it from the bottom's
 * getImageUri. It puts that URI on the clipboard as the primary clip and confirms with a short
 * snackbar. This work runs only when Glide delivers the resource, and the caller supplies the
 * clipboard manager.
 */
package com.quanoro.application.activity.main

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.quanoro.application.R
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.snackbar.Snackbar

class NeptuneLongMenuImageTarget(
    private val bottom: MainActivityBottom,
    private val clipboardManager: ClipboardManager,
) : CustomTarget<Bitmap>() {
     override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?,
    ) {
        val uri = bottom.getImageUri(
            context = bottom.context,
            bm = resource
        )
        // The content resolver lets readers of the clipboard look up the URI's MIME types, and
        // "Image" is the label shown to the user.
        val imageClip = ClipData.newUri(
            bottom.contentResolver,
            "Image",
            uri
        )
        clipboardManager.setPrimaryClip(
            imageClip
        )
        Snackbar.make(
            bottom.binding.root,
            bottom.getString(R.string.context_copy_clipboard_text),
            Snackbar.LENGTH_SHORT,
        ).show()
    }
     /**
      * Nothing keeps a reference to the bitmap after onResourceReady, so there is nothing to
      * release when Glide clears the load.
      */
     override fun onLoadCleared(
        placeholder: Drawable?,
    ) {
    }
}
