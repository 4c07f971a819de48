package com.quanoro.application.updater

import android.os.Parcel
import android.os.Parcelable

/**
 * One entry of the update server's `<name>.json` (read by Gson: the JSON keys are these names).
 * Passed to UpdateActivity as the "version_info" extra.
 */
data class VersionInfo(
    val versionCode: Int = 0,
    val isPlayStore: Boolean = false,
    val changelog: String = "",
    val isOptionalUpdate: Boolean = false,
    val downloadUrl: String = ""
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(versionCode)
        dest.writeInt(if (isPlayStore) 1 else 0)
        dest.writeString(changelog)
        dest.writeInt(if (isOptionalUpdate) 1 else 0)
        dest.writeString(downloadUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VersionInfo> {
            override fun createFromParcel(source: Parcel) = VersionInfo(
                source.readInt(), source.readInt() != 0, source.readString() ?: "",
                source.readInt() != 0, source.readString() ?: ""
            )

            override fun newArray(size: Int) = arrayOfNulls<VersionInfo>(size)
        }
    }
}
