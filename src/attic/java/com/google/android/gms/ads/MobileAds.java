/*
 * Static entry points that forward ad-SDK calls to the object returned by k2_2.e(). Most methods
 * take that object's lock f, read its field g, make one remote call on g, and log a
 * RemoteException instead of letting it escape. Their messages say MobileAds.initialize() has to
 * run before g is used. The request configuration lives in the same object's field h, so
 * setRequestConfiguration and getRequestConfiguration share it. startPreload validates its
 * configurations first and takes a different lock, b, for the call that follows.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.mediation.rtb.RtbAdapter;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.fq;
import com.google.android.gms.internal.ads.hh_2;
import com.google.android.gms.internal.ads.oa0;
import com.google.android.gms.internal.ads.ys;

import i8.m_2;
import i8.p_2;
import i8.r_2;

import i9.d0_2;

import j0.x1_2;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import n8.i2_2;
import n8.k2_2;
import n8.s_2;

import r8.d_2;
import r8.i_2;

import r9.b_2;

import t.a_2;

/**
 * Only static members, with a private constructor, so it is never instantiated.
 */
public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    /**
     * Same as the listener overload, with a null listener.
     */
    public static void initialize(Context context) {
        k2_2.e().f(context, null);
    }

    public static void initialize(Context context, final OnInitializationCompleteListener onInitializationCompleteListener) {
        k2_2.e().f(context, onInitializationCompleteListener);
    }

    private MobileAds() {
    }

    public static void disableMediationAdapterInitialization(Context context) {
        k2_2 manager = k2_2.e();
        // c(context) runs before g is used, inside the same lock, so no other call on this object
        // can interleave between the two steps.
        synchronized (manager.f) {
            manager.c(context);
            try {
                manager.g.J1();
            } catch (RemoteException e) {
                i_2.f("Unable to disable mediation adapter initialization.");
            }
        }
    }

    public static InitializationStatus getInitializationStatus() {
        return k2_2.e().d();
    }

    private static String getInternalVersion() {
        String str;
        k2_2 manager = k2_2.e();
        synchronized (manager.f) {
            // The message and whether g is set are passed to d0_2.j before g is dereferenced.
            d0_2.j("MobileAds.initialize() must be called prior to getting version string.", manager.g != null);
            try {
                str = manager.g.H1();
                // A null version from g becomes an empty string, so callers never get null; a
                // RemoteException also yields "".
                if (str == null) {
                    str = "";
                }
            } catch (RemoteException e) {
                i_2.g("Unable to get internal version.", e);
                return "";
            }
        }
        return str;
    }

    public static p_2 getRequestConfiguration() {
        return k2_2.e().h;
    }

    public static r_2 getVersion() {
        k2_2.e();
        // Splits the literal on dots: "24.4.0" gives 24, 4 and 0. Any count other than three
        // parts, or a part that is not a number, gives 0.0.0.
        String[] split = TextUtils.split("24.4.0", "\\.");
        if (split.length != 3) {
            return new r_2(0, 0, 0);
        }
        try {
            return new r_2(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
        } catch (NumberFormatException e) {
            return new r_2(0, 0, 0);
        }
    }

    public static void openAdInspector(Context context, m_2 listener) {
        k2_2 manager = k2_2.e();
        synchronized (manager.f) {
            manager.c(context);
            try {
                manager.g.F1(new oa0(2));
            } catch (RemoteException e) {
                i_2.f("Unable to open the ad inspector.");
                // The listener is called only when the remote call fails, and a null listener is
                // allowed.
                if (listener != null) {
                    listener.a();
                }
            }
        }
    }

    public static void openDebugMenu(Context context, String str) {
        k2_2 manager = k2_2.e();
        synchronized (manager.f) {
            d0_2.j("MobileAds.initialize() must be called prior to opening debug menu.", manager.g != null);
            try {
                manager.g.h3(str, new b_2(context));
            } catch (RemoteException e) {
                i_2.g("Unable to open debug menu.", e);
            }
        }
    }

    /**
     * Returns false only when the remote call throws; otherwise it returns true.
     */
    public static boolean putPublisherFirstPartyIdEnabled(boolean enabled) {
        k2_2 manager = k2_2.e();
        synchronized (manager.f) {
            d0_2.j("MobileAds.initialize() must be called prior to enable/disable the publisher first-party ID.", manager.g != null);
            try {
                manager.g.b2(enabled);
            } catch (RemoteException e) {
                i_2.g("Unable to " + (enabled ? "enable" : "disable") + " the publisher first-party ID.", e);
                return false;
            }
        }
        return true;
    }

    public static t.p_2 registerCustomTabsSession(Context context, t.i_2 client, String str, a_2 callback) {
        k2_2.e();
        // The message passed to d0_2.d requires the main UI thread.
        d0_2.d("#008 Must be called on the main UI thread.");
        ys generator = fq.e(context);
        if (generator == null) {
            i_2.f("Internal error, query info generator is null.");
            return null;
        }
        try {
            // Each argument is wrapped in b_2 for the remote call, and the returned object is
            // unwrapped with b_2.q3 and cast. An IllegalArgumentException from this path also
            // yields null.
            return (t.p_2) b_2.q3(generator.x1(new b_2(context), new b_2(client), str, new b_2(callback)));
        } catch (RemoteException | IllegalArgumentException e) {
            i_2.g("Unable to register custom tabs session. Error: ", e);
            return null;
        }
    }

    public static void registerRtbAdapter(Class<? extends RtbAdapter> cls) {
        k2_2 manager = k2_2.e();
        synchronized (manager.f) {
            try {
                manager.g.u2(cls.getCanonicalName());
            } catch (RemoteException e) {
                i_2.g("Unable to register RtbAdapter", e);
            }
        }
    }

    public static void registerWebView(WebView webView) {
        k2_2.e();
        d0_2.d("#008 Must be called on the main UI thread.");
        // Checked before webView.getContext(), which would otherwise throw NullPointerException.
        if (webView == null) {
            i_2.f("The webview to be registered cannot be null.");
            return;
        }
        ys generator = fq.e(webView.getContext());
        if (generator == null) {
            i_2.f("Internal error, query info generator is null.");
            return;
        }
        try {
            generator.I(new b_2(webView));
        } catch (RemoteException e) {
            i_2.g("", e);
        }
    }

    public static void setAppMuted(boolean muted) {
        k2_2 manager = k2_2.e();
        synchronized (manager.f) {
            d0_2.j("MobileAds.initialize() must be called prior to setting app muted state.", manager.g != null);
            try {
                manager.g.g4(muted);
            } catch (RemoteException e) {
                i_2.g("Unable to set app mute state.", e);
            }
        }
    }

    public static void setAppVolume(float volume) {
        k2_2 manager = k2_2.e();
        manager.getClass();
        // The range is inclusive and checked before taking the lock: 0 and 1 pass, 1.5 or -0.1
        // fail the condition.
        d0_2.a("The app volume must be a value between 0 and 1 inclusive.", volume >= 0.0f && volume <= 1.0f);
        synchronized (manager.f) {
            d0_2.j("MobileAds.initialize() must be called prior to setting the app volume.", manager.g != null);
            try {
                manager.g.o2(volume);
            } catch (RemoteException e) {
                i_2.g("Unable to set app volume.", e);
            }
        }
    }

    private static void setPlugin(String str) {
        k2_2 manager = k2_2.e();
        synchronized (manager.f) {
            d0_2.j("MobileAds.initialize() must be called prior to setting the plugin.", manager.g != null);
            try {
                manager.g.c0(str);
            } catch (RemoteException e) {
                i_2.g("Unable to set plugin.", e);
            }
        }
    }

    public static void setRequestConfiguration(p_2 configuration) {
        k2_2 manager = k2_2.e();
        manager.getClass();
        d0_2.a("Null passed to setRequestConfiguration.", configuration != null);
        synchronized (manager.f) {
            // The new configuration is stored even when g is still null. It then waits in h, and
            // getRequestConfiguration returns it at once.
            p_2 previous = manager.h;
            manager.h = configuration;
            if (manager.g == null) {
                return;
            }
            // These getClass() calls throw NullPointerException if either configuration is null.
            previous.getClass();
            configuration.getClass();
        }
    }

    @Deprecated
    public static void startPreload(Context context, List<z8.b_2> list, final z8.a_2 callback) {
        k2_2 manager = k2_2.e();
        manager.getClass();
        hh_2.a(context);
        // Collects every validation problem before the preload request is sent.
        HashSet hashSet = new HashSet();
        HashMap hashMap = new HashMap();
        for (z8.b_2 configuration : list) {
            // Key built from the ad format and the configuration's field a, so two entries with
            // the same pair count as a duplicate.
            String str = x1_2.g(String.valueOf(configuration.a()), "#", configuration.a);
            aa.a_2 helper = d_2.b;
            hashMap.put(str, Integer.valueOf((hashMap.containsKey(str) ? ((Integer) hashMap.get(str)).intValue() : 0) + 1));
        }
        boolean hasErrors = false;
        Iterator it = hashMap.entrySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            } else if (((Integer) ((Map.Entry) it.next()).getValue()).intValue() > 1) {
                hashSet.add("Preload configurations include duplicated ad unit IDs and ad format combinations");
                hasErrors = true;
                break;
            }
        }
        HashMap formatCounts = new HashMap();
        for (z8.b_2 configuration : list) {
            i8.b_2 format = configuration.a();
            // Only formats in k2_2.i are counted per format and have their buffer size d checked.
            // Any other format adds an unsupported-format message instead.
            if (k2_2.i.contains(configuration.a())) {
                aa.a_2 helper = d_2.b;
                formatCounts.put(format, Integer.valueOf((formatCounts.containsKey(format) ? ((Integer) formatCounts.get(format)).intValue() : 0) + 1));
                int i = configuration.d;
                // Buffer size must be between 0 and 15 inclusive: 16 adds the maximum-limit
                // message, -1 adds the less-than-0 message.
                if (i > 15) {
                    Locale locale = Locale.US;
                    hashSet.add("Preload configurations' buffer size exceeds the maximum limit 15 for " + format.name());
                    hasErrors = true;
                } else if (i < 0) {
                    Locale locale = Locale.US;
                    hashSet.add("Preload configurations' buffer size less than 0 for " + format.name());
                    hasErrors = true;
                }
            } else {
                hashSet.add("PreloadConfiguration ad format is not supported:".concat(String.valueOf(configuration.a())));
                hasErrors = true;
            }
        }
        EnumMap enumMap = new EnumMap(i8.b_2.class);
        enumMap.put(i8.b_2.APP_OPEN_AD, (Integer) s_2.d.c.a(hh_2.J4));
        enumMap.put(i8.b_2.INTERSTITIAL, (Integer) s_2.d.c.a(hh_2.H4));
        enumMap.put(i8.b_2.REWARDED, (Integer) s_2.d.c.a(hh_2.I4));
        for (Map.Entry entry : (Set<Map.Entry>) formatCounts.entrySet()) {
            i8.b_2 format = (i8.b_2) entry.getKey();
            int intValue = ((Integer) entry.getValue()).intValue();
            aa.a_2 helper = d_2.b;
            // Formats missing from the limits map get a limit of 0, so even one such configuration
            // exceeds it. With a REWARDED limit of 1, two REWARDED entries give 2 > 1 and add a
            // message.
            int limit = ((Integer) (enumMap.containsKey(format) ? enumMap.get(format) : 0)).intValue();
            if (intValue > limit) {
                Locale locale = Locale.US;
                hashSet.add("Preload configurations' size exceeds the maximum limit " + limit + " for " + format.name());
                hasErrors = true;
            }
        }
        Status status;
        if (hasErrors) {
            StringBuilder sb = new StringBuilder();
            // Messages come from a HashSet, so identical texts appear once and their order is not
            // fixed. They are joined with ", ".
            Iterator errorIterator = hashSet.iterator();
            while (errorIterator.hasNext()) {
                sb.append((String) errorIterator.next());
                if (errorIterator.hasNext()) {
                    sb.append(", ");
                }
            }
            String message = sb.toString();
            i_2.f(message);
            // All failures collapse into one Status with code 13 and the joined message. A valid
            // list uses Status.e.
            status = new Status(13, message, null, null);
        } else {
            status = Status.e;
        }
        String statusMessage = status.b;
        // The status message, or "" if it is null, is passed with whether code a is at most 0,
        // which holds for the success status.
        d0_2.a(statusMessage == null ? "" : statusMessage, status.a <= 0);
        // Uses lock b, not f, around building the converted list and the single remote call.
        synchronized (manager.b) {
            ArrayList arrayList = new ArrayList();
            for (final z8.b_2 configuration : list) {
                // Each configuration is converted by d_2.i, and the list keeps the caller's order.
                arrayList.add(d_2.i(context, configuration));
            }
            try {
                i8.s_2.i(context).w3(arrayList, new i2_2("com.google.android.gms.ads.internal.client.IAdPreloadCallback"));
            } catch (RemoteException e) {
                i_2.g("Unable to start preload.", e);
            }
        }
    }
}
