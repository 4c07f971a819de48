/*
 * Binds the views of the about screen layout to typed fields. inflate builds the layout and hands
 * its root to bind, which looks up each child by id and builds the binding. Only the version text
 * view has to exist; every other field may be null. A missing version text ends in a
 * NullPointerException that names the resource.
 */
package com.quanoro.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanoro.application.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds view references found once at bind time, so callers avoid repeated lookups. Instances come
 * only from bind, because the constructor is private.
 */
public final class ActivityAboutBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Nullable like the other social buttons, so callers must check for null before setting
     * listeners or visibility on it.
     */
    @Nullable
    public final FloatingActionButton facebook;

    @Nullable
    public final FloatingActionButton instagram;

    @Nullable
    public final MaterialButton otherSettings;

    @Nullable
    public final FloatingActionButton signal;

    @Nullable
    public final LinearLayout signalQr;

    /**
     * The one required child; bind fails if it is absent.
     */
    @NonNull
    public final MaterialTextView textVersionName;

    @Nullable
    public final FloatingActionButton threads;

    @Nullable
    public final FloatingActionButton whatsapp;

    @Nullable
    public final FloatingActionButton x;

    @Nullable
    public final FloatingActionButton youtube;

    private ActivityAboutBinding(
            @NonNull CoordinatorLayout rootView,
            @Nullable FloatingActionButton facebook,
            @Nullable FloatingActionButton instagram,
            @Nullable MaterialButton otherSettings,
            @Nullable FloatingActionButton signal,
            @Nullable LinearLayout signalQr,
            @NonNull MaterialTextView textVersionName,
            @Nullable FloatingActionButton threads,
            @Nullable FloatingActionButton whatsapp,
            @Nullable FloatingActionButton x,
            @Nullable FloatingActionButton youtube) {
        this.rootView = rootView;
        this.facebook = facebook;
        this.instagram = instagram;
        this.otherSettings = otherSettings;
        this.signal = signal;
        this.signalQr = signalQr;
        this.textVersionName = textVersionName;
        this.threads = threads;
        this.whatsapp = whatsapp;
        this.x = x;
        this.youtube = youtube;
    }

    /**
     * Returns the same view that was given to bind, cast to CoordinatorLayout.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so nothing is added to any container.
     */
    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToParent false so the inflater returns the
        // layout root and not the parent; attaching is done afterwards with addView. Passing true
        // with a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutBinding bind(@NonNull View rootView) {
        // Only the version text is required; the other views may be absent.
        int id;
        // id keeps the last id looked up, so the message after this block names the view that was
        // missing.
        missingId:
        {
            id = R.id.facebook;
            FloatingActionButton facebook = ViewBindings.findChildViewById(rootView, id);

            id = R.id.instagram;
            FloatingActionButton instagram = ViewBindings.findChildViewById(rootView, id);

            id = R.id.other_settings;
            MaterialButton otherSettings = ViewBindings.findChildViewById(rootView, id);

            id = R.id.signal;
            FloatingActionButton signal = ViewBindings.findChildViewById(rootView, id);

            id = R.id.signalQr;
            LinearLayout signalQr = ViewBindings.findChildViewById(rootView, id);

            id = R.id.text_version_name;
            MaterialTextView textVersionName = ViewBindings.findChildViewById(rootView, id);
            // break leaves the labelled block and skips the return, reaching the throw with id
            // still holding the version text id.
            if (textVersionName == null) {
                break missingId;
            }

            id = R.id.threads;
            FloatingActionButton threads = ViewBindings.findChildViewById(rootView, id);

            id = R.id.whatsapp;
            FloatingActionButton whatsapp = ViewBindings.findChildViewById(rootView, id);

            id = R.id.x;
            FloatingActionButton x = ViewBindings.findChildViewById(rootView, id);

            id = R.id.youtube;
            FloatingActionButton youtube = ViewBindings.findChildViewById(rootView, id);

            // The cast requires the root to be a CoordinatorLayout; any other view type throws a
            // ClassCastException here.
            return new ActivityAboutBinding(
                    (CoordinatorLayout) rootView,
                    facebook,
                    instagram,
                    otherSettings,
                    signal,
                    signalQr,
                    textVersionName,
                    threads,
                    whatsapp,
                    x,
                    youtube);
        }
        // For example, a missing version text gives "Missing required view with ID:
        // com.quanoro.application:id/text_version_name".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
