/*
 * Binds the setup screen's layout and holds typed references to its app bar, toolbar and its
 * divider, progress bar, web view, EULA checkbox, data-sharing switch, completion button and a
 * divider below the web view. inflate always routes through bind, which checks the required views
 * in a fixed order and fails on the first one missing. Three views are treated as optional: the
 * collapsing toolbar, the navigation rail and the bottom navigation view are looked up without a
 * presence check. Callers therefore get null for those three when the inflated layout lacks them
 * and must test before use.
 */
package com.quanoro.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.quanoro.application.R;
import com.quanoro.application.app.webview.NeptuneEngine;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.navigationrail.NavigationRailView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBindings;

public final class ActivitySetupMainBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialDivider bottomWebviewDivider;

  @NonNull
  public final MaterialCheckBox checkEula;

  /**
   * Nullable because bind stores whatever the lookup returns without checking it, so the layout
   * may bind successfully with this view absent.
   */
  @Nullable
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final MaterialButton complete;

  /**
   * Like the other nullable fields, this may be null on a successful bind, so any access needs a
   * null check first.
   */
  @Nullable
  public final NavigationRailView navigationRail;

  @Nullable
  public final BottomNavigationView navigationView;

  @NonNull
  public final LinearProgressIndicator progressHorizontal;

  @NonNull
  public final MaterialSwitch sendData;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialDivider toolbarDivider;

  /**
   * The view under R.id.webView must be a NeptuneEngine. The lookup result is assigned to that
   * type, so a different widget with this id fails with a ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final NeptuneEngine webView;

  private ActivitySetupMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull MaterialDivider bottomWebviewDivider,
      @NonNull MaterialCheckBox checkEula, @Nullable CollapsingToolbarLayout collapsingToolbar,
      @NonNull MaterialButton complete, @Nullable NavigationRailView navigationRail,
      @Nullable BottomNavigationView navigationView,
      @NonNull LinearProgressIndicator progressHorizontal, @NonNull MaterialSwitch sendData,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialDivider toolbarDivider,
      @NonNull NeptuneEngine webView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.bottomWebviewDivider = bottomWebviewDivider;
    this.checkEula = checkEula;
    this.collapsingToolbar = collapsingToolbar;
    this.complete = complete;
    this.navigationRail = navigationRail;
    this.navigationView = navigationView;
    this.progressHorizontal = progressHorizontal;
    this.sendData = sendData;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
    this.webView = webView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout_ attributes are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching happens below via addView. That
    // means a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setup_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bottom_webview_divider;
      MaterialDivider bottomWebviewDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomWebviewDivider == null) {
        break missingId;
      }

      id = R.id.check_eula;
      MaterialCheckBox checkEula = ViewBindings.findChildViewById(rootView, id);
      if (checkEula == null) {
        break missingId;
      }

      // Looked up without setting id or breaking out, so a missing collapsing toolbar leaves the
      // field null instead of failing. id still holds R.id.check_eula at this point, but it is
      // overwritten before it could ever be reported.
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, R.id.collapsing_toolbar);

      id = R.id.complete;
      MaterialButton complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      // Both navigation views are optional in the same way. Either, both or neither may be
      // present, and binding still succeeds.
      NavigationRailView navigationRail = ViewBindings.findChildViewById(rootView, R.id.navigation_rail);

      BottomNavigationView navigationView = ViewBindings.findChildViewById(rootView, R.id.navigation_view);

      id = R.id.progress_horizontal;
      LinearProgressIndicator progressHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (progressHorizontal == null) {
        break missingId;
      }

      id = R.id.send_data;
      MaterialSwitch sendData = ViewBindings.findChildViewById(rootView, id);
      if (sendData == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_divider;
      MaterialDivider toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.webView;
      NeptuneEngine webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only after all nine required lookups succeeded. The root itself is cast to
      // CoordinatorLayout, so a different root type fails here with ClassCastException.
      return new ActivitySetupMainBinding((CoordinatorLayout) rootView, appbar, bottomWebviewDivider,
          checkEula, collapsingToolbar, complete, navigationRail, navigationView,
          progressHorizontal, sendData, toolbar, toolbarDivider, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Trace: if everything up to toolbar resolves but toolbar_divider does not, id holds
    // R.id.toolbar_divider and the message is the literal prefix followed by that full resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
