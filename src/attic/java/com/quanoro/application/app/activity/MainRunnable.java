/*
 * Runs one of four deferred actions chosen by kind, each taking two stored values; base and arg
 * are untyped and cast only when run, so a mismatch surfaces on whatever thread executes it.
 */
package com.quanoro.application.app.activity;

// ── Runnable（通用 4 種變體）────────────────────────
public final class MainRunnable implements Runnable {
    public final int kind;
    public final Object base;
    public final Object arg;

    public MainRunnable(Object base, int kind, Object arg) {
        this.kind = kind;
        this.base = base;
        this.arg = arg;
    }

    @Override
    public final void run() {
        int k = this.kind;
        switch (k) {
            case 0:
                MainActivity.onCertificateInfoReady((MainActivity) this.base, (String) this.arg);
                return;
            case 1:
                MainActivityBottom.onCertificateInfoReady((MainActivityBottom) this.base, (String) this.arg);
                return;
            case 2:
                QrScannerActivity.openResultActivity((QrScannerActivity) this.base, (String) this.arg);
                return;
            default:
                // Roles swap here: base must be a g0.b_2 and arg the QrScannerActivity, the
                // reverse of kinds 0 to 2.
                QrScannerActivity.onCameraProviderReady((g0.b_2) this.base, (QrScannerActivity) this.arg);
                return;
        }
    }
}
