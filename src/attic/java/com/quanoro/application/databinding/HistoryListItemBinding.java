/*
 * Wraps a layout whose root is a single TextView, used as a history list item. The inflate
 * overloads build the view from the layout resource and hand it to bind. bind casts that root to a
 * TextView, so getTypedRoot and text1 are the same object.
 */
package com.quanoro.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanoro.application.AppResources;

public final class HistoryListItemBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private HistoryListItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @NonNull
  public View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public TextView getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards, so bind receives the item itself
    // rather than the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.history_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryListItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView text1 = (TextView) rootView;

    return new HistoryListItemBinding((TextView) rootView, text1);
  }
}
