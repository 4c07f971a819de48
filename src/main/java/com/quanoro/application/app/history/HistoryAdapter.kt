/*
 * Binds history entries into RecyclerView rows built from history_item. Each row shows a favicon,
 * title, address, visit date and a delete control. Favicons load through Glide, with a history
 * icon as the fallback. Row taps and delete taps are only passed on to the two callbacks, and the
 * adapter itself never changes its list or sends change notifications.
 */
package com.quanoro.application.app.history

import android.content.Context
import android.icu.text.SimpleDateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quanoro.application.R
import com.quanoro.application.app.MainApplication
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import java.util.Date
import java.util.Locale

class HistoryAdapter(
  private val history: MutableList<HistoryViewModel>,
  private val onClick: (HistoryViewModel) -> Unit,
  private val onDeleteClick: (HistoryViewModel) -> Unit,
) : RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>() {

    /**
     * Resolves the five row views once per inflated layout; the !! fails fast if history_item
     * lacks one of these ids.
     */
    class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val faviconImageView: ShapeableImageView = itemView.findViewById(R.id.historyFavicon)!!
        val titleTextView: MaterialTextView = itemView.findViewById(R.id.historyTitle)!!
        val urlTextView: MaterialTextView = itemView.findViewById(R.id.historyUrl)!!
        val timeTextView: MaterialTextView = itemView.findViewById(R.id.historyTime)!!
        val deleteButton: View = itemView.findViewById(R.id.historyDelete)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val view: View = LayoutInflater.from(parent.context)
        .inflate(R.layout.history_item, parent, false)
        return HistoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val item = history[position]
        // This is the same choice as in the bookmark list: an empty faviconUrl means the fallback
        // icon, and anything else is loaded by Glide.
        if (item.faviconUrl.isNotEmpty()) {
            val context: Context = MainApplication.applicationContext()
            Glide.with(context)
              .load(item.faviconUrl)
              .into(holder.faviconImageView)
        } else {
            // This is reset explicitly so a recycled row does not show another entry's favicon,
            // nor get it from a load still pending.
            Glide.with(MainApplication.applicationContext()).clear(holder.faviconImageView)
            holder.faviconImageView.setImageResource(R.drawable.ic_history)
        }
        holder.titleTextView.text = item.title
        holder.urlTextView.text = item.url
        // Only the calendar day is shown, in the device's default locale and time zone, so two
        // visits on the same day display identical text; the formatter is built anew on every
        // bind.
        val sdf = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        holder.timeTextView.text = sdf.format(Date(item.timestamp))
        // Both listeners are reset on each bind of a recycled holder and capture the entry now at
        // this position.
        holder.deleteButton.setOnClickListener { onDeleteClick(item) }
        holder.itemView.setOnClickListener { onClick(item) }
    }

    override fun getItemCount(): Int {
        return history.size
    }
}
