/*
 * Holds when data was last loaded, a ttl, and an update-on-close flag. They are parcelled as a
 * long, an int and a byte in that order, and the Parcel constructor reads them back positionally
 * in the same order.
 */
package com.vk.superapp.api.dto.menu

import android.os.Parcel
import android.os.Parcelable

class UpdateOptions(
	private val lastLoadedTimestamp: Long,
	private val ttl: Int,
	private val updateOnClose: Boolean
) : Parcelable {

	/**
	 * Any nonzero byte restores updateOnClose as true.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readLong(),
		parcel.readInt(),
		parcel.readByte() != 0.toByte()
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeLong(lastLoadedTimestamp)
		parcel.writeInt(ttl)
		parcel.writeByte(if (updateOnClose) 1 else 0)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<UpdateOptions> {
		override fun createFromParcel(parcel: Parcel): UpdateOptions {
			return UpdateOptions(parcel)
		}

		override fun newArray(size: Int): Array<UpdateOptions?> {
			return arrayOfNulls(size)
		}
	}
}
