/*
 * Delivers a map result to the static permission-result handler of MainActivity for kind 0 or
 * MainActivityBottom otherwise; no activity instance is held.
 */
package com.quanoro.application.app.activity;

import java.util.Map;

// ── e.b_2 callback（2 種變體）──────────────────
public final class MapResultListener implements e.b_2 {
    public final int kind;

    public MapResultListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void i(Object obj) {
        int k = this.kind;
        // Cast before the switch, so a non-Map result fails for either kind.
        Map map = (Map) obj;
        switch (k) {
            case 0:
                MainActivity.onPermissionResult(map);
                return;
            default:
                MainActivityBottom.onPermissionResult(map);
                return;
        }
    }
}
