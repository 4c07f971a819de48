/*
 * Binds one bookmark row whose root is a LinearLayout, exposing its favicon, title, URL and the
 * edit and delete icons. Each inflate call creates a fresh row and passes it to bind, which
 * resolves the five children in a fixed order. The first child it cannot find ends binding with a
 * NullPointerException naming that id.
 */
package com.quanoro.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanoro.application.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

public final class BookmarkItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView bookmarkDelete;

  @NonNull
  public final ShapeableImageView bookmarkEdit;

  @NonNull
  public final ShapeableImageView bookmarkFavicon;

  @NonNull
  public final MaterialTextView bookmarkTitle;

  @NonNull
  public final MaterialTextView bookmarkUrl;

  private BookmarkItemBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView bookmarkDelete, @NonNull ShapeableImageView bookmarkEdit,
      @NonNull ShapeableImageView bookmarkFavicon, @NonNull MaterialTextView bookmarkTitle,
      @NonNull MaterialTextView bookmarkUrl) {
    this.rootView = rootView;
    this.bookmarkDelete = bookmarkDelete;
    this.bookmarkEdit = bookmarkEdit;
    this.bookmarkFavicon = bookmarkFavicon;
    this.bookmarkTitle = bookmarkTitle;
    this.bookmarkUrl = bookmarkUrl;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, producing a detached row whose root layout_ attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params, and attaching is a separate addView. When
    // attachToParent is true, parent must therefore be non-null.
    View root = inflater.inflate(R.layout.bookmark_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing only the first in this
      // sequence is reported; with delete and title both absent, the error names bookmarkDelete.
      id = R.id.bookmarkDelete;
      ShapeableImageView bookmarkDelete = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkDelete == null) {
        break missingId;
      }

      id = R.id.bookmarkEdit;
      ShapeableImageView bookmarkEdit = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkEdit == null) {
        break missingId;
      }

      id = R.id.bookmarkFavicon;
      ShapeableImageView bookmarkFavicon = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkFavicon == null) {
        break missingId;
      }

      id = R.id.bookmarkTitle;
      MaterialTextView bookmarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkTitle == null) {
        break missingId;
      }

      id = R.id.bookmarkUrl;
      MaterialTextView bookmarkUrl = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkUrl == null) {
        break missingId;
      }

      // All five children were found. The root is cast to LinearLayout, so a row with another root
      // type fails here with ClassCastException.
      return new BookmarkItemBinding((LinearLayout) rootView, bookmarkDelete, bookmarkEdit,
          bookmarkFavicon, bookmarkTitle, bookmarkUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Builds the message from the literal prefix and the resource name for whichever id the failed
    // lookup left in id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
