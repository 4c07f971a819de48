/*
 * Pairs a QrScannerActivity with an e_2 value in two final fields and has no methods.
 */
package com.quanoro.application.app.activity;

import bytes.e_2;

public final class QrScannerHolder {

    public final QrScannerActivity activity;
    public final e_2 presenter;

    public QrScannerHolder(QrScannerActivity activity, e_2 presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

}
