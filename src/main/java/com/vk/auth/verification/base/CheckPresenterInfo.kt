/*
 * Describes, as a closed set of five variants, which flow a code check belongs to: phone
 * validation, method-selector auth, passwordless auth, sign-up, or auth from an existing
 * VkAuthState. Each variant extends Serializer.StreamParcelableAdapter, writes its fields in
 * serializeTo and rebuilds itself through its companion CREATOR, which must read the same fields
 * in the same order. Readers apply !! to every nested parcelable, so a stream holding null there
 * throws NullPointerException instead of producing a half-built object. Code receiving a
 * CheckPresenterInfo can branch on the variant exhaustively because the class is sealed.
 */
package com.vk.auth.verification.base

import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.verification.base.stats.VerificationStatStartedFromReg
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.states.VkAuthState

sealed class CheckPresenterInfo : Serializer.StreamParcelableAdapter() {

    /**
     * @param isFromDialog - true, если верификация запущена из диалога.
     */
    class Validation(
        val phone: String?,
        val isAuth: Boolean,
        val satToken: String? = null,
        private val isFromDialog: Boolean = false
    ) : CheckPresenterInfo() {

        /**
         * The order is phone, isAuth, satToken, isFromDialog; the private isFromDialog is still
         * written, so it survives a round trip even though callers cannot read it.
         */
        override fun serializeTo(s: Serializer) {
            s.writeString(phone)
            s.writeBoolean(isAuth)
            s.writeString(satToken)
            s.writeBoolean(isFromDialog)
        }

        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<Validation> = object :
                Serializer.Creator<Validation> {
                // Reads mirror serializeTo exactly; swapping the two readString calls would not
                // fail but would silently exchange phone and satToken, since both are nullable
                // strings.
                override fun createFromSerializer(s: Serializer): Validation {
                    return Validation(
                        phone = s.readString(),
                        isAuth = s.readBoolean(),
                        satToken = s.readString(),
                        isFromDialog = s.readBoolean()
                    )
                }

                override fun newArray(size: Int): Array<Validation?> = arrayOfNulls(size)
            }
        }
    }

    class MethodSelectorAuth(val verificationData: VerificationScreenData) : CheckPresenterInfo() {

        override fun serializeTo(s: Serializer) {
            s.writeParcelable(verificationData)
        }

        companion object {

            @JvmField
            val CREATOR: Serializer.Creator<MethodSelectorAuth> = object :
                Serializer.Creator<MethodSelectorAuth> {
                override fun createFromSerializer(s: Serializer): MethodSelectorAuth {
                    return MethodSelectorAuth(
                        verificationData = s.readParcelable(VerificationScreenData::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<MethodSelectorAuth?> = arrayOfNulls(size)
            }
        }
    }

    class PasswordLessAuth(
        val verificationData: VerificationScreenData,
        val afterBrivaZo: Boolean = false
    ) : CheckPresenterInfo() {

        /**
         * verificationData goes first and afterBrivaZo second; createFromSerializer reads them
         * in that order.
         */
        override fun serializeTo(s: Serializer) {
            s.writeParcelable(verificationData)
            s.writeBoolean(afterBrivaZo)
        }

        companion object {

            @JvmField
            val CREATOR: Serializer.Creator<PasswordLessAuth> = object :
                Serializer.Creator<PasswordLessAuth> {
                override fun createFromSerializer(s: Serializer): PasswordLessAuth {
                    // afterBrivaZo comes back as whatever was stored, so the false default only
                    // applies when the object is built directly in code.
                    return PasswordLessAuth(
                        verificationData = s.readParcelable(VerificationScreenData::class.java.classLoader)!!,
                        afterBrivaZo = s.readBoolean()
                    )
                }

                override fun newArray(size: Int): Array<PasswordLessAuth?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * When not given, statStartedFromReg defaults to a stat marked as started from registration,
     * and afterBrivaZo defaults to false.
     */
    class SignUp(
        val verificationData: VerificationScreenData,
        val statStartedFromReg: VerificationStatStartedFromReg = VerificationStatStartedFromReg(true),
        val afterBrivaZo: Boolean = false
    ) : CheckPresenterInfo() {

        /**
         * Three fields are written in a fixed order: verificationData, then statStartedFromReg,
         * then afterBrivaZo. The reader expects this sequence.
         */
        override fun serializeTo(s: Serializer) {
            s.writeParcelable(verificationData)
            s.writeParcelable(statStartedFromReg)
            s.writeBoolean(afterBrivaZo)
        }

        companion object {

            @JvmField
            val CREATOR: Serializer.Creator<SignUp> = object :
                Serializer.Creator<SignUp> {
                override fun createFromSerializer(s: Serializer): SignUp {
                    // The constructor defaults, including VerificationStatStartedFromReg(true),
                    // never apply here because all three values are read from the stream.
                    return SignUp(
                        verificationData = s.readParcelable(VerificationScreenData::class.java.classLoader)!!,
                        statStartedFromReg = s.readParcelable(VerificationStatStartedFromReg::class.java.classLoader)!!,
                        afterBrivaZo = s.readBoolean()
                    )
                }

                override fun newArray(size: Int): Array<SignUp?> = arrayOfNulls(size)
            }
        }
    }

    class Auth(val authState: VkAuthState) : CheckPresenterInfo() {

        override fun serializeTo(s: Serializer) {
            // Auth carries only the VkAuthState, written as a single parcelable.
            s.writeParcelable(authState)
        }

        companion object {

            @JvmField
            val CREATOR: Serializer.Creator<Auth> = object :
                Serializer.Creator<Auth> {
                override fun createFromSerializer(s: Serializer): Auth {
                    // As with the other variants, a missing VkAuthState throws rather than
                    // yielding an Auth without state.
                    return Auth(
                        authState = s.readParcelable(VkAuthState::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<Auth?> = arrayOfNulls(size)
            }
        }
    }
}
