/*
 * Holds the title, address, favicon address and timestamp shown for one bookmark.
 */
package com.quanoro.application.app.bookmark

data class BookmarkViewModel(
  val title: String,
  val url: String,
  val faviconUrl: String,
  val timestamp: Long,
)
