/*
 * Loads version information for a module id, returning a ModuleVersions given a context and a
 * version source.
 */
package dynamite.client;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public interface ModuleLoader {
    ModuleVersions loadModule(Context context, String moduleId, DynamiteModule.VersionPolicy.IVersions versions);
}
