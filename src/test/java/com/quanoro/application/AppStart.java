package com.quanoro.application;

import static com.quanoro.application.app.activity.ScreenTestingKt.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quanoro.application.app.LauncherActivity;
import com.quanoro.application.app.preferences.DataStoreManager;
import com.quanoro.application.updater.VersionInfoRequest;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start here (README): Robolectric creates MainApplication from the manifest, then this opens
 * LauncherActivity (with -Dstart.url as a VIEW intent), follows each screen it opens until one stays, and
 * prints that screen's class and texts and saves a PNG of it (-Dstart.png, default target/start.png).
 * With -Dstart.accept=true it ticks the terms box on Setup once its page has loaded and completes it, as a user
 * would, then opens -Dstart.url again, as a user tapping the link again; with
 * -Dstart.updateServer=URL the update setting points at that server (e.g. stubs/updateserver on this machine).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String updateServer = System.getProperty("start.updateServer", "");
        if (!updateServer.isEmpty()) {
            DataStoreManager.INSTANCE.initSaveString(VersionInfoRequest.UPDATE_SERVER_KEY, updateServer);
        }
        String url = System.getProperty("start.url", "");
        Intent intent = url.isEmpty() ? new Intent(Intent.ACTION_MAIN)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Activity screen = follow(intent.setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class));
        if (Boolean.getBoolean("start.accept") && screen.getClass().getSimpleName().equals("SetupActivity")) {
            // The host tells Setup its policy page has loaded, which enables the box; then a finger taps it
            WebView page = screen.findViewById(R.id.webView);
            String loaded = shadowOf(page).getLastLoadedUrl();
            shadowOf(page).getWebViewClient().onPageFinished(page, loaded == null ? "" : loaded);
            tap(screen.findViewById(R.id.check_eula));
            tap(screen.findViewById(R.id.complete));
            screen = follow(shadowOf(screen).getNextStartedActivity());
            // Setup reopens the app without the link: the user taps the link again
            if (!url.isEmpty()) screen = follow(intent);
        }
        System.out.println("Screen: " + screen.getClass().getName());
        printTexts(screen.getWindow().getDecorView());
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/start.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /**
     * Opens the screen of the intent, and each screen that it starts in turn, until one starts none within five
     * seconds; that one is made visible. (The launcher keeps its splash screen until it has moved on, so a
     * screen is drawn only once it stays.)
     */
    private static Activity follow(Intent intent) throws Exception {
        while (true) {
            System.out.println("Opened: " + intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .create().start().postCreate(null).resume();
            Intent next = null;
            for (int i = 0; i < 50 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(controller.get()).getNextStartedActivity();
                if (next == null) Thread.sleep(100);
            }
            if (next == null || next.getComponent() == null) return controller.visible().get();
            intent = next;
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof WebView && ((WebView) view).getUrl() != null) {
            System.out.println("  [page] " + ((WebView) view).getUrl());
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
