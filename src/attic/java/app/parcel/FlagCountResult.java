/*
 * Holds a boolean flag and an int count and writes them as a safe-parcel object. Field 1 is the
 * flag, stored as int 1 or 0. Field 2 is the count. Both fields sit between the begin and finish
 * calls of the object header.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import parceling.ParcelWriter;

import creator.FlagCountCreator;

import safeparcel.SafeParcelableBase;

public final class FlagCountResult extends SafeParcelableBase {
    public static final Parcelable.Creator<FlagCountResult> CREATOR = new FlagCountCreator(29);
    public final boolean enabled;
    public final int count;

    /**
     * The parameter order (count, enabled) is the reverse of the order in which writeToParcel
     * writes the fields.
     */
    public FlagCountResult(int count, boolean enabled) {
        this.enabled = enabled;
        this.count = count;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.count);
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
