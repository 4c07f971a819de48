/*
 * Wraps one inflated history_item row so callers reach its delete icon, favicon, and time, title
 * and URL text views through typed fields instead of repeated lookups. Both inflate overloads end
 * in bind. bind finds each child by id and fails fast on the first one that is absent; otherwise
 * it builds the immutable holder. bind can also be called directly on a row view inflated
 * elsewhere.
 */
package com.quanoro.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quanoro.application.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

public final class HistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView historyDelete;

  @NonNull
  public final ShapeableImageView historyFavicon;

  @NonNull
  public final MaterialTextView historyTime;

  @NonNull
  public final MaterialTextView historyTitle;

  @NonNull
  public final MaterialTextView historyUrl;

  private HistoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView historyDelete, @NonNull ShapeableImageView historyFavicon,
      @NonNull MaterialTextView historyTime, @NonNull MaterialTextView historyTitle,
      @NonNull MaterialTextView historyUrl) {
    this.rootView = rootView;
    this.historyDelete = historyDelete;
    this.historyFavicon = historyFavicon;
    this.historyTime = historyTime;
    this.historyTitle = historyTitle;
    this.historyUrl = historyUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params from the XML are not applied and nothing is
    // attached, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lets the inflater build matching layout params. Attaching is
    // left to the check below so that the returned view is the row itself, not the parent, and
    // that row is what bind receives.
    View root = inflater.inflate(R.layout.history_item, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run in a fixed order and the first absent view decides the message: if historyTime
    // and historyUrl were both missing, id still holds R.id.historyTime when the block is left, so
    // only that name is reported.
    missingId: {
      id = R.id.historyDelete;
      ShapeableImageView historyDelete = ViewBindings.findChildViewById(rootView, id);
      if (historyDelete == null) {
        break missingId;
      }

      id = R.id.historyFavicon;
      ShapeableImageView historyFavicon = ViewBindings.findChildViewById(rootView, id);
      if (historyFavicon == null) {
        break missingId;
      }

      id = R.id.historyTime;
      MaterialTextView historyTime = ViewBindings.findChildViewById(rootView, id);
      if (historyTime == null) {
        break missingId;
      }

      id = R.id.historyTitle;
      MaterialTextView historyTitle = ViewBindings.findChildViewById(rootView, id);
      if (historyTitle == null) {
        break missingId;
      }

      id = R.id.historyUrl;
      MaterialTextView historyUrl = ViewBindings.findChildViewById(rootView, id);
      if (historyUrl == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new HistoryItemBinding((LinearLayout) rootView, historyDelete, historyFavicon,
          historyTime, historyTitle, historyUrl);
    }
    // Converts the numeric id into its full resource name, so the exception names the missing view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
