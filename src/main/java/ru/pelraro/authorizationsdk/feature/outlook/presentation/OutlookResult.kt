/*
 * Defines the outcomes the Outlook screen hands back: a back press, an error with an optional
 * email and code, or a success carrying the email, auth URL, parameter pairs and tokens. Each
 * outcome writes itself to a Parcel by hand and is rebuilt by its own creator. Each creator must
 * read fields in exactly the order writeToParcel wrote them. The companion stores one result in a
 * Bundle under a fixed key and reads it back from there.
 */
package ru.pelraro.authorizationsdk.feature.outlook.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import ru.pelraro.authorizationsdk.feature.core.presentation.FeatureMarker

sealed class OutlookResult : Parcelable {

    data object BackClick : OutlookResult(), FeatureMarker {
        @JvmField
        val CREATOR = BackClickCreator()

        override fun describeContents() = 0

        // The object carries no state; a single marker int is written.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        class BackClickCreator : Parcelable.Creator<BackClick> {
            override fun createFromParcel(source: Parcel): BackClick {
                // The marker int is read and discarded so the parcel position matches what was
                // written, and the existing singleton is returned instead of a new instance.
                source.readInt()
                return BackClick
            }

            override fun newArray(size: Int): Array<BackClick?> = arrayOfNulls(size)
        }
    }

    class Error(
        val message: String = "",
        val email: String? = null,
        val code: OutlookErrorCodes? = null,
    ) : OutlookResult() {
        companion object {
            @JvmField
            val CREATOR = ErrorCreator()
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(message)
            dest.writeString(email)
            // A presence flag comes before the code: 0 means null, and 1 means the enum name
            // follows. The creator reads the same int to decide whether to read a name.
            if (code == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // Only the constant's name is stored, so on read valueOf throws
                // IllegalArgumentException if no constant has that name.
                dest.writeString(code.name)
            }
        }

        class ErrorCreator : Parcelable.Creator<Error> {
            override fun createFromParcel(source: Parcel): Error {
                // The non-null assertion on message holds for parcels written by writeToParcel,
                // because message is a non-null String.
                return Error(
                    source.readString()!!,
                    source.readString(),
                    when (source.readInt()) {
                        0 -> null
                        else -> OutlookErrorCodes.valueOf(source.readString()!!)
                    }
                )
            }

            override fun newArray(size: Int): Array<Error?> = arrayOfNulls(size)
        }
    }

    @Suppress("UNCHECKED_CAST")
    class Success(
        val email: String,
        val authUrlWithQuery: String,
        val baseParams: List<Pair<String, String>>,
        val outlookAccessToken: String,
        val outlookRefreshToken: String,
    ) : OutlookResult() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
            dest.writeString(authUrlWithQuery)
            // The count goes first so the creator can rebuild the list with List(size). For
            // example, two pairs are written as 2 followed by two serialized Pair objects.
            dest.writeInt(baseParams.size)

            baseParams.forEach {
                dest.writeSerializable(it)
            }
            dest.writeString(outlookAccessToken)
            dest.writeString(outlookRefreshToken)
        }

        class SuccessCreator : Parcelable.Creator<Success> {
            override fun createFromParcel(source: Parcel): Success {
                return Success(
                    source.readString()!!,
                    source.readString()!!,
                    List(source.readInt()) {
                        // The element types are not checked here; the class-level UNCHECKED_CAST
                        // suppression covers this cast.
                        source.readSerializable() as Pair<String, String>
                    },
                    source.readString()!!,
                    source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<out Success?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR = SuccessCreator()
        }
    }

    enum class OutlookErrorCodes {
        OAUTH_IMAP_FAILED,
        USER_BLOCKED
    }

    companion object {
        /**
         * The same key is used by toBundle and toParcelable, so a bundle from one can be read by
         * the other.
         */
        private const val SerializeKey = "OutlookResult_SerializeKey"

        /**
         * Returns null when the bundle is null, or when nothing is stored under the key.
         */
        fun toParcelable(res: Bundle?): OutlookResult? =
            res?.let {
                // API 33 added the getParcelable overload that takes a class; older versions fall
                // back to the deprecated untyped call.
                if (Build.VERSION.SDK_INT >= 33) {
                    it.getParcelable(SerializeKey, OutlookResult::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<OutlookResult>(SerializeKey)
                }
            }

        /**
         * Writes into the given bundle when one is passed, or into a new empty one otherwise. Any
         * entry already under the key is replaced.
         */
        fun toBundle(res: OutlookResult, outBundle: Bundle? = null): Bundle =
            (outBundle ?: bundleOf()).apply {
                putParcelable(SerializeKey, res)
            }
    }
}
