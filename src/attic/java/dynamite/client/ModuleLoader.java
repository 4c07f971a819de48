package dynamite.client;

import android.content.Context;

/**
 * Returns the versions for a module id, taking local and remote versions from the given source.
 */
public interface ModuleLoader {
    ModuleVersions loadModule(Context context, String moduleId, VersionSource versions);
}
