/*
 * Pairs a Context with a name, both fixed at construction, beside one raw static HashMap shared
 * class-wide.
 */
package app.core;

import android.content.Context;

import java.util.HashMap;

public final class ContextRegistry{

    public static final HashMap cache = new HashMap<>();
    public final Context context;
    public final String name;

    public ContextRegistry(Context paramContext, String paramString){
        context = paramContext;
        name = paramString;
    }
}
