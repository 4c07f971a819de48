/*
 * Binds the preference_screen layout, a CoordinatorLayout root holding a FrameLayout with id
 * fragment_settings, and exposes that FrameLayout as fragmentSettings. Inflation and direct
 * binding both pass through bind, which throws if the FrameLayout is absent.
 */
package com.quanoro.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.quanoro.application.R;

import androidx.viewbinding.ViewBindings;

public final class PreferenceScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The only child this binding requires; bind refuses to build a binding without it.
   */
  @NonNull
  public final FrameLayout fragmentSettings;

  private PreferenceScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout fragmentSettings) {
    this.rootView = rootView;
    this.fragmentSettings = fragmentSettings;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not applied and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the CoordinatorLayout itself, which bind
    // then casts. Attaching, when requested, needs a non-null parent.
    View root = inflater.inflate(R.layout.preference_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceScreenBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // With a single required view, the only id a failure can report is fragment_settings.
    missingId: {
      id = R.id.fragment_settings;
      FrameLayout fragmentSettings = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSettings == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws ClassCastException.
      return new PreferenceScreenBinding((CoordinatorLayout) rootView, fragmentSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
