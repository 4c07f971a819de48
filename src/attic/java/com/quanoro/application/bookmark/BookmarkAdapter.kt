/*
 * Shows bookmarks in a RecyclerView, each row with a favicon, title and URL, and passes row, edit
 * and delete taps to callbacks supplied by the caller. Rows are recycled, so each bind resets
 * every view and listener for the current item.
 */
package com.quanoro.application.bookmark

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quanoro.application.R
import com.quanoro.application.core.BaseApplication
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

class BookmarkAdapter (
	private val bookmarks: List<BookmarkViewModel>,
	private val onClick: (BookmarkViewModel) -> Unit,
	private val onEditClick: (BookmarkViewModel) -> Unit,
	private val onDeleteClick: (BookmarkViewModel) -> Unit
): RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder> () {
	override fun onCreateViewHolder (parent: ViewGroup, viewType: Int): BookmarkViewHolder {
		val view = LayoutInflater.from (parent.context)
			.inflate (R.layout.bookmark_item, parent, false)
		return BookmarkViewHolder (view)
	}
	override fun onBindViewHolder (holder: BookmarkViewHolder, position: Int) {
		val bookmark = bookmarks[position]
		
		// A recycled row may still have an earlier favicon request pending, so clearing it before
		// setting the placeholder keeps a late load from overwriting that placeholder.
		if (bookmark.faviconUrl.isNotEmpty ()) {
			Glide.with (BaseApplication.applicationContext ())
				.load (bookmark.faviconUrl)
				.into (holder.faviconImageView)
		} else {
			Glide.with (BaseApplication.applicationContext ()).clear (holder.faviconImageView)
			holder.faviconImageView.setImageResource (R.drawable.ic_bookmarks_list)
		}
		
		holder.titleTextView.text = bookmark.title
		holder.urlTextView.text = bookmark.url
		
		// Listeners are replaced on every bind, so a recycled row reports the bookmark it now
		// shows rather than an earlier one.
		holder.editButton.setOnClickListener { onEditClick (bookmark) }
		holder.deleteButton.setOnClickListener { onDeleteClick (bookmark) }
		holder.itemView.setOnClickListener { onClick (bookmark) }
	}
	override fun getItemCount (): Int = bookmarks.size
	/**
	 * Looks up the row's views once per inflated row, so binding does not repeat findViewById.
	 */
	class BookmarkViewHolder (itemView: View): RecyclerView.ViewHolder (itemView) {
		val faviconImageView: ShapeableImageView = itemView.findViewById (R.id.bookmarkFavicon)
		val titleTextView: MaterialTextView = itemView.findViewById (R.id.bookmarkTitle)
		val urlTextView: MaterialTextView = itemView.findViewById (R.id.bookmarkUrl)
		val editButton: View = itemView.findViewById (R.id.bookmarkEdit)
		val deleteButton: View = itemView.findViewById (R.id.bookmarkDelete)
	}
}
