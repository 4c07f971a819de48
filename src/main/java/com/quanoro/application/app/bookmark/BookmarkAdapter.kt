/*
 * Binds a fixed list of bookmarks to bookmark_item rows and passes row, edit and delete taps to
 * the caller's three callbacks. Every bind resets the favicon, the text and all three listeners,
 * so a recycled row reports only the bookmark now at its position.
 */
package com.quanoro.application.app.bookmark

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quanoro.application.R
import com.quanoro.application.app.MainApplication
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

class BookmarkAdapter(
    private val bookmarks: List<BookmarkViewModel>,
    private val onClick: (BookmarkViewModel) -> Unit,
    private val onEditClick: (BookmarkViewModel) -> Unit,
    private val onDeleteClick: (BookmarkViewModel) -> Unit
) : RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder>() {

    /**
     * The !! makes a layout that lacks any of these ids fail when the row is created, not later at
     * bind.
     */
    class BookmarkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val faviconImageView: ShapeableImageView = itemView.findViewById(R.id.bookmarkFavicon)!!
        val titleTextView: MaterialTextView = itemView.findViewById(R.id.bookmarkTitle)!!
        val urlTextView: MaterialTextView = itemView.findViewById(R.id.bookmarkUrl)!!
        val editButton: View = itemView.findViewById(R.id.bookmarkEdit)!!
        val deleteButton: View = itemView.findViewById(R.id.bookmarkDelete)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.bookmark_item, parent, false)
        return BookmarkViewHolder(view)
    }

    override fun getItemCount(): Int {
        return bookmarks.size
    }

    override fun onBindViewHolder(holder: BookmarkViewHolder, position: Int) {
        val bookmark = bookmarks[position]

        // Clearing Glide before setting the default icon cancels a load still pending from this
        // view's previous bookmark, which could otherwise replace the icon.
        if (bookmark.faviconUrl.isNotEmpty()) {
            // Using the application context ties the request to the application lifecycle rather
            // than to the hosting screen.
            Glide.with(MainApplication.applicationContext())
                .load(bookmark.faviconUrl)
                .into(holder.faviconImageView)
        } else {
            Glide.with(MainApplication.applicationContext()).clear(holder.faviconImageView)
            holder.faviconImageView.setImageResource(R.drawable.ic_bookmarks_list) // Default image if no favicon
        }

        holder.titleTextView.text = bookmark.title
        holder.urlTextView.text = bookmark.url

        holder.editButton.setOnClickListener { onEditClick(bookmark) }
        holder.deleteButton.setOnClickListener { onDeleteClick(bookmark) }
        holder.itemView.setOnClickListener { onClick(bookmark) }
    }
}
