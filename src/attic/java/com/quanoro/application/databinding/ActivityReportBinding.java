/*
 * Binds the views of the report screen layout: a counter text, the message input with its layout,
 * and the send button. inflate builds the layout and hands the root to bind. bind requires all
 * four children and throws a NullPointerException naming the first one missing.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Typed holder for the report screen's views; only bind creates it, and all four view fields are
 * non-null once it returns.
 */
public final class ActivityReportBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final MaterialTextView counter;

    @NonNull
    public final TextInputEditText msgBox;

    @NonNull
    public final TextInputLayout msgLayout;

    @NonNull
    public final MaterialButton sendReport;

    private ActivityReportBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull MaterialTextView counter,
            @NonNull TextInputEditText msgBox,
            @NonNull TextInputLayout msgLayout,
            @NonNull MaterialButton sendReport) {
        this.rootView = rootView;
        this.counter = counter;
        this.msgBox = msgBox;
        this.msgLayout = msgLayout;
        this.sendReport = sendReport;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityReportBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes the inflater return the layout root for bind;
        // attaching is done with addView, which throws if a null parent is passed together with
        // true.
        View root = inflater.inflate(R.layout.activity_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityReportBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order counter, msg_box, msg_layout, send_report. On the first null,
        // break skips the return and id still names that view for the message.
        missingId:
        {
            id = R.id.counter;
            MaterialTextView counter = ViewBindings.findChildViewById(rootView, id);
            if (counter == null) {
                break missingId;
            }

            id = R.id.msg_box;
            TextInputEditText msgBox = ViewBindings.findChildViewById(rootView, id);
            if (msgBox == null) {
                break missingId;
            }

            id = R.id.msg_layout;
            TextInputLayout msgLayout = ViewBindings.findChildViewById(rootView, id);
            // For example, if only msg_layout is absent, the counter and message box are found
            // first, and the thrown message names msg_layout.
            if (msgLayout == null) {
                break missingId;
            }

            id = R.id.send_report;
            MaterialButton sendReport = ViewBindings.findChildViewById(rootView, id);
            if (sendReport == null) {
                break missingId;
            }

            // The cast requires the root to be a CoordinatorLayout; any other view type throws a
            // ClassCastException.
            return new ActivityReportBinding(
                    (CoordinatorLayout) rootView, counter, msgBox, msgLayout, sendReport);
        }
        // For example, a missing counter gives "Missing required view with ID:
        // com.quanoro.application:id/counter".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
