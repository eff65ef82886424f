/*
 * Models the outcome of a VK ID token exchange. Failure carries the error, while Success carries
 * the mail and VK ID tokens, the accounts with their limit, and extra flags, and it can be sent
 * through a Parcel. Success writes its fields in a fixed order and SuccessCreator reads them back
 * in that same order, using the account type's own parcel format for each list element. Failure
 * has no parcel support.
 */
package ru.pelraro.authorizationsdk.feature.vkid.domain.model.exchange

import android.os.Parcel
import android.os.Parcelable

public sealed interface ExchangeVkidResult {

    public class Failure(public val throwable: Throwable) : ExchangeVkidResult

    public data class Success(
        val mailToken: String,
        val vkidAccessToken: String,
        val vkidUserId: String,
        val accounts: List<ExchangeVkidMailAccount>,
        val accountsMax: Int,
        private val isSoftVkIdBind: Boolean,
        val restoreFlowEmail: String? = null,
        val bindErrorInfo: List<String> = emptyList(),
    ) : ExchangeVkidResult, Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(mailToken)
            dest.writeString(vkidAccessToken)
            dest.writeString(vkidUserId)
            // The count goes first so the reader knows how many account records follow: two
            // accounts give 2, then two blocks of nine strings.
            dest.writeInt(accounts.size)
            accounts.forEach { account -> account.writeToParcel(dest, flags) }
            dest.writeInt(accountsMax)
            // The Boolean is stored as an Int, 1 for true and 0 for false, and the reader treats
            // any non-zero value as true.
            dest.writeInt(if (isSoftVkIdBind) 1 else 0)
            dest.writeString(restoreFlowEmail)
            // On the read side, orEmpty turns a null list back into the empty default.
            dest.writeStringList(bindErrorInfo)
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<Success> = SuccessCreator()
        }

        public class SuccessCreator : Parcelable.Creator<Success> {
            override fun createFromParcel(parcel: Parcel) = Success(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt().let { size ->
                    ArrayList<ExchangeVkidMailAccount>(size).apply {
                        repeat(times = size) {
                            // Each element is read by the account creator, which consumes exactly
                            // its nine strings, so the next read starts at the following account
                            // or at accountsMax.
                            add(ExchangeVkidMailAccount.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.createStringArrayList().orEmpty(),
            )

            override fun newArray(size: Int): Array<Success?> = arrayOfNulls(size)
        }
    }
}
