/*
 * Wraps the share-QR dialog layout, a CoordinatorLayout root with an image view for the QR value
 * and a card view. bind checks qr_value and then result_qr, and throws on the first one that is
 * missing. inflate passes freshly inflated views into bind, so both fields are non-null on any
 * returned instance.
 */
package com.quanoro.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.quanoro.application.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBindings;

public final class DialogShareQrCodeBinding {

  private final CoordinatorLayout rootView;

  public final ShapeableImageView qrValue;

  public final MaterialCardView resultQr;

  private DialogShareQrCodeBinding(
      CoordinatorLayout rootView, ShapeableImageView qrValue, MaterialCardView resultQr) {
    this.rootView = rootView;
    this.qrValue = qrValue;
    this.resultQr = resultQr;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public CoordinatorLayout getRootLayout() {
    return rootView;
  }

  /**
   * If both views are missing, only qr_value is reported, because the first failed lookup breaks
   * out before result_qr is tried.
   */
  public static DialogShareQrCodeBinding bind(@NonNull View view) {

    int id;
    missingId:
    {
      id = R.id.qr_value;
      ShapeableImageView qrValue = ViewBindings.findChildViewById(view, id);
      if (qrValue == null) {
        break missingId;
      }

      id = R.id.result_qr;
      MaterialCardView resultQr = ViewBindings.findChildViewById(view, id);
      if (resultQr == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root; another root type throws ClassCastException
      // rather than the missing-view exception.
      return new DialogShareQrCodeBinding((CoordinatorLayout) view, qrValue, resultQr);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogShareQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareQrCodeBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent still supplies layout parameters. A null parent
    // combined with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_share_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
