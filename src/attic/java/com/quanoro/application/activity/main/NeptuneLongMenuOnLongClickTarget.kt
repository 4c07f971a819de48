/*
 * Glide hands the decoded bitmap to onResourceReady, which asks the captured activity for a URI to
 * that bitmap and gives the URI to the clipboard manager supplied at construction.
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

// Copies the loaded image to the clipboard and confirms it with a snackbar.
class NeptuneLongMenuOnLongClickTarget internal constructor(private val `$activity`: MainActivity,private val `$cm`: ClipboardManager) : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val imageUri = `$activity`.getImageUri(`$activity`.context, resource)
                val clipboardManager = `$cm`
                // newUri uses the content resolver to look up the URI's MIME types, and "Image" is
                // only the clip's label.
                val clip = ClipData.newUri(`$activity`.getContentResolver(), "Image", imageUri)
                clipboardManager.setPrimaryClip(clip)
                // The snackbar is attached to the binding's root view.
                Snackbar.make(`$activity`.binding.root, `$activity`.getString(R.string.context_copy_clipboard_text), Snackbar.LENGTH_LONG).show()
            }
            /**
             * No reference to the bitmap is kept, so there is nothing to release when Glide clears
             * this target.
             */
            override fun onLoadCleared(placeholder: Drawable?) {}
        }
