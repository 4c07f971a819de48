/*
 * Holds typed references to the favicon image and title text of one home_bookmark_item layout.
 * Callers either inflate through one of the two inflate methods, both of which finish in bind, or
 * call bind on an existing view. bind checks that both children exist before building the holder,
 * and throws naming the first one missing.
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

public final class HomeBookmarkItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView bookmarkFavicon;

  @NonNull
  public final MaterialTextView bookmarkTitle;

  private HomeBookmarkItemBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView bookmarkFavicon, @NonNull MaterialTextView bookmarkTitle) {
    this.rootView = rootView;
    this.bookmarkFavicon = bookmarkFavicon;
    this.bookmarkTitle = bookmarkTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBookmarkItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are dropped and the caller attaches
    // getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBookmarkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view stays the bookmark row; the parent only supplies
    // layout params, and attachment, if asked for, follows through addView.
    View root = inflater.inflate(R.layout.home_bookmark_item, parent, false);
    // Asking for attachment requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBookmarkItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // bookmarkFavicon is checked before bookmarkTitle, so when both are absent the error names the
    // favicon.
    missingId: {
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

      // The inflated root must be a LinearLayout or this cast throws.
      return new HomeBookmarkItemBinding((LinearLayout) rootView, bookmarkFavicon, bookmarkTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
