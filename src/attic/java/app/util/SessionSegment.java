/*
 * Parcelable record of four int fields and one long timestamp, written through SafeParcelWriter in
 * field-id order and created from parcels by CREATOR.
 */
package app.util;

import android.os.Parcel;
import android.os.Parcelable;
import safeparcel.AbstractSafeParcelable;

public final class SessionSegment extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<SessionSegment> CREATOR = new SessionSegmentCreator(8);

    public int version;
    public final int sequence;
    public final int flags;
    public final int value;
    public final long timestamp;

    /**
     * Argument order is version, flags, sequence, value, timestamp, which differs from the order
     * the fields are written in; swapping two int arguments still compiles.
     */
    public SessionSegment(
            int version,
            int flags,
            int sequence,
            int value,
            long timestamp)
    {
        this.version = version;
        this.flags = flags;
        this.sequence = sequence;
        this.timestamp = timestamp;
        this.value = value;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        // Field ids run 2 to 6 in write order: version 2, flags 3, sequence 4, timestamp 5, value
        // 6; each header's size, 4 or 8, matches the writeInt or writeLong that follows it.
        int startPos = SafeParcelWriter.beginObjectHeader(parcel, 20293);

        int version = this.version;
        SafeParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(version);

        int flags2 = this.flags;
        SafeParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(flags2);

        int sequence = this.sequence;
        SafeParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(sequence);

        long timestamp = this.timestamp;
        SafeParcelWriter.writeHeader(parcel, 5, 8);
        parcel.writeLong(timestamp);

        int value = this.value;
        SafeParcelWriter.writeHeader(parcel, 6, 4);
        parcel.writeInt(value);

        SafeParcelWriter.finishObjectHeader(parcel, startPos);
    }
}
