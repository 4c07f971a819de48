/*
 * Binds the widget_search layout: a RelativeLayout root exposed both as the root and as searchBox,
 * plus microphone and qr_camera ImageViews found by id under it. bind checks microphone, then
 * qr_camera, and throws with the resource name of the first one missing. Only then does it build
 * the holder. Both inflate overloads end in bind.
 */
package com.quanoro.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quanoro.application.R;

import androidx.viewbinding.ViewBindings;

public final class WidgetSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView microphone;

  @NonNull
  public final ImageView qrCamera;

  /**
   * Not a separate child: bind assigns the root to it, so searchBox and getRoot() are the same
   * view.
   */
  @NonNull
  public final RelativeLayout searchBox;

  private WidgetSearchBinding(@NonNull RelativeLayout rootView, @NonNull ImageView microphone,
      @NonNull ImageView qrCamera, @NonNull RelativeLayout searchBox) {
    this.rootView = rootView;
    this.microphone = microphone;
    this.qrCamera = qrCamera;
    this.searchBox = searchBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the RelativeLayout; attaching, if asked for, is
    // done next and needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // If both images are missing, microphone is reported, since it is checked first and its break
    // leaves id set to R.id.microphone.
    missingId: {
      id = R.id.microphone;
      ImageView microphone = ViewBindings.findChildViewById(rootView, id);
      if (microphone == null) {
        break missingId;
      }

      id = R.id.qr_camera;
      ImageView qrCamera = ViewBindings.findChildViewById(rootView, id);
      if (qrCamera == null) {
        break missingId;
      }

      // This root cast happens only after both lookups succeed, so a missing image is reported
      // before a wrong root type would be.
      RelativeLayout searchBox = (RelativeLayout) rootView;

      return new WidgetSearchBinding((RelativeLayout) rootView, microphone, qrCamera, searchBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
