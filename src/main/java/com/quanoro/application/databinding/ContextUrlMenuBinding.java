/*
 * Binds a layout whose root is itself a NavigationView used as the URL context menu. bind searches
 * for no children; it only checks the root for null and casts it, so one object backs both fields.
 */
package com.quanoro.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanoro.application.R;
import com.google.android.material.navigation.NavigationView;

public final class ContextUrlMenuBinding {
  @NonNull
  private final NavigationView rootView;

  @NonNull
  public final NavigationView contextMenu;

  private ContextUrlMenuBinding(@NonNull NavigationView rootView,
      @NonNull NavigationView contextMenu) {
    this.rootView = rootView;
    this.contextMenu = contextMenu;
  }

  @NonNull
  public NavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextUrlMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextUrlMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.context_url_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextUrlMenuBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // Fails early with a NullPointerException naming the parameter, before the cast below runs.
      throw new NullPointerException("rootView");
    }

    // No lookup: the root is reused as the menu, and a root of any other type fails with
    // ClassCastException.
    NavigationView contextMenu = (NavigationView) rootView;

    return new ContextUrlMenuBinding((NavigationView) rootView, contextMenu);
  }
}
