package com.bumptech.glide.util.oy

object qgLjeiRySC {
    @JvmField
    var xoJKUfnd = "android.permission.CAMERA"
}
