/*
 * Wraps the fragment_home layout, a NestedScrollView root holding a bookmark list button, a
 * RecyclerView of bookmarks and an incognito title. It can be built on its own with inflate. Both
 * browser bindings also call bind on the view found at their home_container include, so the
 * included layout must meet the same requirements. bind requires all three children, so every
 * field is non-null on a returned instance.
 */
package com.quanoro.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.quanoro.application.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentHomeBinding {

  private final NestedScrollView rootView;

  public final MaterialButton actionBookmarkList;

  public final RecyclerView homeBookmarksList;

  public final MaterialTextView incognitoTitle;

  private FragmentHomeBinding(
      NestedScrollView rootView,
      MaterialButton actionBookmarkList,
      RecyclerView homeBookmarksList,
      MaterialTextView incognitoTitle) {
    this.rootView = rootView;
    this.actionBookmarkList = actionBookmarkList;
    this.homeBookmarksList = homeBookmarksList;
    this.incognitoTitle = incognitoTitle;
  }

  /**
   * Returns the same NestedScrollView as getRootLayout, typed as a plain View.
   */
  public View getRoot() {
    return getRootLayout();
  }

  public NestedScrollView getRootLayout() {
    return rootView;
  }

  /**
   * The three lookups run in order, and the first missing one is named in the exception. When a
   * browser binding calls this, view is the include root, so that root must be a NestedScrollView
   * or construction throws ClassCastException.
   */
  public static FragmentHomeBinding bind(@NonNull View view) {

    int id;
    missingId:
    {
      id = R.id.action_bookmark_list;
      MaterialButton actionBookmarkList = ViewBindings.findChildViewById(view, id);
      if (actionBookmarkList == null) {
        break missingId;
      }

      id = R.id.home_bookmarks_list;
      RecyclerView homeBookmarksList = ViewBindings.findChildViewById(view, id);
      if (homeBookmarksList == null) {
        break missingId;
      }

      id = R.id.incognito_title;
      MaterialTextView incognitoTitle = ViewBindings.findChildViewById(view, id);
      if (incognitoTitle == null) {
        break missingId;
      }

      return new FragmentHomeBinding(
          (NestedScrollView) view, actionBookmarkList, homeBookmarksList, incognitoTitle);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent supplies layout parameters only. The root is added
    // through addView when requested, which throws for a null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
