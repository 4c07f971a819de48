/*
 * Binds the activity_bookmarks layout to typed fields: inflate builds the view tree and bind looks
 * up the list and the empty-state view inside it. Callers can then reach both without repeated
 * lookups, and bind is the one place where their presence is checked.
 */
package com.quanoro.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanoro.application.R;

public final class ActivityBookmarksBinding implements ViewBinding {
   @NonNull
   private final CoordinatorLayout rootView;
   @NonNull
   public final RecyclerView bookmarksList;
   @NonNull
   public final NestedScrollView emptyView;

   private ActivityBookmarksBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView bookmarksList, @NonNull NestedScrollView emptyView) {
      this.rootView = rootView;
      this.bookmarksList = bookmarksList;
      this.emptyView = emptyView;
   }

   @NonNull
   public CoordinatorLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ActivityBookmarksBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static ActivityBookmarksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_bookmarks, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ActivityBookmarksBinding bind(@NonNull View rootView) {
      int viewId = R.id.bookmarks_list;
      RecyclerView bookmarksList = (RecyclerView)ViewBindings.findChildViewById(rootView, viewId);
      if (bookmarksList != null) {
         viewId = R.id.empty_view;
         NestedScrollView emptyView = (NestedScrollView)ViewBindings.findChildViewById(rootView, viewId);
         if (emptyView != null) {
            return new ActivityBookmarksBinding((CoordinatorLayout)rootView, bookmarksList, emptyView);
         }
      }

      // viewId holds the id of the first view that was not found
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
   }
}
