/*
 * Feeds a RecyclerView with bookmark rows. Each row is inflated from home_bookmark_item and shows
 * the title plus either a favicon fetched by Glide or a fixed bookmark icon. Taps and long presses
 * on a row are passed to the two callbacks given at construction. The list passed in is the
 * adapter's backing store, and updateData rewrites it in place before redrawing every row.
 */
package com.quanoro.application.app.bookmark

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quanoro.application.R
import com.quanoro.application.app.MainApplication
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

class HomeBookmarkAdapter(
  private val bookmarks: MutableList<BookmarkViewModel>,
  private val onClick: (BookmarkViewModel) -> Unit,
  private val onLongClick: (BookmarkViewModel) -> Unit,
) : RecyclerView.Adapter<HomeBookmarkAdapter.BookmarkViewHolder>() {

    /**
     * Looks up the favicon and title views once per inflated row so later binds can reuse them;
     * the !! makes a layout that lacks either id fail here rather than at bind time.
     */
    class BookmarkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val faviconImageView: ShapeableImageView = itemView.findViewById(R.id.bookmarkFavicon)!!
        val titleTextView: MaterialTextView = itemView.findViewById(R.id.bookmarkTitle)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkViewHolder {
        val view: View = LayoutInflater.from(parent.context)
        .inflate(R.layout.home_bookmark_item, parent, false)
        return BookmarkViewHolder(view)
    }

    override fun onBindViewHolder(holder: BookmarkViewHolder, position: Int) {
        val bookmark = bookmarks[position]
        // An empty faviconUrl picks the fallback icon; any other value goes to Glide, whose new
        // request replaces one still running for the same view.
        if (bookmark.faviconUrl.isNotEmpty()) {
            val context: Context = MainApplication.applicationContext()
            Glide.with(context)
              .load(bookmark.faviconUrl)
              .into(holder.faviconImageView)
        } else {
            // This is set explicitly so a recycled row never keeps the previous bookmark's
            // favicon, nor gets it from a load still pending.
            Glide.with(MainApplication.applicationContext()).clear(holder.faviconImageView)
            holder.faviconImageView.setImageResource(R.drawable.ic_bookmarks_list)
        }
        holder.titleTextView.text = bookmark.title
        // Listeners are set again on every bind because holders are reused, and each closure
        // captures the bookmark now at this position.
        holder.itemView.setOnClickListener { onClick(bookmark) }
        holder.itemView.setOnLongClickListener {
            onLongClick(bookmark)
            // Returning true marks the long press as handled, so no ordinary click follows it.
            true
        }
    }

    override fun getItemCount(): Int {
        return bookmarks.size
    }

    /**
     * Because bookmarks is the caller's own mutable list, the caller also sees the replaced
     * contents; notifyDataSetChanged rebinds all rows without per-item animations.
     */
    fun updateData(newBookmarks: List<BookmarkViewModel>) {
        bookmarks.clear()
        bookmarks.addAll(newBookmarks)
        notifyDataSetChanged()
    }
}
