/*
 * Version source that reports the same fixed version for every module from zza and 0 from zzb,
 * ignoring the context, module id and flag.
 */
package dynamite.client;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class FixedVersionSource implements DynamiteModule.VersionPolicy.IVersions {
    public final int version;

    public FixedVersionSource(int version) {
        this.version = version;
    }

    @Override
    public final int zza(Context context, String moduleId) {
        return this.version;
    }

    @Override
    public final int zzb(Context context, String moduleId, boolean flag) {
        return 0;
    }
}
