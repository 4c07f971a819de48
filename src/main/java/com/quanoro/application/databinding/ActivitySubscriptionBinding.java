/*
 * Wraps a view inflated from the activity_subscription layout, whose root must be a
 * CoordinatorLayout. It looks up two text views and two buttons by ID and holds them in final
 * fields. Both inflate methods end in bind, and bind fails fast if any of the four views is
 * absent.
 */
package com.quanoro.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.quanoro.application.R;

public final class ActivitySubscriptionBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same view that was passed to bind.
     */
    private final CoordinatorLayout rootView;
    public final MaterialTextView featureAdsTxt;
    public final MaterialTextView featureExtraTxt;
    public final MaterialButton purchaseBtn;
    public final MaterialButton subscribeBtn;

    private ActivitySubscriptionBinding(CoordinatorLayout rootView, MaterialTextView featureAdsTxt,
            MaterialTextView featureExtraTxt, MaterialButton purchaseBtn, MaterialButton subscribeBtn) {
        this.rootView = rootView;
        this.featureAdsTxt = featureAdsTxt;
        this.featureExtraTxt = featureExtraTxt;
        this.purchaseBtn = purchaseBtn;
        this.subscribeBtn = subscribeBtn;
    }

    @Override // androidx.viewbinding.ViewBinding
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    public static ActivitySubscriptionBinding inflate(LayoutInflater inflater) {
        // Null parent and no attaching, so the root is inflated unattached.
        return inflate(inflater, null, false);
    }

    public static ActivitySubscriptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the view by hand when asked, so the returned
        // root is always the layout's own root, not the parent. Passing attachToParent true with a
        // null parent throws from parent.addView.
        View root = inflater.inflate(R.layout.activity_subscription, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySubscriptionBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // All four views are required; the first one missing is named in the exception.
        int[] ids = {R.id.feature_ads_txt, R.id.feature_extra_txt, R.id.purchase_btn, R.id.subscribe_btn};
        for (int id : ids) {
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                // getResourceName gives the full package:type/name form, which makes the missing
                // view easy to find in the layout.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
            }
        }
        // The cast throws ClassCastException if the root is not a CoordinatorLayout. The four
        // lookups run a second time here and are assigned to the field types through the generic
        // return of findChildViewById.
        ActivitySubscriptionBinding activitySubscriptionBinding = new ActivitySubscriptionBinding((CoordinatorLayout) rootView,
                ViewBindings.findChildViewById(rootView, ids[0]), ViewBindings.findChildViewById(rootView, ids[1]),
                ViewBindings.findChildViewById(rootView, ids[2]), ViewBindings.findChildViewById(rootView, ids[3]));
        return activitySubscriptionBinding;
    }
}
