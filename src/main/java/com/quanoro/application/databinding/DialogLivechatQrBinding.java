/*
 * Wraps the live-chat QR dialog layout, a CoordinatorLayout root with one image view for the QR
 * code. inflate builds the layout and hands it to bind, which requires the image view and throws
 * if it is absent. qrCode is therefore non-null on any returned instance.
 */
package com.quanoro.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.quanoro.application.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBindings;

public final class DialogLivechatQrBinding {

  private final CoordinatorLayout rootView;

  public final ShapeableImageView qrCode;

  private DialogLivechatQrBinding(CoordinatorLayout rootView, ShapeableImageView qrCode) {
    this.rootView = rootView;
    this.qrCode = qrCode;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public CoordinatorLayout getRootLayout() {
    return rootView;
  }

  /**
   * When qr_code is not found, the break skips construction and the exception message ends with
   * that id's resource name.
   */
  public static DialogLivechatQrBinding bind(@NonNull View view) {

    int id;
    missingId:
    {
      id = R.id.qr_code;
      ShapeableImageView qrCode = ViewBindings.findChildViewById(view, id);
      if (qrCode == null) {
        break missingId;
      }

      return new DialogLivechatQrBinding((CoordinatorLayout) view, qrCode);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogLivechatQrBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no parent layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLivechatQrBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; the view joins it through addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_livechat_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
