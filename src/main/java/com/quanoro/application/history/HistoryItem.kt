/*
 * Keeps an in-memory URL list in insertion order, duplicates included, exposed as a List through
 * historyList.
 */
package com.quanoro.application.history

object HistoryItem {
    private val HISTORY_LIST: MutableList<String> = ArrayList()

    fun addUrl(url: String) {
        HISTORY_LIST.add(url)
    }

    val historyList: List<String>
        get() = HISTORY_LIST
}
