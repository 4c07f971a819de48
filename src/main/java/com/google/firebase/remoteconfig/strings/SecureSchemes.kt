package com.google.firebase.remoteconfig.strings

object SecureSchemes {
    @JvmField
    var SECURE_PREFIX = "https://"
}
