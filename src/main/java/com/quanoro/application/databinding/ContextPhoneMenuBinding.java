/*
 * Binds a layout whose root is itself a NavigationView used as the phone context menu. No child
 * lookups take place, so binding fails only on a null root or a root of another type.
 */
package com.quanoro.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanoro.application.R;
import com.google.android.material.navigation.NavigationView;

public final class ContextPhoneMenuBinding {
  @NonNull
  private final NavigationView rootView;

  @NonNull
  public final NavigationView contextMenu;

  private ContextPhoneMenuBinding(@NonNull NavigationView rootView,
      @NonNull NavigationView contextMenu) {
    this.rootView = rootView;
    this.contextMenu = contextMenu;
  }

  @NonNull
  public NavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextPhoneMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextPhoneMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.context_phone_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextPhoneMenuBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // Gives a named NullPointerException for a null root before the cast is attempted.
      throw new NullPointerException("rootView");
    }

    // The menu field is the root itself, so both fields hold one object. A non-NavigationView root
    // throws ClassCastException here.
    NavigationView contextMenu = (NavigationView) rootView;

    return new ContextPhoneMenuBinding((NavigationView) rootView, contextMenu);
  }
}
