/*
 * Defines the outcomes of the Yahoo sign-in flow as a sealed Parcelable hierarchy and moves them
 * through Android Bundles. Each subtype writes its fields to a Parcel in a fixed order, and its
 * Creator reads them back in that same order, so the two methods must always change together. The
 * companion's toBundle and fromBundle store and load a result under one shared key, and callers
 * branch on the concrete subtype they get back.
 */
package ru.pelraro.authorizationsdk.feature.yahoo.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import java.util.ArrayList
import kotlin.Pair
import ru.pelraro.authorizationsdk.feature.core.presentation.FeatureMarker

sealed class YahooResult : Parcelable {

    class BackClick() : YahooResult(), FeatureMarker {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BackClick> = BackClickCreator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // BackClick has no fields, so a single int is written; createFromParcel reads it back
            // so the read position matches the write.
            parcel.writeInt(1)
        }

        class BackClickCreator : Parcelable.Creator<BackClick> {

            override fun createFromParcel(source: Parcel): BackClick {
                source.readInt()
                return BackClick()
            }

            override fun newArray(size: Int): Array<BackClick?> {
                return arrayOfNulls(size)
            }

        }
    }

    class Success(
        val email: String,
        val authUrlWithQuery: String,
        val baseParams: List<Pair<String, String>>,
        val yahooAccessToken: String,
        val yahooRefreshToken: String,
    ) : YahooResult() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Success> = SuccessCreator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(email)
            parcel.writeString(authUrlWithQuery)
            val size = baseParams.size
            // The count goes first so createFromParcel knows how many pairs follow; for example,
            // two params are written as 2 and then two serialized Pair objects.
            parcel.writeInt(size)
            // Each kotlin.Pair goes through Java serialization, which works because Pair
            // implements Serializable and holds String values here.
            baseParams.forEach { parcel.writeSerializable(it) }
            parcel.writeString(yahooAccessToken)
            parcel.writeString(yahooRefreshToken)
        }

        class SuccessCreator : Parcelable.Creator<Success> {

            override fun createFromParcel(source: Parcel): Success {
                // The non-null assertions rely on writeToParcel having written non-null strings
                // for these fields; if such a value reads back as null, this throws
                // NullPointerException.
                val email = source.readString()!!
                val authUrlWithQuery = source.readString()!!
                val size = source.readInt()
                val baseParams = ArrayList<Pair<String, String>>(size)
                // Pairs are read in the order they were written, so the list keeps its original
                // order.
                repeat(size) {
                    val serializable = source.readSerializable() as Pair<String, String>
                    baseParams.add(serializable)
                }
                // The tokens are read after the list because writeToParcel writes them after it.
                val yahooAccessToken = source.readString()!!
                val yahooRefreshToken = source.readString()!!
                return Success(
                    email = email,
                    authUrlWithQuery = authUrlWithQuery,
                    baseParams = baseParams,
                    yahooAccessToken = yahooAccessToken,
                    yahooRefreshToken = yahooRefreshToken,
                )
            }

            override fun newArray(size: Int): Array<Success?> {
                return arrayOfNulls(size)
            }

        }
    }

    class Error(
        val message: String? = null,
        val email: String? = null,
        val code: YahooErrorCodes? = null,
    ) : YahooResult() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Error> = ErrorCreator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
            parcel.writeString(email)
            // A presence flag comes before the code: 0 means no code, and 1 means the enum name
            // follows; for example, USER_BLOCKED is written as 1 and then "USER_BLOCKED".
            if (code == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(code.name)
            }
        }

        class ErrorCreator : Parcelable.Creator<Error> {

            override fun createFromParcel(source: Parcel): Error {
                val message = source.readString()
                val email = source.readString()
                val hasCode = source.readInt()
                // valueOf rebuilds the constant from its name, so renaming a constant makes
                // parcels written under the old name throw IllegalArgumentException.
                val code = if (hasCode == 0) null else YahooErrorCodes.valueOf(source.readString()!!)
                return Error(
                    message = message,
                    email = email,
                    code = code,
                )
            }

            override fun newArray(size: Int): Array<Error?> {
                return arrayOfNulls(size)
            }

        }
    }

    class NeedJapanYahooLogin(
        val email: String?,
    ) : YahooResult() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NeedJapanYahooLogin> = NeedJapanYahooLoginCreator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Only the nullable email is stored; writeString accepts null, and readString hands it
            // back as null.
            parcel.writeString(email)
        }

        class NeedJapanYahooLoginCreator : Parcelable.Creator<NeedJapanYahooLogin> {

            override fun createFromParcel(source: Parcel): NeedJapanYahooLogin {
                val email = source.readString()
                return NeedJapanYahooLogin(email = email)
            }

            override fun newArray(size: Int): Array<NeedJapanYahooLogin?> {
                return arrayOfNulls(size)
            }

        }
    }

    enum class YahooErrorCodes {
        OAUTH_IMAP_FAILED, USER_BLOCKED
    }

    companion object {
        /**
         * toBundle and fromBundle both use this key, so a result can only be read back from a
         * Bundle filled by toBundle.
         */
        private const val serializeKey = "YahooResult_SerializeKey"

        /**
         * If a bundle is passed in, it is changed in place and returned with its other entries
         * kept; otherwise a new empty one is used.
         */
        fun toBundle(res: YahooResult, bundle: Bundle? = null): Bundle {
            val value = bundle ?: bundleOf()
            value.putParcelable(serializeKey, res)
            return value
        }

        fun fromBundle(res: Bundle?): YahooResult? {
            if (res == null) return null
            // From API 33, the typed getParcelable is used; older versions fall back to the
            // deprecated untyped call. A missing key gives null either way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return res.getParcelable(serializeKey, YahooResult::class.java)
            } else {
                @Suppress("DEPRECATION") return res.getParcelable(serializeKey)
            }
        }
    }
}
