/*
 * Wraps the fragment_browser_bottom layout, which has the same CoordinatorLayout root and mostly
 * the same children as the main browser layout but no toolbar divider. inflate inflates the layout
 * and hands it to bind. bind checks each required id in order, wraps the home_container include in
 * a FragmentHomeBinding, and throws on the first missing one. Only searchBox is optional and may
 * be null; every other field, including the bottom navigation divider, is non-null on a returned
 * instance.
 */
package com.quanoro.application.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quanoro.application.R;
import com.quanoro.application.app.webview.NeptuneEngine;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;

import androidx.viewbinding.ViewBindings;

public final class FragmentBrowserBottomBinding {

  private final CoordinatorLayout rootView;

  public final AppBarLayout appbar;

  public final LinearLayout biometricLogin;

  public final MaterialButton biometricLoginBtn;

  /**
   * Required here: bind throws if it is absent, unlike the main browser binding, where it may be
   * null.
   */
  public final MaterialDivider bottomNavDivider;

  public final BottomNavigationView bottomNavigation;

  public final RelativeLayout content;

  /**
   * A nested binding whose root is the view found at home_container. Its children are reached
   * through it, not through this class.
   */
  public final FragmentHomeBinding homeContainer;

  public final RelativeLayout homeFragment;

  public final MaterialCardView incognitoIcon;

  /**
   * Always the same object as rootView, because bind reuses the root view for it.
   */
  public final CoordinatorLayout main;

  public final LinearProgressIndicator progressHorizontal;

  public final SearchBar searchBar;

  /**
   * The only field that may be null, because its lookup has no check.
   */
  public final LinearLayout searchBox;

  public final SearchView searchView;

  public final SwipeRefreshLayout swipeRefresh;

  public final NeptuneEngine webView;

  private FragmentBrowserBottomBinding(
      CoordinatorLayout rootView,
      AppBarLayout appbar,
      LinearLayout biometricLogin,
      MaterialButton biometricLoginBtn,
      MaterialDivider bottomNavDivider,
      BottomNavigationView bottomNavigation,
      RelativeLayout content,
      FragmentHomeBinding homeContainer,
      RelativeLayout homeFragment,
      MaterialCardView incognitoIcon,
      CoordinatorLayout main,
      LinearProgressIndicator progressHorizontal,
      SearchBar searchBar,
      LinearLayout searchBox,
      SearchView searchView,
      SwipeRefreshLayout swipeRefresh,
      NeptuneEngine webView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.biometricLogin = biometricLogin;
    this.biometricLoginBtn = biometricLoginBtn;
    this.bottomNavDivider = bottomNavDivider;
    this.bottomNavigation = bottomNavigation;
    this.content = content;
    this.homeContainer = homeContainer;
    this.homeFragment = homeFragment;
    this.incognitoIcon = incognitoIcon;
    this.main = main;
    this.progressHorizontal = progressHorizontal;
    this.searchBar = searchBar;
    this.searchBox = searchBox;
    this.searchView = searchView;
    this.swipeRefresh = swipeRefresh;
    this.webView = webView;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public CoordinatorLayout getRootLayout() {
    return rootView;
  }

  /**
   * The order of checks decides which id appears in the exception when more than one view is
   * missing; for example, with both appbar and webView absent, only appbar is reported. The
   * searchBox lookup passes its id directly and never updates id.
   */
  public static FragmentBrowserBottomBinding bind(@NonNull View view) {

    int id;
    missingId:
    {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(view, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.biometric_login;
      LinearLayout biometricLogin = ViewBindings.findChildViewById(view, id);
      if (biometricLogin == null) {
        break missingId;
      }

      id = R.id.biometric_login_btn;
      MaterialButton biometricLoginBtn = ViewBindings.findChildViewById(view, id);
      if (biometricLoginBtn == null) {
        break missingId;
      }

      id = R.id.bottom_nav_divider;
      MaterialDivider bottomNavDivider = ViewBindings.findChildViewById(view, id);
      if (bottomNavDivider == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(view, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(view, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.home_container;
      View homeContainer = ViewBindings.findChildViewById(view, id);
      if (homeContainer == null) {
        break missingId;
      }
      // If a child of the included home layout is missing, FragmentHomeBinding.bind throws first,
      // with that child's name rather than home_container.
      FragmentHomeBinding binding_homeContainer = FragmentHomeBinding.bind(homeContainer);

      id = R.id.home_fragment;
      RelativeLayout homeFragment = ViewBindings.findChildViewById(view, id);
      if (homeFragment == null) {
        break missingId;
      }

      id = R.id.incognito_icon;
      MaterialCardView incognitoIcon = ViewBindings.findChildViewById(view, id);
      if (incognitoIcon == null) {
        break missingId;
      }

      // Cast from the root rather than looked up, so it cannot be missing. A non-CoordinatorLayout
      // root throws ClassCastException.
      CoordinatorLayout main = (CoordinatorLayout) view;

      id = R.id.progress_horizontal;
      LinearProgressIndicator progressHorizontal = ViewBindings.findChildViewById(view, id);
      if (progressHorizontal == null) {
        break missingId;
      }

      id = R.id.search_bar;
      SearchBar searchBar = ViewBindings.findChildViewById(view, id);
      if (searchBar == null) {
        break missingId;
      }

      // Optional view; may be null
      LinearLayout searchBox = ViewBindings.findChildViewById(view, R.id.search_box);

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(view, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(view, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.webView;
      NeptuneEngine webView = ViewBindings.findChildViewById(view, id);
      if (webView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; both rootView and main receive the
      // root view.
      return new FragmentBrowserBottomBinding(
          (CoordinatorLayout) view,
          appbar,
          biometricLogin,
          biometricLoginBtn,
          bottomNavDivider,
          bottomNavigation,
          content,
          binding_homeContainer,
          homeFragment,
          incognitoIcon,
          main,
          progressHorizontal,
          searchBar,
          searchBox,
          searchView,
          swipeRefresh,
          webView);
    }
    // id holds the required id whose lookup failed, and getResourceName turns it into the readable
    // name used in the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentBrowserBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrowserBottomBinding inflate(
      @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters during inflation. Attaching happens through
    // addView, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_browser_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
