package com.quanoro.application;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.RemoteViews;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResSmokeTest {
  @Test
  public void inflateAll() throws Exception {
    Context ctx = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);
    LayoutInflater inf = LayoutInflater.from(ctx);
    List<String> fails = new ArrayList<>();
    for (Field f : R.layout.class.getFields()) {
      try { inf.inflate(f.getInt(null), new FrameLayout(ctx), false); }
      catch (Throwable t) { fails.add("layout " + f.getName() + ": " + cause(t)); }
    }
    File dir = new File("src/main/java/com/quanoro/application/databinding");
    for (String n : dir.list()) {
      String cn = "com.quanoro.application.databinding." + n.replace(".java", "");
      try {
        Method m = Class.forName(cn).getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class, boolean.class);
        m.invoke(null, inf, new FrameLayout(ctx), false);
      } catch (Throwable t) { fails.add("binding " + cn + ": " + cause(t)); }
    }
    for (Field f : R.menu.class.getFields()) {
      try {
        Menu menu = new PopupMenu(ctx, new FrameLayout(ctx)).getMenu();
        new android.view.MenuInflater(ctx).inflate(f.getInt(null), menu);
      } catch (Throwable t) { fails.add("menu " + f.getName() + ": " + cause(t)); }
    }
    for (String x : new String[] {"activity_preferences_main", "activity_app_preferences", "activity_about_preferences"}) {
      try {
        int id = R.xml.class.getField(x).getInt(null);
        PreferenceManager pm = new PreferenceManager(ctx);
        PreferenceScreen s = pm.inflateFromResource(ctx, id, null);
        System.out.println("prefs " + x + ": " + s.getPreferenceCount());
      } catch (Throwable t) { fails.add("xml " + x + ": " + cause(t)); }
    }
    try {
      new RemoteViews(ctx.getPackageName(), R.layout.widget_search).apply(ctx, new FrameLayout(ctx));
    } catch (Throwable t) { fails.add("widget: " + cause(t)); }
    for (String a : new String[] {"ultimate-ad-filter.zip", "start.html", "privacy-policy.txt", "terms-of-use.txt", "disclaimer.txt"}) {
      try { ctx.getAssets().open(a).close(); } catch (Throwable t) { fails.add("asset " + a + ": " + t); }
    }
    for (String s : fails) System.out.println("FAIL " + s);
    System.out.println("SMOKE failures: " + fails.size());
  }

  private static String cause(Throwable t) {
    while (t.getCause() != null) t = t.getCause();
    return t.toString();
  }
}
