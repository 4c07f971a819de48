/*
 * Wraps the bookmark-editing dialog layout, a LinearLayout root with a title field and a URL
 * field. A caller gets an instance from inflate, which builds the layout and passes it to bind, or
 * by calling bind on a view that is already inflated. bind requires both fields, so the public
 * fields are non-null on any instance it returns.
 */
package com.quanoro.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.quanoro.application.R;
import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBindings;

public final class DialogEditBookmarkBinding {

  private final LinearLayout rootView;

  public final TextInputEditText editTextTitle;

  public final TextInputEditText editTextUrl;

  private DialogEditBookmarkBinding(
      LinearLayout rootView, TextInputEditText editTextTitle, TextInputEditText editTextUrl) {
    this.rootView = rootView;
    this.editTextTitle = editTextTitle;
    this.editTextUrl = editTextUrl;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public LinearLayout getRootLayout() {
    return rootView;
  }

  /**
   * Each id is stored in id before its lookup, so a break leaves id holding the first missing
   * view. The code after the block turns that id into its resource name and throws
   * NullPointerException. If the title is missing, the URL field is never looked up.
   */
  public static DialogEditBookmarkBinding bind(@NonNull View view) {

    int id;
    missingId:
    {
      id = R.id.edit_text_title;
      TextInputEditText editTextTitle = ViewBindings.findChildViewById(view, id);
      if (editTextTitle == null) {
        break missingId;
      }

      id = R.id.edit_text_url;
      TextInputEditText editTextUrl = ViewBindings.findChildViewById(view, id);
      if (editTextUrl == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here instead of the missing-view exception.
      return new DialogEditBookmarkBinding((LinearLayout) view, editTextTitle, editTextUrl);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogEditBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditBookmarkBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout parameters. The view
    // is added by hand only when asked, and a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_edit_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
