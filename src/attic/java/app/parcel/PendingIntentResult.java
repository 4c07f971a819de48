/*
 * Wraps one PendingIntent, which may be null, and parcels it as field 1 of a safe-parcel object,
 * passing the write flags through. ParcelCreator type 0 reads field 1 back and leaves it null when
 * absent.
 */
package app.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import parceling.ParcelWriter;

import safeparcel.SafeParcelableBase;

public final class PendingIntentResult extends SafeParcelableBase {
    public static final Parcelable.Creator<PendingIntentResult> CREATOR = new ParcelCreator(0);
    public final PendingIntent pendingIntent;

    public PendingIntentResult(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, this.pendingIntent, i);
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
