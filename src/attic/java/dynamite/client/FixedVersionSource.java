package dynamite.client;

import android.content.Context;

/**
 * Every module gets the same fixed local version and remote version 0; context, id and flag are
 * ignored.
 */
public final class FixedVersionSource implements VersionSource {
    public final int version;

    public FixedVersionSource(int version) {
        this.version = version;
    }

    @Override
    public final int getLocalVersion(Context context, String moduleId) {
        return this.version;
    }

    @Override
    public final int getRemoteVersion(Context context, String moduleId, boolean flag) {
        return 0;
    }
}
