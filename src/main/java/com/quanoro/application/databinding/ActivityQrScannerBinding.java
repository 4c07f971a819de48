/*
 * Wraps the QR scanner screen's inflated layout and gives typed references to its camera preview,
 * app bar, toolbar, flashlight chip and the three zoom chips inside their chip group. Both inflate
 * overloads end in bind, which looks up each child by id once and stores the result in a final
 * field, so callers read views without searching again. The root must be a CoordinatorLayout, and
 * any required child that cannot be found stops binding with a NullPointerException naming that
 * resource.
 */
package com.quanoro.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.quanoro.application.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import androidx.viewbinding.ViewBindings;

import common.strings.MessageStrings;

public final class ActivityQrScannerBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final PreviewView cameraView;

  @NonNull
  public final Chip flashlightToggle;

  /**
   * Holds the same object as rootView, because bind passes the root itself for this field instead
   * of looking up a child.
   */
  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final Chip one;

  @NonNull
  public final Chip three;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final Chip two;

  @NonNull
  public final ChipGroup zoomControls;

  private ActivityQrScannerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull PreviewView cameraView,
      @NonNull Chip flashlightToggle, @NonNull CoordinatorLayout main, @NonNull Chip one,
      @NonNull Chip three, @NonNull MaterialToolbar toolbar, @NonNull Chip two,
      @NonNull ChipGroup zoomControls) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.cameraView = cameraView;
    this.flashlightToggle = flashlightToggle;
    this.main = main;
    this.one = one;
    this.three = three;
    this.toolbar = toolbar;
    this.two = two;
    this.zoomControls = zoomControls;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the layout root's layout_
    // attributes against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params, and attaching is done
    // separately below. When attachToParent is true the parent must be non-null, because addView
    // is called on it.
    View root = inflater.inflate(R.layout.activity_qr_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrScannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.cameraView;
      PreviewView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      // Trace: if appbar and cameraView resolve but this lookup fails, id still holds
      // R.id.flashlight_toggle when the block is left, so the error names the flashlight chip.
      id = R.id.flashlight_toggle;
      Chip flashlightToggle = ViewBindings.findChildViewById(rootView, id);
      if (flashlightToggle == null) {
        break missingId;
      }

      // Not a lookup but a cast of the root itself. A root that is not a CoordinatorLayout fails
      // here with ClassCastException, after the first three lookups have already run.
      CoordinatorLayout main = (CoordinatorLayout) rootView;

      id = R.id.one;
      Chip one = ViewBindings.findChildViewById(rootView, id);
      if (one == null) {
        break missingId;
      }

      id = R.id.three;
      Chip three = ViewBindings.findChildViewById(rootView, id);
      if (three == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.two;
      Chip two = ViewBindings.findChildViewById(rootView, id);
      if (two == null) {
        break missingId;
      }

      id = R.id.zoom_controls;
      ChipGroup zoomControls = ViewBindings.findChildViewById(rootView, id);
      if (zoomControls == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which is what lets every field above be
      // declared non-null.
      return new ActivityQrScannerBinding((CoordinatorLayout) rootView, appbar, cameraView,
          flashlightToggle, main, one, three, toolbar, two, zoomControls);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is MessageStrings.errorPrefix followed by the full resource name that
    // getResourceName returns for the id left by the failed lookup.
    throw new NullPointerException(MessageStrings.errorPrefix.concat(missingId));
  }
}
