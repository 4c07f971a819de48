/*
 * Binds the activity_history layout to typed fields for a clear-history button, an empty-state
 * view, a divider and the history list. Both inflate overloads produce the view tree and pass it
 * to bind, the only caller of the private constructor, so every instance has all four views.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

public final class ActivityHistoryBinding implements ViewBinding {
   @NonNull
   private final CoordinatorLayout rootView;
   @NonNull
   public final MaterialButton actionClearHistory;
   @NonNull
   public final NestedScrollView emptyView;
   @NonNull
   public final MaterialDivider historyDivider;
   @NonNull
   public final RecyclerView webHistoryList;

   private ActivityHistoryBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialButton actionClearHistory, @NonNull NestedScrollView emptyView, @NonNull MaterialDivider historyDivider, @NonNull RecyclerView webHistoryList) {
      this.rootView = rootView;
      this.actionClearHistory = actionClearHistory;
      this.emptyView = emptyView;
      this.historyDivider = historyDivider;
      this.webHistoryList = webHistoryList;
   }

   @NonNull
   public CoordinatorLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static ActivityHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_history, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ActivityHistoryBinding bind(@NonNull View rootView) {
      int viewId = R.id.action_clear_history;
      MaterialButton actionClearHistory = (MaterialButton)ViewBindings.findChildViewById(rootView, viewId);
      if (actionClearHistory != null) {
         viewId = R.id.empty_view;
         NestedScrollView emptyView = (NestedScrollView)ViewBindings.findChildViewById(rootView, viewId);
         if (emptyView != null) {
            viewId = R.id.history_divider;
            MaterialDivider historyDivider = (MaterialDivider)ViewBindings.findChildViewById(rootView, viewId);
            if (historyDivider != null) {
               viewId = R.id.web_history_list;
               RecyclerView webHistoryList = (RecyclerView)ViewBindings.findChildViewById(rootView, viewId);
               if (webHistoryList != null) {
                  return new ActivityHistoryBinding((CoordinatorLayout)rootView, actionClearHistory, emptyView, historyDivider, webHistoryList);
               }
            }
         }
      }

      // viewId holds the id of the first view that was not found
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
   }
}
