/*
 * Copies a loaded bitmap to the clipboard for MainActivityBottom by turning it into a URI with
 * getImageUri and setting that URI, labelled "Image", as the primary clip, then handing the copy
 * message to L2.m_2.
 */
package com.quanoro.application.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.quanoro.application.AppResources

class MainActivityBottomCopyImageTarget(private val bottom: MainActivityBottom, private val clipboardManager: ClipboardManager) :
    k1.a_2<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: l1.b_2<in Bitmap>?) {
        val uri = bottom.getImageUri(bottom.context, resource)
        val clip = ClipData.newUri(bottom.contentResolver, "Image", uri)
        clipboardManager.setPrimaryClip(clip)
        L2.m_2.g(bottom.binding.root,
            bottom.getString(AppResources.string.context_copy_clipboard_text), 0).i()
    }

    /**
     * No bitmap is kept here, so nothing needs releasing.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}
