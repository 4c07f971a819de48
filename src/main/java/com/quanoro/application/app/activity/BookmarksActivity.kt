/*
 * Lists the saved bookmarks, newest first, and lets the user open, edit or delete each one.
 * Bookmarks live in a DataStore string set under the key "bookmarks", one Gson JSON string per
 * bookmark, and are mirrored in the in-memory list that backs the adapter. The list and adapter
 * are created inside a coroutine in onCreate, so every callback and helper below runs only after
 * that coroutine has assigned them. Each edit or delete writes the store first and then updates
 * the list, notifies the adapter and refreshes the empty-state view.
 */
package com.quanoro.application.app.activity

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.lifecycle.lifecycleScope
import com.quanoro.application.R
import com.quanoro.application.app.BaseActivity
import com.quanoro.application.app.bookmark.BookmarkAdapter
import com.quanoro.application.app.bookmark.BookmarkDataStore
import com.quanoro.application.app.bookmark.BookmarkViewModel
import com.quanoro.application.app.preferences.DataStorePreferenceManager
import com.quanoro.application.app.ui.DisplayOrientationManager
import com.quanoro.application.app.views.ToolbarHelper
import com.quanoro.application.databinding.ActivityBookmarksBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import kotlinx.coroutines.launch

class BookmarksActivity : BaseActivity() {

    /**
     * Holds the same objects the adapter shows, so removing or replacing an entry here must be
     * followed by the matching adapter notification.
     */
    private lateinit var bookmarks: MutableList<BookmarkViewModel>
    private lateinit var binding: ActivityBookmarksBinding
    private val context: Context = this
    private lateinit var adapter: BookmarkAdapter

    private lateinit var dataStorePreferenceManager: DataStorePreferenceManager

    override fun onCreate(savedInstanceState: Bundle?) {
        DisplayOrientationManager.isTabletOrientation(this)
        super.onCreate(savedInstanceState)
        binding = ActivityBookmarksBinding.inflate(layoutInflater)
        setContentView(binding.root)

        ToolbarHelper.setupAppBarAndToolbar(
        this,
            R.id.appbar,
            R.id.toolbar,
            R.string.action_bookmark_list)

        dataStorePreferenceManager = DataStorePreferenceManager(context)


        lifecycleScope.launch {
            // Sorting by descending timestamp puts the most recent bookmark at index 0; positions
            // used later refer to this sorted order, not the stored order.
            bookmarks = BookmarkDataStore.getBookmarks(applicationContext)
                .sortedByDescending { it.timestamp }
                .toMutableList()


            val toolbarPosition =
                dataStorePreferenceManager.getString("toolbar_location", "top")
            // Any stored value other than "bottom", including the default "top", opens
            // MainActivity.
            val main =
                if (toolbarPosition == "bottom") MainActivityBottom::class.java
                else MainActivity::class.java


            adapter =
                BookmarkAdapter(
                    bookmarks,
                    onClick = { bookmark ->
                        finish()
                        val intent = Intent(context, main)
                        intent.putExtra("website_url", bookmark.url)
                        intent.addFlags(PendingIntent.FLAG_UPDATE_CURRENT)
                        startActivity(intent)
                    },

                    onEditClick = { bookmark ->
                        showEditDialog(bookmark, bookmarks.indexOf(bookmark))
                    },

                    onDeleteClick = { bookmark ->
                        lifecycleScope.launch {
                            val position = bookmarks.indexOf(bookmark)
                            // indexOf returns -1 once the bookmark is no longer in the list, for
                            // example after an earlier delete of the same item, so the call is
                            // skipped then.
                            if (position >= 0) deleteBookmark(position)
                        }
                    }
                )

            binding.bookmarksList.adapter = adapter
            showBookmark()
        }
    }

    /**
     * The position is captured when the dialog opens and reused on save; the bookmark object
     * itself is only copied, never changed in place.
     */
    private fun showEditDialog(bookmark: BookmarkViewModel, position: Int) {
        val dialogView =
            LayoutInflater.from(context).inflate(
                R.layout.dialog_edit_bookmark,
                null)

        val titleInput =
            dialogView.findViewById<TextInputEditText>(
                R.id.edit_text_title)!!
        val urlInput =
            dialogView.findViewById<TextInputEditText>(
                R.id.edit_text_url)!!

        titleInput.setText(bookmark.title)
        urlInput.setText(bookmark.url)

        MaterialAlertDialogBuilder(context)
            .setTitle(getString(R.string.dialog_bookmark_title))
            .setView(dialogView)
            .setPositiveButton(getString(R.string.dialog_bookmark_save)) { _, _ ->
                lifecycleScope.launch {
                    val newTitle =
                        titleInput
                            .text
                            .toString()
                    val newUrl =
                        urlInput
                            .text
                            .toString()
                    // copy keeps every other field, such as the timestamp, so the entry keeps its
                    // sort position.
                    val updatedBookmark =
                        bookmark.copy(
                            title = newTitle,
                            url = newUrl)
                    updateBookmark(updatedBookmark, position)
                }
            }
            .setNegativeButton(getString(R.string.dialog_bookmark_cancel), null)
            .show()
    }

    /**
     * The entry to remove is read before the suspending store write, so later list changes do not
     * alter which bookmark is deleted from the store.
     */
    private suspend fun deleteBookmark(position: Int) {
        val gson = Gson()
        val removed = bookmarks[position]

        BookmarkDataStore
            .getBookmarkDataStore(context)
            .edit { settings ->
                val bookmarksKey = stringSetPreferencesKey("bookmarks")

                // A missing key yields an empty set, so removing from a store that has never been
                // written is a no-op rather than an error.
                val existingBookmarks =
                    settings[bookmarksKey]
                        ?.toMutableSet() ?: mutableSetOf()

                // Removal matches by exact JSON text, so the bookmark must serialize to the same
                // string it was stored as; if it does not, the store keeps the entry while the
                // list below still drops it.
                existingBookmarks.remove(gson.toJson(removed))

                settings[bookmarksKey] = existingBookmarks
            }

        // The list is changed only after the store write finishes, so the bookmark's current
        // position is looked up again.
        val index = bookmarks.indexOf(removed)
        if (index < 0) return
        bookmarks.removeAt(index)
        adapter.notifyItemRemoved(index)

        showBookmark()
    }

    /**
     * Replaces the stored JSON of the bookmark at the given position with that of the updated
     * copy, then updates the list and adapter row at that same position.
     */
    private suspend fun updateBookmark(
        updatedBookmark: BookmarkViewModel,
        position: Int) {
        val gson = Gson()

        BookmarkDataStore.getBookmarkDataStore(
            context)
            .edit { settings ->
                val bookmarksKey =
                    stringSetPreferencesKey("bookmarks")

                val existingBookmarks =
                    settings[bookmarksKey]
                        ?.toMutableSet() ?: mutableSetOf()

                // Removing before adding matters when the edit changes nothing: the old and new
                // JSON strings are equal, and adding first then removing would delete the bookmark
                // from the set.
                existingBookmarks.remove(
                    gson
                        .toJson(
                            bookmarks[position]))
                existingBookmarks.add(
                    gson
                        .toJson(
                            updatedBookmark))

                settings[bookmarksKey] = existingBookmarks
            }

        // Positions are unchanged by an edit, so a single notifyItemChanged redraws just that row.
        bookmarks[position] = updatedBookmark
        adapter.notifyItemChanged(position)
    }

    /**
     * Shows the empty-state view when the list has no bookmarks and the list otherwise; it is
     * called after loading and after each delete.
     */
    private fun showBookmark() {
        if (bookmarks.isEmpty()) {
            binding.emptyView.visibility =
                View.VISIBLE
            binding.bookmarksList.visibility =
                View.GONE
        } else {
            binding.emptyView.visibility =
                View.GONE
            binding.bookmarksList.visibility =
                View.VISIBLE
        }
    }
}
