/*
 * Rebuilds one of three classes from a Parcel, chosen by the type set at construction: 0 gives
 * PendingIntentResult, 1 gives IntFlagResult, and any other value gives PendingIntentHolder.
 * newArray uses the same switch. The first two cases read an object header that yields an end
 * position, then read field headers in a loop until that position. Unknown field ids are skipped,
 * so extra fields do not stop the read.
 */
package app.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import parceling.ParcelReader;

import holder.PendingIntentHolder;

public final class ParcelCreator implements Parcelable.Creator {
    // Selects which class this creator builds: 0, 1 or any other value.
    public final int type;

    public ParcelCreator(int i) {
        this.type = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        IntFlagResult intFlagResult;
        switch (this.type) {
            case 0:
                int iValidateObjectHeader = ParcelReader.readObjectHeader(parcel);
                // Stays null if field 1 never appears before the end position.
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < iValidateObjectHeader) {
                    int header = parcel.readInt();
                    // Casting to char keeps the low 16 bits of the header word, which are compared
                    // as the field id; for example, header 0x00040001 becomes 1.
                    char field = (char) header;
                    if (field == 1) {
                        pendingIntent = (PendingIntent) ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                    } else {
                        ParcelReader.skipUnknownField(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, iValidateObjectHeader);
                return new PendingIntentResult(pendingIntent);
            case 1:
                int iValidateObjectHeader2 = ParcelReader.readObjectHeader(parcel);
                // The defaults 0 and false stand when field 1 or field 2 is absent.
                int intField = 0;
                boolean booleanField = false;
                while (parcel.dataPosition() < iValidateObjectHeader2) {
                    int header2 = parcel.readInt();
                    char field2 = (char) header2;
                    if (field2 == 1) {
                        intField = ParcelReader.readInt(parcel, header2);
                    } else if (field2 != 2) {
                        ParcelReader.skipUnknownField(parcel, header2);
                    } else {
                        booleanField = ParcelReader.readBoolean(parcel, header2);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, iValidateObjectHeader2);
                intFlagResult = new IntFlagResult(intField, booleanField);
                return intFlagResult;
            default:
                // This branch reads no object header: the parcel is handed to the holder's
                // constructor first, and only then is one more int read and stored in value.
                PendingIntentHolder pendingIntentHolder = new PendingIntentHolder(parcel);
                int i = parcel.readInt();
                pendingIntentHolder.value = i;
                return pendingIntentHolder;
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new PendingIntentResult[i];
            case 1:
                return new IntFlagResult[i];
            default:
                return new PendingIntentHolder[i];
        }
    }
}
