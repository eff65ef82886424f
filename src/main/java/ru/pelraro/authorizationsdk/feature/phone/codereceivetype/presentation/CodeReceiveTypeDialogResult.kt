/*
 * Models what a code-receive-type dialog returns: a chosen CodeReceiveType, a NotReceived report
 * with source, receive type and delay timing, or Cancel. Each variant writes its fields to a
 * Parcel by hand, and its CREATOR reads them back in the same order. The companion's toBundle
 * stores any variant under one fixed key, and toCodeReceiveTypeDialogResult reads it back. On API
 * 33 and above the read uses the type-checked getParcelable, and below that the deprecated untyped
 * one.
 */
package ru.pelraro.authorizationsdk.feature.phone.codereceivetype.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import ru.pelraro.authorizationsdk.feature.core.presentation.FeatureMarker
import ru.pelraro.authorizationsdk.feature.phone.entercode.domain.model.CodeReceiveType

sealed class CodeReceiveTypeDialogResult : Parcelable {
    class SelectCodeType(
        val type: CodeReceiveType
    ): CodeReceiveTypeDialogResult(), FeatureMarker {
        /**
         * Only the enum constant's name is written; on restore, readString()!! throws on a null
         * string and valueOf throws IllegalArgumentException for a name with no matching constant.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type.name)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Equality and hash depend on type alone, so two SelectCodeType instances with the same
         * type are interchangeable as map keys or StateFlow values.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as SelectCodeType

            return type == other.type
        }

        override fun hashCode(): Int {
            return type.hashCode()
        }

        override fun toString(): String {
            return "SelectCodeType(type=$type)"
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SelectCodeType> {
                override fun createFromParcel(parcel: Parcel) = SelectCodeType(
                    CodeReceiveType.valueOf(parcel.readString()!!)
                )
                override fun newArray(size: Int) = arrayOfNulls<SelectCodeType>(size)
            }
        }
    }

    class NotReceived(
        val source: Int,
        val receiveType: Int,
        val delayFrom: Long,
        val delay: Long
    ): CodeReceiveTypeDialogResult(), FeatureMarker {
        /**
         * The write order source, receiveType, delayFrom, delay must match the read order in
         * CREATOR; swapping the two ints or the two longs would silently swap their values on
         * restore.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(source)
            parcel.writeInt(receiveType)
            parcel.writeLong(delayFrom)
            parcel.writeLong(delay)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as NotReceived

            if (source != other.source) return false
            if (receiveType != other.receiveType) return false
            if (delayFrom != other.delayFrom) return false
            if (delay != other.delay) return false

            return true
        }

        override fun hashCode(): Int {
            // Standard 31-multiplier combination of all four fields, consistent with equals, which
            // compares the same four.
            var result = source.hashCode()
            result = 31 * result + receiveType.hashCode()
            result = 31 * result + delayFrom.hashCode()
            result = 31 * result + delay.hashCode()
            return result
        }

        override fun toString(): String {
            return "NotReceived(source=$source, receiveType=$receiveType, delayFrom=$delayFrom, delay=$delay)"
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<NotReceived> {
                override fun createFromParcel(parcel: Parcel) = NotReceived(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readLong(),
                )
                override fun newArray(size: Int) = arrayOfNulls<NotReceived>(size)
            }
        }
    }

    data object Cancel : CodeReceiveTypeDialogResult(), FeatureMarker {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // This int carries no meaning of its own; createFromParcel reads it back so the parcel
            // position stays aligned with what was written.
            dest.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Cancel> {
            override fun createFromParcel(parcel: Parcel): Cancel {
                parcel.readInt()
                // The singleton itself is returned, so a restored Cancel is identical to the
                // original and matches in a when branch.
                return Cancel
            }

            override fun newArray(size: Int): Array<Cancel?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        /**
         * This key must stay identical to the one used by the reader below, or results written
         * here will read back as null.
         */
        fun CodeReceiveTypeDialogResult.toBundle() = bundleOf(
            "CodeReceiveTypeDialogResult_SerializeKey" to this
        )
        /**
         * A null Bundle yields null, and so does a Bundle without the key, since getParcelable
         * returns null for a missing mapping.
         */
        fun Bundle?.toCodeReceiveTypeDialogResult(): CodeReceiveTypeDialogResult? =
            this?.let {
                // TIRAMISU is API 33, where the class-checked getParcelable overload was added.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable("CodeReceiveTypeDialogResult_SerializeKey", CodeReceiveTypeDialogResult::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<CodeReceiveTypeDialogResult>("CodeReceiveTypeDialogResult_SerializeKey")
                }
            }
    }
}
