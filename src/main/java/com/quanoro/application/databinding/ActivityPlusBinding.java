/*
 * Binds the activity_plus layout to typed fields for its purchase, download and restore buttons
 * and its price text views. inflate creates the view tree and delegates to bind, which resolves
 * all seven children by id in a fixed order and throws on the first one missing. The private
 * constructor is reached only when every lookup has succeeded, so no field is ever null.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityPlusBinding implements ViewBinding {
   @NonNull
   private final CoordinatorLayout rootView;
   @NonNull
   public final MaterialButton quanoroPlus;
   @NonNull
   public final MaterialTextView quanoroPlusPrice;
   @NonNull
   public final MaterialButton downloadQuanoroPlus;
   @NonNull
   public final MaterialButton downloadPlus;
   @NonNull
   public final MaterialTextView plusPrice;
   @NonNull
   public final MaterialButton restorePurchases;
   @NonNull
   public final MaterialButton upgrade;

   /**
    * Stores the views exactly as bind found them. The parameter order must match the call in bind:
    * several parameters share a type, so a swap would still compile.
    */
   private ActivityPlusBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialButton quanoroPlus, @NonNull MaterialTextView quanoroPlusPrice, @NonNull MaterialButton downloadQuanoroPlus, @NonNull MaterialButton downloadPlus, @NonNull MaterialTextView plusPrice, @NonNull MaterialButton restorePurchases, @NonNull MaterialButton upgrade) {
      this.rootView = rootView;
      this.quanoroPlus = quanoroPlus;
      this.quanoroPlusPrice = quanoroPlusPrice;
      this.downloadQuanoroPlus = downloadQuanoroPlus;
      this.downloadPlus = downloadPlus;
      this.plusPrice = plusPrice;
      this.restorePurchases = restorePurchases;
      this.upgrade = upgrade;
   }

   @NonNull
   public CoordinatorLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ActivityPlusBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static ActivityPlusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_plus, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ActivityPlusBinding bind(@NonNull View rootView) {
      int viewId = R.id.quanoro_plus;
      MaterialButton quanoroPlus = (MaterialButton)ViewBindings.findChildViewById(rootView, viewId);
      if (quanoroPlus != null) {
         viewId = R.id.quanoro_plus_price;
         MaterialTextView quanoroPlusPrice = (MaterialTextView)ViewBindings.findChildViewById(rootView, viewId);
         if (quanoroPlusPrice != null) {
            viewId = R.id.download_quanoro_plus;
            MaterialButton downloadQuanoroPlus = (MaterialButton)ViewBindings.findChildViewById(rootView, viewId);
            if (downloadQuanoroPlus != null) {
               viewId = R.id.download_plus;
               MaterialButton downloadPlus = (MaterialButton)ViewBindings.findChildViewById(rootView, viewId);
               if (downloadPlus != null) {
                  viewId = R.id.plus_price;
                  MaterialTextView plusPrice = (MaterialTextView)ViewBindings.findChildViewById(rootView, viewId);
                  if (plusPrice != null) {
                     viewId = R.id.restore_purchases;
                     MaterialButton restorePurchases = (MaterialButton)ViewBindings.findChildViewById(rootView, viewId);
                     if (restorePurchases != null) {
                        viewId = R.id.upgrade;
                        MaterialButton upgrade = (MaterialButton)ViewBindings.findChildViewById(rootView, viewId);
                        if (upgrade != null) {
                           return new ActivityPlusBinding((CoordinatorLayout)rootView, quanoroPlus, quanoroPlusPrice, downloadQuanoroPlus, downloadPlus, plusPrice, restorePurchases, upgrade);
                        }
                     }
                  }
               }
            }
         }
      }

      // viewId holds the id of the first view that was not found
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
   }
}
