/*
 * Binds the clear-browsing-data dialog, exposing checkboxes for caches, cookies, forms and history
 * plus the clear button. Both inflate overloads end in bind, which resolves the five children in a
 * fixed order. The first missing child ends binding with a NullPointerException naming it, and the
 * root must be a CoordinatorLayout.
 */
package com.quanoro.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.quanoro.application.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import androidx.viewbinding.ViewBindings;

public final class DialogClearWebHistoryBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialCheckBox cachesData;

  @NonNull
  public final MaterialButton clearData;

  @NonNull
  public final MaterialCheckBox cookiesData;

  @NonNull
  public final MaterialCheckBox formsData;

  @NonNull
  public final MaterialCheckBox historyData;

  private DialogClearWebHistoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialCheckBox cachesData, @NonNull MaterialButton clearData,
      @NonNull MaterialCheckBox cookiesData, @NonNull MaterialCheckBox formsData,
      @NonNull MaterialCheckBox historyData) {
    this.rootView = rootView;
    this.cachesData = cachesData;
    this.clearData = clearData;
    this.cookiesData = cookiesData;
    this.formsData = formsData;
    this.historyData = historyData;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClearWebHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the dialog view detached and its root layout_ attributes
    // unresolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClearWebHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is a separate addView. A true
    // attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_clear_web_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClearWebHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.caches_data;
      MaterialCheckBox cachesData = ViewBindings.findChildViewById(rootView, id);
      if (cachesData == null) {
        break missingId;
      }

      // The button is checked second, between the caches and cookies boxes. If both the button and
      // the forms box are missing, the error names clear_data, because it is reached first.
      id = R.id.clear_data;
      MaterialButton clearData = ViewBindings.findChildViewById(rootView, id);
      if (clearData == null) {
        break missingId;
      }

      id = R.id.cookies_data;
      MaterialCheckBox cookiesData = ViewBindings.findChildViewById(rootView, id);
      if (cookiesData == null) {
        break missingId;
      }

      id = R.id.forms_data;
      MaterialCheckBox formsData = ViewBindings.findChildViewById(rootView, id);
      if (formsData == null) {
        break missingId;
      }

      id = R.id.history_data;
      MaterialCheckBox historyData = ViewBindings.findChildViewById(rootView, id);
      if (historyData == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null, and the root cast throws
      // ClassCastException for a non-CoordinatorLayout root.
      return new DialogClearWebHistoryBinding((CoordinatorLayout) rootView, cachesData, clearData,
          cookiesData, formsData, historyData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the literal prefix to the full resource name for the id the failed lookup
    // left behind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
