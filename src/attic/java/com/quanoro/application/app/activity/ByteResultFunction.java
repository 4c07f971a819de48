/*
 * Converts a boxed byte into the result of one of two static byte formatters, chosen by kind; no
 * activity is needed.
 */
package com.quanoro.application.app.activity;

// ── lc.l_2 with Byte parameter (2 variants) ─────────
public final class ByteResultFunction implements lc.l_2 {
    public final int kind;

    public ByteResultFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        int k = this.kind;
        // Unboxing happens before the switch, so a null argument fails for both kinds.
        byte b = ((Byte) obj).byteValue();
        switch (k) {
            case 0:
                return MainActivity.formatCertificateByte(b);
            default:
                return MainActivityBottom.formatHexByte(b);
        }
    }
}
