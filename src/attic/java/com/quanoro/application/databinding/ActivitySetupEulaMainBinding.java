/*
 * Binds the views of the setup screen that shows the EULA: a checkbox, complete, privacy policy
 * and terms buttons, a circular progress indicator and a WebEngine page view. inflate builds the
 * layout and hands its root to bind, which looks up every child by id. All six children are
 * required, and the first missing one ends in a NullPointerException naming its resource.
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
import com.quanoro.lib.webengine.WebEngine;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Typed holder for the EULA setup views; only bind creates instances, and every field is non-null
 * once it returns.
 */
public final class ActivitySetupEulaMainBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final MaterialCheckBox checkEula;

    @NonNull
    public final MaterialButton complete;

    @NonNull
    public final MaterialButton privacyPolicy;

    @NonNull
    public final CircularProgressIndicator progressbar;

    @NonNull
    public final MaterialButton termsOfUse;

    /**
     * Uses the library WebEngine type, so the lookup result is stored without a cast.
     */
    @NonNull
    public final WebEngine webView;

    private ActivitySetupEulaMainBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull MaterialCheckBox checkEula,
            @NonNull MaterialButton complete,
            @NonNull MaterialButton privacyPolicy,
            @NonNull CircularProgressIndicator progressbar,
            @NonNull MaterialButton termsOfUse,
            @NonNull WebEngine webView) {
        this.rootView = rootView;
        this.checkEula = checkEula;
        this.complete = complete;
        this.privacyPolicy = privacyPolicy;
        this.progressbar = progressbar;
        this.termsOfUse = termsOfUse;
        this.webView = webView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySetupEulaMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySetupEulaMainBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false so it returns the layout root for bind; attaching is done
        // with addView, and a true flag with a null parent throws there.
        View root = inflater.inflate(R.layout.activity_setup_eula_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySetupEulaMainBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order: check_eula, complete, privacy_policy, progressbar,
        // terms_of_use, webView. A null result breaks out of the block with id naming that view,
        // so the exception reports the first missing one.
        missingId:
        {
            id = R.id.check_eula;
            MaterialCheckBox checkEula = ViewBindings.findChildViewById(rootView, id);
            if (checkEula == null) {
                break missingId;
            }

            id = R.id.complete;
            MaterialButton complete = ViewBindings.findChildViewById(rootView, id);
            if (complete == null) {
                break missingId;
            }

            id = R.id.privacy_policy;
            MaterialButton privacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicy == null) {
                break missingId;
            }

            id = R.id.progressbar;
            CircularProgressIndicator progressbar = ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                // For example, if the progress bar is absent, the three earlier lookups succeed
                // and the message names progressbar, while terms_of_use and webView are never
                // looked up.
                break missingId;
            }

            id = R.id.terms_of_use;
            MaterialButton termsOfUse = ViewBindings.findChildViewById(rootView, id);
            if (termsOfUse == null) {
                break missingId;
            }

            id = R.id.webView;
            WebEngine webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The cast requires the root to be a CoordinatorLayout; any other view type throws a
            // ClassCastException.
            return new ActivitySetupEulaMainBinding(
                    (CoordinatorLayout) rootView,
                    checkEula,
                    complete,
                    privacyPolicy,
                    progressbar,
                    termsOfUse,
                    webView);
        }
        // For example, a missing checkbox gives "Missing required view with ID:
        // com.quanoro.application:id/check_eula".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
