/*
 * Binds the views of the main screen layout with bottom navigation to typed fields. inflate builds
 * the layout and passes its root to bind, which looks up each child by id in field order. Every
 * child is required except the navigation view. bind stops at the first missing required view and
 * throws a NullPointerException that names its resource. The main field is the root itself, not a
 * looked-up child.
 */
package com.quanoro.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanoro.application.R;
import com.quanoro.lib.webengine.WebEngine;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Typed holder for the main screen's views; only bind creates instances, because the constructor
 * is private.
 */
public final class ActivityMainBottomBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * All fields except navigation are non-null once bind returns, so callers can use them without
     * checks.
     */
    @NonNull
    public final FrameLayout adviewLayout;

    @NonNull
    public final LinearLayout biometricLogin;

    @NonNull
    public final MaterialButton biometricLoginBtn;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final RelativeLayout content;

    @NonNull
    public final MaterialCardView incognitoIcon;

    /**
     * The same object as rootView: bind fills it by casting the root and not by a child lookup.
     */
    @NonNull
    public final CoordinatorLayout main;

    /**
     * The only nullable field; callers must check it before use.
     */
    @Nullable
    public final BottomNavigationView navigation;

    @NonNull
    public final LinearProgressIndicator progressHorizontal;

    @NonNull
    public final ShapeableImageView qrCamera;

    /**
     * Typed as a plain View, so the lookup succeeds whatever widget class carries the search_box
     * id.
     */
    @NonNull
    public final View searchBox;

    @NonNull
    public final TextInputEditText searchUrlText;

    @NonNull
    public final ShapeableImageView secureBadge;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * The page view is the library's WebEngine type, so the search_url_text lookup result and this
     * field stay typed to it without casts at call sites.
     */
    @NonNull
    public final WebEngine webView;

    private ActivityMainBottomBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull FrameLayout adviewLayout,
            @NonNull LinearLayout biometricLogin,
            @NonNull MaterialButton biometricLoginBtn,
            @NonNull BottomNavigationView bottomNavigation,
            @NonNull RelativeLayout content,
            @NonNull MaterialCardView incognitoIcon,
            @NonNull CoordinatorLayout main,
            @Nullable BottomNavigationView navigation,
            @NonNull LinearProgressIndicator progressHorizontal,
            @NonNull ShapeableImageView qrCamera,
            @NonNull View searchBox,
            @NonNull TextInputEditText searchUrlText,
            @NonNull ShapeableImageView secureBadge,
            @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull WebEngine webView) {
        this.rootView = rootView;
        this.adviewLayout = adviewLayout;
        this.biometricLogin = biometricLogin;
        this.biometricLoginBtn = biometricLoginBtn;
        this.bottomNavigation = bottomNavigation;
        this.content = content;
        this.incognitoIcon = incognitoIcon;
        this.main = main;
        this.navigation = navigation;
        this.progressHorizontal = progressHorizontal;
        this.qrCamera = qrCamera;
        this.searchBox = searchBox;
        this.searchUrlText = searchUrlText;
        this.secureBadge = secureBadge;
        this.swipeRefresh = swipeRefresh;
        this.webView = webView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBottomBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is given false so that it returns the layout root; attaching happens
        // through addView. A true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_main_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBottomBinding bind(@NonNull View rootView) {
        int id;
        // Each required lookup below breaks out of this block on null. Because the lookups run in
        // field order, the first missing required view is the one reported.
        missingId:
        {
            id = R.id.adviewLayout;
            FrameLayout adviewLayout = ViewBindings.findChildViewById(rootView, id);
            if (adviewLayout == null) {
                break missingId;
            }

            id = R.id.biometric_login;
            LinearLayout biometricLogin = ViewBindings.findChildViewById(rootView, id);
            // For example, with adviewLayout present but biometric_login absent, id holds
            // R.id.biometric_login when the block is left, and the message names that view.
            if (biometricLogin == null) {
                break missingId;
            }

            id = R.id.biometric_login_btn;
            MaterialButton biometricLoginBtn = ViewBindings.findChildViewById(rootView, id);
            if (biometricLoginBtn == null) {
                break missingId;
            }

            id = R.id.bottom_navigation;
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            id = R.id.content;
            RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.incognito_icon;
            MaterialCardView incognitoIcon = ViewBindings.findChildViewById(rootView, id);
            if (incognitoIcon == null) {
                break missingId;
            }

            // main needs no lookup or check because it is the root itself; the cast fails if the
            // root is not a CoordinatorLayout.
            CoordinatorLayout main = (CoordinatorLayout) rootView;

            // The navigation view is optional and may be absent
            id = R.id.navigation;
            // No check follows, and the next lookup overwrites id before any break can happen, so
            // the error message never names navigation.
            BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);

            id = R.id.progress_horizontal;
            LinearProgressIndicator progressHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (progressHorizontal == null) {
                break missingId;
            }

            id = R.id.qr_camera;
            ShapeableImageView qrCamera = ViewBindings.findChildViewById(rootView, id);
            if (qrCamera == null) {
                break missingId;
            }

            id = R.id.search_box;
            View searchBox = ViewBindings.findChildViewById(rootView, id);
            if (searchBox == null) {
                break missingId;
            }

            id = R.id.search_url_text;
            TextInputEditText searchUrlText = ViewBindings.findChildViewById(rootView, id);
            if (searchUrlText == null) {
                break missingId;
            }

            id = R.id.secure_badge;
            ShapeableImageView secureBadge = ViewBindings.findChildViewById(rootView, id);
            if (secureBadge == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.webView;
            // The last required lookup; reaching the return means every required view was found.
            WebEngine webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // rootView is passed both as the root and, through main, as a public field.
            return new ActivityMainBottomBinding(
                    (CoordinatorLayout) rootView,
                    adviewLayout,
                    biometricLogin,
                    biometricLoginBtn,
                    bottomNavigation,
                    content,
                    incognitoIcon,
                    main,
                    navigation,
                    progressHorizontal,
                    qrCamera,
                    searchBox,
                    searchUrlText,
                    secureBadge,
                    swipeRefresh,
                    webView);
        }
        // For example, a missing web view gives "Missing required view with ID:
        // com.quanoro.application:id/webView".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
