/*
 * Carries a header, a title, a subtitle and arrays of sections, links, tags and attachments.
 * writeToParcel puts them into an Android Parcel as fields 1 to 7 inside one object header.
 * CREATOR is a ParcelCreator built with 18.
 */
package app.util;

import android.os.Parcel;
import android.os.Parcelable;
import s5.a_2;

public final class ContainerInfo extends a_2 {
  public static final Parcelable.Creator<ContainerInfo> CREATOR = new ParcelCreator(18);

  public final String[] tags;
  public final LinkInfo[] links;
  public final String subtitle;
  public final HeaderInfo header;
  public final AttachmentInfo[] attachments;
  public final String title;
  public final SectionInfo[] sections;

  public ContainerInfo(
      HeaderInfo header,
      String title,
      String subtitle,
      SectionInfo[] sections,
      LinkInfo[] links,
      String[] tags,
      AttachmentInfo[] attachments) {
    this.header = header;
    this.title = title;
    this.subtitle = subtitle;
    this.sections = sections;
    this.links = links;
    this.tags = tags;
    this.attachments = attachments;
  }

  @Override
  public final void writeToParcel(
      Parcel parcel,
      int flags) {
    // The value returned here must be passed to finishObjectHeader after the last field, so every
    // field write has to stay between these two calls.
    int count = ParcelWriter.beginObjectHeader(parcel, 20293);

    ParcelWriter.writeParcelable(parcel, 1, header, flags);
    ParcelWriter.writeString(parcel, 2, title);
    ParcelWriter.writeString(parcel, 3, subtitle);
    ParcelWriter.writeTypedArray(parcel, 4, sections, flags);
    ParcelWriter.writeTypedArray(parcel, 5, links, flags);
    ParcelWriter.writeStringArray(parcel, 6, tags);
    ParcelWriter.writeTypedArray(parcel, 7, attachments, flags);

    ParcelWriter.finishObjectHeader(parcel, count);
  }
}
