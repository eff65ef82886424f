/*
 * Carries the outcome of the Yandex sign-in flow as one of three Parcelable variants, so it can
 * travel inside a Bundle under one fixed key. Each variant writes and reads its own fields in a
 * matching fixed order. Success holds the email, URL, parameter pairs and both tokens. Error holds
 * a message, an optional email and an optional code. BackClick holds nothing. toBundle and
 * fromBundle wrap and unwrap the value, choosing the class-typed getParcelable overload on Android
 * 13 and later.
 */
package ru.pelraro.authorizationsdk.feature.yandex.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import ru.pelraro.authorizationsdk.feature.core.presentation.FeatureMarker

sealed class YandexResult : Parcelable {
    class Success(
        val email: String,
        val authUrlWithQuery: String,
        val baseParams: List<Pair<String, String>>,
        val yandexAccessToken: String,
        val yandexRefreshToken: String
    ) : YandexResult() {
        override fun describeContents(): Int = 0
        /**
         * The write order must match createFromParcel exactly. The pair count goes first so the
         * reader knows how many serialized pairs follow. For example, two params write 2 and then
         * two Pair records.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(email)
            dest.writeString(authUrlWithQuery)
            dest.writeInt(baseParams.size)
            baseParams.forEach {
                dest.writeSerializable(it)
            }
            dest.writeString(yandexAccessToken)
            dest.writeString(yandexRefreshToken)
        }

        companion object CREATOR : Parcelable.Creator<Success> {
            override fun createFromParcel(parcel: Parcel): Success {
                // The !! assertions hold because writeToParcel writes these fields from non-null
                // String properties.
                val email = parcel.readString()!!
                val authUrlWithQuery = parcel.readString()!!
                val baseParamsSize = parcel.readInt()
                val baseParams = ArrayList<Pair<String, String>>(baseParamsSize)
                repeat(baseParamsSize) {
                    // Each pair comes back through Java serialization, and the cast is unchecked
                    // because the erased generic type can't be verified at runtime.
                    @Suppress("UNCHECKED_CAST")
                    baseParams.add(parcel.readSerializable() as Pair<String, String>)
                }
                val yandexToken = parcel.readString()!!
                val yandexRefreshToken = parcel.readString()!!
                return Success(email, authUrlWithQuery, baseParams, yandexToken, yandexRefreshToken)
            }

            override fun newArray(size: Int): Array<Success?> = arrayOfNulls(size)
        }
    }

    class Error(
        val message: String = "",
        val email: String? = null,
        val code: YandexErrorCodes? = null
    ) : YandexResult() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this@Error.message)
            dest.writeString(this@Error.email)
            // A flag int precedes the code. 0 means no code and nothing more is written. 1 means
            // the enum name string follows. createFromParcel reads the flag first to decide
            // whether to read that string.
            this@Error.code.let { errorCodes ->
                if (errorCodes == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    dest.writeString(errorCodes.name)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<Error> {
            override fun createFromParcel(parcel: Parcel): Error {
                // message is written from a non-null property, so !! holds. email may be null and
                // is kept as read.
                val message = parcel.readString()!!
                val email = parcel.readString()
                val code = if (parcel.readInt() == 0) {
                    null
                } else {
                    // valueOf throws on a name that matches no constant, so renaming an entry
                    // breaks reading any value parceled under its former name.
                    YandexErrorCodes.valueOf(parcel.readString()!!)
                }
                return Error(message, email, code)
            }

            override fun newArray(size: Int): Array<Error?> = arrayOfNulls(size)
        }
    }

    data object BackClick : YandexResult(), FeatureMarker {
        override fun describeContents(): Int = 0

        // The object carries no state; only a marker value is written
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<BackClick> = object : Parcelable.Creator<BackClick> {
            override fun createFromParcel(parcel: Parcel): BackClick {
                // Consumes the marker int so the parcel position stays aligned, then returns the
                // single instance.
                parcel.readInt()
                return BackClick
            }

            override fun newArray(size: Int): Array<BackClick?> = arrayOfNulls(size)
        }
    }

    enum class YandexErrorCodes {
        OAUTH_IMAP_FAILED,
        USER_BLOCKED
    }

    companion object {
        fun toBundle(res: YandexResult, bundle: Bundle? = null): Bundle {
            return (bundle ?: bundleOf()).apply {
                // The key is shared with fromBundle. A caller-supplied bundle is reused, and any
                // earlier value under this key is replaced.
                putParcelable("YandexResult_SerializeKey", res)
            }
        }
        fun fromBundle(res: Bundle?): YandexResult? {
            val bundle = res ?: return null
            // The typed overload exists only from Android 13 (TIRAMISU). Older releases use the
            // untyped one, whose result type is inferred as YandexResult. Both give null when the
            // key is absent.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("YandexResult_SerializeKey", YandexResult::class.java)
            } else {
                bundle.getParcelable("YandexResult_SerializeKey")
            }
        }
    }
}
