/*
 * Binds the update screen layout, exposing the app icon, app name, changelog title and text, and
 * the update and later-or-close buttons as typed fields. Both inflate overloads call bind, which
 * resolves the six children in order and stops at the first missing one with a
 * NullPointerException naming it. The root must be a CoordinatorLayout.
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
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

public final class ActivityUpdateBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ShapeableImageView appIcon;

  @NonNull
  public final MaterialTextView appName;

  @NonNull
  public final MaterialTextView changelogTitle;

  @NonNull
  public final MaterialTextView changelogTxt;

  @NonNull
  public final MaterialButton laterOrCloseBtn;

  @NonNull
  public final MaterialButton updateBtn;

  private ActivityUpdateBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ShapeableImageView appIcon, @NonNull MaterialTextView appName,
      @NonNull MaterialTextView changelogTitle, @NonNull MaterialTextView changelogTxt,
      @NonNull MaterialButton laterOrCloseBtn, @NonNull MaterialButton updateBtn) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.changelogTitle = changelogTitle;
    this.changelogTxt = changelogTxt;
    this.laterOrCloseBtn = laterOrCloseBtn;
    this.updateBtn = updateBtn;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes have nothing to resolve against
    // and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done by the addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appIcon;
      ShapeableImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.appName;
      MaterialTextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.changelog_title;
      MaterialTextView changelogTitle = ViewBindings.findChildViewById(rootView, id);
      if (changelogTitle == null) {
        break missingId;
      }

      id = R.id.changelog_txt;
      MaterialTextView changelogTxt = ViewBindings.findChildViewById(rootView, id);
      if (changelogTxt == null) {
        break missingId;
      }

      // Trace: if the icon, name and both changelog views resolve but this button is missing, id
      // holds R.id.later_or_close_btn when the block is left, and that is the name reported.
      id = R.id.later_or_close_btn;
      MaterialButton laterOrCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (laterOrCloseBtn == null) {
        break missingId;
      }

      id = R.id.update_btn;
      MaterialButton updateBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateBtn == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. Casting the root here makes a
      // non-CoordinatorLayout root fail with ClassCastException.
      return new ActivityUpdateBinding((CoordinatorLayout) rootView, appIcon, appName, changelogTitle,
          changelogTxt, laterOrCloseBtn, updateBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception text is the literal prefix joined to the full resource name of the first
    // missing view, such as the update button's name when only it is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
