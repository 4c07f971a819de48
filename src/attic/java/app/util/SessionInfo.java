/*
 * Parcelable with five strings and two EntryInfo values, written into an Android Parcel as fields
 * 1 to 7 inside one object header. CREATOR is a ParcelCreator built with 17.
 */
package app.util;

import android.os.Parcel;
import android.os.Parcelable;
import s5.a_2;

public final class SessionInfo extends a_2 {
  public static final Parcelable.Creator<SessionInfo> CREATOR = new ParcelCreator(17);

  public final String label;
  public final String detail;
  public final String region;
  public final String code;
  public final String summary;
  public final EntryInfo primaryEntry;
  public final EntryInfo secondaryEntry;

  /**
   * The parameter order is label, detail, code, summary, region, which differs from the field
   * order. writeToParcel numbers fields by this parameter order, so callers must pass code third
   * and region fifth.
   */
  public SessionInfo(
      String label,
      String detail,
      String code,
      String summary,
      String region,
      EntryInfo primaryEntry,
      EntryInfo secondaryEntry) {
    this.label = label;
    this.detail = detail;
    this.region = region;
    this.code = code;
    this.summary = summary;
    this.primaryEntry = primaryEntry;
    this.secondaryEntry = secondaryEntry;
  }

  @Override
  public final void writeToParcel(
      Parcel parcel,
      int flags) {
    int count = ParcelWriter.beginObjectHeader(parcel, 20293);

    ParcelWriter.writeString(parcel, 1, label);
    ParcelWriter.writeString(parcel, 2, detail);
    ParcelWriter.writeString(parcel, 3, code);
    ParcelWriter.writeString(parcel, 4, summary);
    ParcelWriter.writeString(parcel, 5, region);
    // Both entries are written as nested parcelables that receive the caller's flags.
    ParcelWriter.writeParcelable(parcel, 6, primaryEntry, flags);
    ParcelWriter.writeParcelable(parcel, 7, secondaryEntry, flags);

    ParcelWriter.finishObjectHeader(parcel, count);
  }
}
