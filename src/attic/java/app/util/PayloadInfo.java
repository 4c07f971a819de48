/*
 * Mutable Parcelable with a revision and title, author and notes strings, written into a Parcel as
 * fields 2 to 5 inside one object header.
 */
package app.util;

import android.os.Parcel;
import android.os.Parcelable;
import s5.a_2;

public final class PayloadInfo extends a_2 {
  public static final Parcelable.Creator<PayloadInfo> CREATOR = new ParcelCreator(0);

  public String title;
  public String notes;
  public int revision;
  public String author;

  @Override
  public final void writeToParcel(
      Parcel parcel,
      int flags) {
    int count = ParcelWriter.beginObjectHeader(parcel, 20293);

    // The revision gets a header written by hand for field 2, with the value 4, and the raw int
    // follows right after it.
    ParcelWriter.writeHeader(parcel, 2, 4);
    parcel.writeInt(revision);
    ParcelWriter.writeString(parcel, 3, title);
    ParcelWriter.writeString(parcel, 4, author);
    ParcelWriter.writeString(parcel, 5, notes);

    ParcelWriter.finishObjectHeader(parcel, count);
  }
}
