/*
 * Details holds a count, a label, a t0_2 mode and a values list, and parseFrom turns a byte array
 * into an instance. parseFrom gets an empty Details from m(4, null), fills it through the l2_2
 * that f2_2.c.a returns for the class, then checks it with h1_2.j before returning it, and every
 * failure surfaces as q1_2 or is thrown unchanged. m keeps a memoized byte, starting at 2, that
 * code 2 or any unlisted code sets to 0 for a null message and 1 otherwise, and that code 1
 * reports.
 */
package barcode.proto;

import b3.WSr.RhjkPlfbOeqjlY;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.q1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.t0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.x0_2;

import java.io.IOException;

import o.KZV.IWdRNaU;

public final class Details extends h1_2 implements a2_2 {
    private static final Details DEFAULT_INSTANCE = new Details();
    private int bitField;
    private int count;
    private byte memoizedIsInitialized = 2;
    private n1_2 values = g2_2.Y;
    private String label = "";
    private t0_2 mode = t0_2.W;

    static {
        h1_2.h(Details.class, DEFAULT_INSTANCE);
    }

    /**
     * bytes must not be null, because its length is read first and the NullPointerException leaves
     * through the outer catch unchanged; registry is only wrapped in a new m0_2 for the schema
     * call.
     */
    public static Details parseFrom(byte[] bytes, x0_2 registry) {
        try {
            Details defaultInstance = DEFAULT_INSTANCE;
            h1_2 result = defaultInstance;
            int length = bytes.length;
            // An empty array skips parsing, so result stays DEFAULT_INSTANCE but still goes
            // through the h1_2.j check below.
            if (length != 0) {
                // Code 4 lands on case 3 in m, which returns new Details(), so parsing never
                // writes into the default instance.
                h1_2 parsed = (h1_2) defaultInstance.m(4, null);
                try {
                    l2_2 schema = f2_2.c.a(parsed.getClass());
                    schema.d(parsed, bytes, 0, length, new m0_2(registry));
                    // schema.a runs only after schema.d has read all length bytes; if d throws, a
                    // is skipped and parsed is dropped.
                    schema.a(parsed);
                    result = parsed;
                } catch (q1_2 e) {
                    throw e;
                } catch (p2_2 e) {
                    throw new q1_2(e.getMessage(), 0);
                } catch (IOException e) {
                    if (e.getCause() instanceof q1_2) {
                        throw ((q1_2) e.getCause());
                    }
                    throw new q1_2(e.getMessage(), e);
                } catch (IndexOutOfBoundsException e) {
                    throw new q1_2(IWdRNaU.OjFFzX, 0);
                }
            }
            if (result != null && !h1_2.j(result, true)) {
                Throwable newUninitializedMessageException = new p2_2();
                throw new q1_2(newUninitializedMessageException.getMessage(), 0);
            }
            return (Details) result;
        } catch (Throwable th) {
            // Rethrows checked exceptions without declaring them.
            rethrow$(th);
            // This line is never reached because rethrow$ always throws, but it lets the method
            // end without a return.
            throw null;
        }
    }

    @Override
    public final Object m(int method, h1_2 message) {
        switch (method - 1) {
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 1:
            default:
                if (message == null) {
                    this.memoizedIsInitialized = (byte) 0;
                } else {
                    this.memoizedIsInitialized = (byte) 1;
                }
                return null;
            case 2:
                return new h2_2(DEFAULT_INSTANCE, "", new Object[]{"", "", DetailsEntry.class, RhjkPlfbOeqjlY.fGcaajCC, EnumVerifier.VALID_DEFAULT, "", ""});
            case 3:
                return new Details();
            case 4:
                return new proto.MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    /**
     * Returns the field's own list object, so callers see the stored list itself.
     */
    public final n1_2 getValuesList() {
        return this.values;
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
        throw (T) th;
    }
}
