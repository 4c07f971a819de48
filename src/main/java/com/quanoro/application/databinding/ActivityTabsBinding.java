/*
 * Binds the tabs screen layout, rooted in a CoordinatorLayout, to typed fields for its app bar,
 * tab strip, bottom area, two tab-mode buttons and add-tab button. inflate builds the view from
 * the layout resource and passes it to bind. bind looks up each required child by id and
 * constructs the binding only if all six are found. Otherwise it throws, naming the first missing
 * id.
 */
package com.quanoro.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.quanoro.application.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class ActivityTabsBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton addNewtab;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout bottomArea;

  @NonNull
  public final MaterialButton privateTabs;

  @NonNull
  public final MaterialButton standardTabs;

  @NonNull
  public final TabLayout tabs;

  private ActivityTabsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ExtendedFloatingActionButton addNewtab, @NonNull AppBarLayout appbar,
      @NonNull LinearLayout bottomArea, @NonNull MaterialButton privateTabs,
      @NonNull MaterialButton standardTabs, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.addNewtab = addNewtab;
    this.appbar = appbar;
    this.bottomArea = bottomArea;
    this.privateTabs = privateTabs;
    this.standardTabs = standardTabs;
    this.tabs = tabs;
  }

  @NonNull
  public View getRoot() {
    return getTypedRoot();
  }

  @NonNull
  public CoordinatorLayout getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view manually, so bind gets the layout root rather than the
    // parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first view not
    // found, for the code after the block to report.
    missingId: {
      id = R.id.add_newtab;
      // The cast assumes the layout declares this view type for the id.
      ExtendedFloatingActionButton addNewtab =
          (ExtendedFloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (addNewtab == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bottom_area;
      LinearLayout bottomArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.private_tabs;
      MaterialButton privateTabs = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (privateTabs == null) {
        break missingId;
      }

      id = R.id.standard_tabs;
      MaterialButton standardTabs = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (standardTabs == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root must be a CoordinatorLayout or this
      // cast fails.
      return new ActivityTabsBinding((CoordinatorLayout) rootView, addNewtab, appbar, bottomArea,
          privateTabs, standardTabs, tabs);
    }
    // Example: if only tabs is absent, id is R.id.tabs here and the message carries its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
