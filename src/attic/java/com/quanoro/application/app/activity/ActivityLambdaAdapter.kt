/*
 * Routes one callback interface to one of several activity handlers, chosen by an integer branch
 * fixed at construction.
 */
package com.quanoro.application.app.activity

import com.quanoro.application.app.BaseActivity
import com.quanoro.application.app.bookmark.BookmarkViewModel
import com.quanoro.application.app.history.HistoryViewModel
import com.quanoro.application.network.URLConnectionTask

/**
 * Each branch casts activity, payload and obj to its own types, so a mismatched combination throws
 * ClassCastException when invoked.
 */
class ActivityLambdaAdapter(
    val activity: BaseActivity,
    val payload: Any,
    val branch: Int
) : lc.l_2 {
    override fun invoke(obj: Any): Any {
        // Branches 0 to 3 match exactly; any other value, such as 7, goes to the SetupActivity
        // handler.
        return when (branch) {
            0 -> BookmarksActivityOnCreate1.openBookmarkInActivity(activity as BookmarksActivity, payload as java.lang.Class<*>, obj as BookmarkViewModel)
            1 -> HistoryActivityOnCreate2.openSelectedHistory(activity as HistoryActivity, payload as java.lang.Class<*>, obj as HistoryViewModel)
            2 -> MainActivityInitHomeBookmarks2.openHomeBookmark(activity as MainActivity, payload as kotlin.jvm.internal.s_2<*>, obj as BookmarkViewModel)
            3 -> MainActivityBottomInitHomeBookmarks2.openHomeBookmark(activity as MainActivityBottom, payload as kotlin.jvm.internal.s_2<*>, obj as BookmarkViewModel)
            else -> SetupActivity.onMainConnectionChecked(activity as SetupActivity, payload as URLConnectionTask, obj as Boolean)
        }
    }
}
