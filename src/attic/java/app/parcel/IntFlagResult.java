/*
 * Carries an int code and a boolean flag across a Parcel. writeToParcel stores code as field 1 and
 * flag as field 2 (as int 1 or 0) inside an object header. ParcelCreator type 1 reads them back by
 * those ids.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import parceling.ParcelWriter;

import safeparcel.SafeParcelableBase;

public final class IntFlagResult extends SafeParcelableBase {
    public static final Parcelable.Creator<IntFlagResult> CREATOR = new ParcelCreator(1);
    public final int code;
    public final boolean flag;

    public IntFlagResult(int code, boolean flag) {
        this.code = code;
        this.flag = flag;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.code);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.flag ? 1 : 0);
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
