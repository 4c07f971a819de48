/*
 * Binds the activity_main layout: a biometric login panel, its button, and a fragment container.
 * inflate turns the layout into views and bind resolves the three children by id, throwing if one
 * is missing, so code using the binding can read the fields without null checks.
 */
package com.quanoro.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanoro.application.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityMainBinding implements ViewBinding {
   @NonNull
   private final CoordinatorLayout rootView;
   @NonNull
   public final LinearLayout biometricLogin;
   @NonNull
   public final MaterialButton biometricLoginBtn;
   @NonNull
   public final FragmentContainerView navHostFragmentContentMain;

   private ActivityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout biometricLogin, @NonNull MaterialButton biometricLoginBtn, @NonNull FragmentContainerView navHostFragmentContentMain) {
      this.rootView = rootView;
      this.biometricLogin = biometricLogin;
      this.biometricLoginBtn = biometricLoginBtn;
      this.navHostFragmentContentMain = navHostFragmentContentMain;
   }

   @NonNull
   public CoordinatorLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_main, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static ActivityMainBinding bind(@NonNull View rootView) {
      int viewId = R.id.biometric_login;
      LinearLayout biometricLogin = (LinearLayout)ViewBindings.findChildViewById(rootView, viewId);
      if (biometricLogin != null) {
         viewId = R.id.biometric_login_btn;
         MaterialButton biometricLoginBtn = (MaterialButton)ViewBindings.findChildViewById(rootView, viewId);
         if (biometricLoginBtn != null) {
            viewId = R.id.nav_host_fragment_content_main;
            FragmentContainerView navHostFragmentContentMain = (FragmentContainerView)ViewBindings.findChildViewById(rootView, viewId);
            if (navHostFragmentContentMain != null) {
               return new ActivityMainBinding((CoordinatorLayout)rootView, biometricLogin, biometricLoginBtn, navHostFragmentContentMain);
            }
         }
      }

      // viewId holds the id of the first view that was not found
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
   }
}
