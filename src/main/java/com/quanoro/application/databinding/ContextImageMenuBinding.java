/*
 * Binds a layout whose root is itself a NavigationView used as the image context menu. No children
 * are looked up, so bind only casts the root and can fail only on a null or differently typed
 * root.
 */
package com.quanoro.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanoro.application.R;
import com.google.android.material.navigation.NavigationView;

public final class ContextImageMenuBinding {
  @NonNull
  private final NavigationView rootView;

  @NonNull
  public final NavigationView contextMenu;

  private ContextImageMenuBinding(@NonNull NavigationView rootView,
      @NonNull NavigationView contextMenu) {
    this.rootView = rootView;
    this.contextMenu = contextMenu;
  }

  @NonNull
  public NavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextImageMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextImageMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.context_image_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextImageMenuBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // The explicit check gives a NullPointerException named rootView before the cast, instead of
      // failing later.
      throw new NullPointerException("rootView");
    }

    // contextMenu and rootView refer to the same object. A root that is not a NavigationView fails
    // here with ClassCastException.
    NavigationView contextMenu = (NavigationView) rootView;

    return new ContextImageMenuBinding((NavigationView) rootView, contextMenu);
  }
}
