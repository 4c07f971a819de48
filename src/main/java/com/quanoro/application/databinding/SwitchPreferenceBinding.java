/*
 * Binds the switch_preference layout, whose root view is itself a MaterialSwitch. There is no
 * child lookup: bind casts the root and stores that same object both as the root and as
 * switchWidget.
 */
package com.quanoro.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quanoro.application.R;
import com.google.android.material.materialswitch.MaterialSwitch;

public final class SwitchPreferenceBinding implements ViewBinding {
  @NonNull
  private final MaterialSwitch rootView;

  @NonNull
  public final MaterialSwitch switchWidget;

  private SwitchPreferenceBinding(@NonNull MaterialSwitch rootView,
      @NonNull MaterialSwitch switchWidget) {
    this.rootView = rootView;
    this.switchWidget = switchWidget;
  }

  @Override
  @NonNull
  public MaterialSwitch getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the switch itself, which is what bind needs to
    // cast.
    View root = inflater.inflate(R.layout.switch_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchPreferenceBinding bind(@NonNull View rootView) {
    // A null argument throws with the message rootView before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a MaterialSwitch throws ClassCastException here, since this binding has
    // no missing-id path.
    MaterialSwitch view = (MaterialSwitch) rootView;
    // getRoot() and switchWidget therefore return the same instance.
    return new SwitchPreferenceBinding((MaterialSwitch) rootView, view);
  }
}
