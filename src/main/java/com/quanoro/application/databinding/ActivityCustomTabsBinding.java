/*
 * Binds the activity_custom_tabs layout to typed fields for the app bar, toolbar pieces, progress
 * bar and a NeptuneEngine web view. inflate builds the tree and hands it to bind, which fetches
 * each view by id and throws if any is absent. Since bind is the only caller of the private
 * constructor, a binding object never holds a null view.
 */
package com.quanoro.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanoro.application.R;
import com.quanoro.application.app.webview.NeptuneEngine;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ActivityCustomTabsBinding implements ViewBinding {
   @NonNull
   private final CoordinatorLayout rootView;
   @NonNull
   public final AppBarLayout appbar;
   @NonNull
   public final LinearProgressIndicator progressHorizontal;
   @NonNull
   public final MaterialToolbar toolbar;
   @NonNull
   public final MaterialDivider toolbarDivider;
   /**
    * Typed as NeptuneEngine, so the layout's webView element must be that class or a subclass, or
    * the cast in bind throws ClassCastException.
    */
   @NonNull
   public final NeptuneEngine webView;

   private ActivityCustomTabsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar, @NonNull LinearProgressIndicator progressHorizontal, @NonNull MaterialToolbar toolbar, @NonNull MaterialDivider toolbarDivider, @NonNull NeptuneEngine webView) {
      this.rootView = rootView;
      this.appbar = appbar;
      this.progressHorizontal = progressHorizontal;
      this.toolbar = toolbar;
      this.toolbarDivider = toolbarDivider;
      this.webView = webView;
   }

   @NonNull
   public CoordinatorLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ActivityCustomTabsBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static ActivityCustomTabsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_custom_tabs, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ActivityCustomTabsBinding bind(@NonNull View rootView) {
      int viewId = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout)ViewBindings.findChildViewById(rootView, viewId);
      if (appbar != null) {
         viewId = R.id.progress_horizontal;
         LinearProgressIndicator progressHorizontal = (LinearProgressIndicator)ViewBindings.findChildViewById(rootView, viewId);
         if (progressHorizontal != null) {
            viewId = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar)ViewBindings.findChildViewById(rootView, viewId);
            if (toolbar != null) {
               viewId = R.id.toolbar_divider;
               MaterialDivider toolbarDivider = (MaterialDivider)ViewBindings.findChildViewById(rootView, viewId);
               if (toolbarDivider != null) {
                  viewId = R.id.webView;
                  NeptuneEngine webView = (NeptuneEngine)ViewBindings.findChildViewById(rootView, viewId);
                  if (webView != null) {
                     return new ActivityCustomTabsBinding((CoordinatorLayout)rootView, appbar, progressHorizontal, toolbar, toolbarDivider, webView);
                  }
               }
            }
         }
      }

      // viewId holds the id of the first view that was not found
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
   }
}
