/*
 * Binds the sheet_browser layout, a LinearLayout whose one required child is a NeptuneEngine view
 * with id sheet_webView. Both inflate overloads go through bind, which finds that child by id and
 * throws with its resource name if it is absent.
 */
package com.quanoro.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quanoro.application.R;
import com.quanoro.application.app.webview.NeptuneEngine;

import androidx.viewbinding.ViewBindings;

public final class SheetBrowserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id under the root rather than taken from the root, so it is a separate view inside
   * the LinearLayout.
   */
  @NonNull
  public final NeptuneEngine sheetWebView;

  private SheetBrowserBinding(@NonNull LinearLayout rootView,
      @NonNull NeptuneEngine sheetWebView) {
    this.rootView = rootView;
    this.sheetWebView = sheetWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the LinearLayout itself because attachToRoot is false; the addView below
    // does the attaching when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.sheet_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetBrowserBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Only sheet_webView can be reported on failure, since it is the only lookup.
    missingId: {
      id = R.id.sheet_webView;
      NeptuneEngine sheetWebView = ViewBindings.findChildViewById(rootView, id);
      if (sheetWebView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new SheetBrowserBinding((LinearLayout) rootView, sheetWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
