package dynamite.client;

/**
 * Local, remote and selected versions of one module. The no-argument constructor sets all three to
 * zero.
 */
public final class ModuleVersions {
    public int localVersion;
    public int remoteVersion;
    public int selectedVersion;

    public ModuleVersions() {
        localVersion = 0;
        remoteVersion = 0;
        selectedVersion = 0;
    }

    // Leaves all versions at their default values.
    public ModuleVersions(int i) {
    }
}
