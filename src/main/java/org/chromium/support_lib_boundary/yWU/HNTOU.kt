package org.chromium.support_lib_boundary.yWU

object HNTOU {
    @JvmField
    var LoCHWgLU = "history"
}
