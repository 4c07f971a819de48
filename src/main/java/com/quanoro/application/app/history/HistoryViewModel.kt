/*
 * Holds one browsing-history entry's title, address, icon address and mutable timestamp, with
 * custom string output.
 */
package com.quanoro.application.app.history

import strings.history.MessageKeys

data class HistoryViewModel(
    val title: String,
    val url: String,
    val faviconUrl: String,
    var timestamp: Long
) {
    override fun toString() = "${MessageKeys.TO_STRING_PREFIX}$title, url=$url, faviconUrl=$faviconUrl, timestamp=$timestamp)"
}
