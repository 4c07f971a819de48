/*
 * Gathers one-line static wrappers over platform members that first appear in API 31, covering
 * configuration, picture-in-picture, content transfer, StrictMode, window insets, splash screens
 * and build information. Each wrapper makes only its one call or cast, so callers must check
 * Build.VERSION.SDK_INT first; the class is abstract and is used only through its static methods.
 */
package com.quanoro.application.app.activity;

import android.app.PictureInPictureParams;
import android.content.ClipData;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.View;
import android.view.WindowInsets;
import android.window.SplashScreenView;

// ── Thin wrappers around newer platform APIs ─

public abstract class PlatformApiHelper {

    /**
     * Reads a public field, so a null config throws NullPointerException.
     */
    public static int getFontWeightAdjustment(Configuration config) {
        return config.fontWeightAdjustment;
    }

    /**
     * Both picture-in-picture wrappers return the builder they were given, so calls can be chained
     * before build().
     */
    public static PictureInPictureParams.Builder enableAutoEnter(PictureInPictureParams.Builder builder) {
        return builder.setAutoEnterEnabled(true);
    }

    public static PictureInPictureParams.Builder enableSeamlessResize(PictureInPictureParams.Builder builder) {
        return builder.setSeamlessResizeEnabled(true);
    }

    public static ClipData getContentInfoClip(ContentInfo contentInfo) {
        return contentInfo.getClip();
    }

    public static int getContentInfoFlags(ContentInfo contentInfo) {
        return contentInfo.getFlags();
    }

    public static int getContentInfoSource(ContentInfo contentInfo) {
        return contentInfo.getSource();
    }

    /**
     * The detect and permit variants toggle the same unsafe-intent-launch check on the given
     * policy builder; whichever runs last decides the setting.
     */
    public static StrictMode.VmPolicy.Builder detectUnsafeIntentLaunch(StrictMode.VmPolicy.Builder builder) {
        return builder.detectUnsafeIntentLaunch();
    }

    public static StrictMode.VmPolicy.Builder permitUnsafeIntentLaunch(StrictMode.VmPolicy.Builder builder) {
        return builder.permitUnsafeIntentLaunch();
    }

    public static ContentInfo.Builder newContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static ContentInfo buildContentInfo(ContentInfo.Builder builder) {
        return builder.build();
    }

    /**
     * Unchecked cast: an object that is not a ContentInfo throws ClassCastException, while null
     * passes through as null.
     */
    public static ContentInfo asContentInfo(Object obj) {
        return (ContentInfo) obj;
    }

    /**
     * These setters discard the builder's return value and rely on it being changed in place.
     */
    public static void setContentInfoFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static int getCornerRadius(RoundedCorner corner) {
        return corner.getRadius();
    }

    // Position 0 is the top-left corner
    public static RoundedCorner getTopLeftCorner(WindowInsets insets) {
        return insets.getRoundedCorner(0);
    }

    /**
     * May return null when the display reports no rounded corner at that position; the same holds
     * for the two fixed-position helpers.
     */
    public static RoundedCorner getRoundedCorner(WindowInsets insets, int position) {
        return insets.getRoundedCorner(position);
    }

    // Position 1 is the top-right corner
    public static RoundedCorner getTopRightCorner(WindowInsets insets) {
        return insets.getRoundedCorner(1);
    }

    public static View getSplashRootView(SplashScreenView view) {
        return view.getRootView();
    }

    public static SplashScreenView asSplashScreenView(View view) {
        return (SplashScreenView) view;
    }

    /**
     * Test with this before asSplashScreenView, whose cast throws ClassCastException on any other
     * view.
     */
    public static boolean isSplashScreenView(View view) {
        return view instanceof SplashScreenView;
    }

    public static String getSocManufacturer() {
        return Build.SOC_MANUFACTURER;
    }


}
