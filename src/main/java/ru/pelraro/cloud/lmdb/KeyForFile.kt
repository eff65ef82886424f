/*
 * Identifies a media file by snapshot id and epoch seconds, usable both as a MediaFile.Key and as
 * an LmdbKey. The id and ts getters only mirror the constructor values, so both views always
 * agree, and the Parcel carries an Int and then a Long.
 */
package ru.pelraro.cloud.lmdb

import android.os.Parcel
import android.os.Parcelable
import ru.pelraro.cloud.mediafile.model.MediaFile

data class KeyForFile(
  override val snapshotId: Int,
  override val epochSeconds: Long
) : MediaFile.Key, Parcelable, LmdbKey {

  override val id: Int
    get() = snapshotId

  override val ts: Long
    get() = epochSeconds

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Writes the mirrored getters, which equal snapshotId and epochSeconds.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(id)
    parcel.writeLong(ts)
  }

  companion object CREATOR : Parcelable.Creator<KeyForFile> {
    override fun createFromParcel(parcel: Parcel): KeyForFile {
      return KeyForFile(parcel)
    }

    override fun newArray(size: Int): Array<KeyForFile?> {
      return arrayOfNulls(size)
    }
  }

  /**
   * Must read an Int then a Long, matching the write order.
   */
  constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readLong())

}
