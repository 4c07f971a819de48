package com.quanoro.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.quanoro.application.R;

public final class ActivitySubscriptionBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    private ActivitySubscriptionBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    public static ActivitySubscriptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySubscriptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach. The root is added below only on request, so a null
        // parent is fine when attachToParent is false.
        View root = inflater.inflate(R.layout.activity_subscription, parent, false);
        // Passing true with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySubscriptionBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The layout's root must be a CoordinatorLayout; any other view throws ClassCastException.
        ActivitySubscriptionBinding activitySubscriptionBinding = new ActivitySubscriptionBinding((CoordinatorLayout) rootView);
        return activitySubscriptionBinding;
    }
}
