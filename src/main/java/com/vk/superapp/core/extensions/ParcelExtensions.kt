/*
 * Reads and writes a Boolean in a Parcel as one byte, where any nonzero byte reads as true.
 */
package com.vk.superapp.core.extensions

import android.os.Parcel

fun Parcel.readBooleanCompat(): Boolean = readByte() != 0.toByte()

fun Parcel.writeBooleanCompat(value: Boolean) = writeByte((if (value) 1 else 0).toByte())
