/*
 * One class implements four callback interfaces, and $context means something different in each
 * method: a QrScannerActivity in M, an UpdateActivity in i, an ActivityInvoker in k and a v0_2 in
 * x. Only k reads kind, choosing between the scanner and update consumers.
 */
package com.quanoro.application.app.activity;

import app.dispatch.v0_2;

import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;

public final class QrScannerCallbacks implements p6.f_2, p6.d_2, c7.i, e.b_2 {

    public final int kind;
    /**
     * Must match the method that will be called; passing the wrong type throws ClassCastException
     * on that call.
     */
    public final Object $context;

    public QrScannerCallbacks(int kind, Object context) {
        this.kind = kind;
        this.$context = context;
    }

    @Override
    public void M(ChipGroup group, ArrayList list) {
        QrScannerActivity.onZoomChipChecked((QrScannerActivity) $context, group, list);
    }

    @Override // e.b_2
    public void i(Object result) {
        UpdateActivity.onInstallResult((UpdateActivity) $context, (e.a_2) result);
    }

    @Override
    public void k(Object value) {
        switch (kind) {
            case 0:
                QrScannerActivity.invokeConsumer((ActivityInvoker) $context, value);
                return;
            default:
                UpdateActivity.invokeUpdateCallback((ActivityInvoker) $context, value);
                return;
        }
    }

    @Override
    public void x(p6.i value) {
        QrScannerActivity.closeImageProxyOnResult((v0_2) $context, value);
    }
}
