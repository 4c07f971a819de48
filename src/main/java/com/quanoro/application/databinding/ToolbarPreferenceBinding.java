/*
 * Binds the toolbar_preference layout, an AppBarLayout root with a MaterialToolbar and possibly a
 * CollapsingToolbarLayout. bind reuses the root as appbar, looks up the collapsing toolbar without
 * requiring it, and requires only the toolbar; inflate also runs through bind. Callers must
 * null-check collapsingToolbar before use, while the other fields are set whenever a binding is
 * returned.
 */
package com.quanoro.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quanoro.application.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBindings;

public final class ToolbarPreferenceBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Same object as the private root, taken from the cast in bind.
   */
  @NonNull
  public final AppBarLayout appbar;

  /**
   * Null when the layout has no view with id collapsing_toolbar; bind does not treat its absence
   * as an error.
   */
  @Nullable
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final MaterialToolbar toolbar;

  private ToolbarPreferenceBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appbar,
      @Nullable CollapsingToolbarLayout collapsingToolbar, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the AppBarLayout because attachToRoot is false; addView attaches it
    // afterwards when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarPreferenceBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message;
    // the collapsing toolbar is optional.
    int id;
    missingId: {
      // The root cast comes first, so a root that is not an AppBarLayout throws ClassCastException
      // before any lookup runs.
      AppBarLayout appbar = (AppBarLayout) rootView;

      // No id is assigned and no break is taken here, so a missing collapsing toolbar never
      // reaches the error path.
      CollapsingToolbarLayout collapsingToolbar =
          ViewBindings.findChildViewById(rootView, R.id.collapsing_toolbar);

      // Only this lookup sets id, so the error message can only name toolbar.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ToolbarPreferenceBinding((AppBarLayout) rootView, appbar, collapsingToolbar,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
