/*
 * Describes a validation result: whether it concerns an email, a session id, the next verification
 * step and a remember hash. It is built from JSON by ValidateInfoParser or restored from an
 * Android Parcel. The parcel layout is an int flag, the sid string, the NextStep fields written
 * inline, then the remember hash. writeToParcel and ValidateInfoCreator must follow that layout
 * exactly. NextStep has its own parcel logic, which the outer class reuses rather than parceling
 * it as a separate object.
 */
package com.vk.superapp.core.api.models

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * rememberHash is private, so outside code reads it only through equals, hashCode and toString.
 */
class ValidateInfo(
    val isEmail: Boolean,
    val sid: String,
    val nextStep: NextStep,
    private val rememberHash: String
) :
    Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValidateInfo) return false
        if (isEmail != other.isEmail) return false
        if (sid != other.sid) return false
        if (nextStep != other.nextStep) return false
        return (rememberHash == other.rememberHash)
    }

    override fun hashCode(): Int {
        var result = isEmail.hashCode()
        result = 31 * result + sid.hashCode()
        result = 31 * result + nextStep.hashCode()
        return 31 * result + rememberHash.hashCode()
    }

    override fun toString(): String {
        return "ValidateInfo(isEmail=$isEmail, sid=$sid, nextStep=$nextStep, rememberHash=$rememberHash)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        // Booleans travel as 1 or 0, and the creator maps any nonzero int back to true.
        dest.writeInt(if (isEmail) 1 else 0)
        dest.writeString(sid)
        // NextStep writes its fields straight into this parcel, with no class name, so the creator
        // must read them at the same position through NextStep.CREATOR.
        nextStep.writeToParcel(dest, flags)
        dest.writeString(rememberHash)
    }

    class NextStep(val verificationMethod: String, val hasAnotherVerificationMethods: Boolean) :
        Parcelable {

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NextStep) return false
            if (verificationMethod != other.verificationMethod) return false
            return (hasAnotherVerificationMethods == other.hasAnotherVerificationMethods)
        }

        override fun hashCode(): Int {
            var result = verificationMethod.hashCode()
            return 31 * result + hasAnotherVerificationMethods.hashCode()
        }

        override fun toString(): String {
            return "NextStep(verificationMethod=$verificationMethod, hasAnotherVerificationMethods=$hasAnotherVerificationMethods)"
        }

        /**
         * The layout is the method string followed by a 1/0 int. NextStepCreator reads the same
         * two values in that order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(verificationMethod)
            dest.writeInt(if (hasAnotherVerificationMethods) 1 else 0)
        }

        @Suppress("MISSING_DEPENDENCY_CLASS", "MISSING_DEPENDENCY_SUPERCLASS")
        class NextStepCreator : Parcelable.Creator<NextStep> {

            /**
             * The `!!` holds for parcels produced by writeToParcel, since verificationMethod is
             * non-null.
             */
            override fun createFromParcel(parcel: Parcel): NextStep {
                return NextStep(
                    verificationMethod = parcel.readString()!!,
                    hasAnotherVerificationMethods = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<NextStep?> {
                return arrayOfNulls(size)
            }
        }

        companion object {

            @Suppress("MISSING_DEPENDENCY_CLASS", "MISSING_DEPENDENCY_SUPERCLASS")
            @JvmField
            val CREATOR: Parcelable.Creator<NextStep> = NextStepCreator()
        }
    }

    @Suppress("MISSING_DEPENDENCY_CLASS", "MISSING_DEPENDENCY_SUPERCLASS")
    class ValidateInfoCreator : Parcelable.Creator<ValidateInfo> {

        /**
         * The reads follow writeToParcel: flag, sid, the nested NextStep, then rememberHash. The
         * nested creator consumes exactly the two values NextStep wrote.
         */
        override fun createFromParcel(parcel: Parcel): ValidateInfo {
            return ValidateInfo(
                isEmail = parcel.readInt() != 0,
                sid = parcel.readString()!!,
                nextStep = NextStep.CREATOR.createFromParcel(parcel),
                rememberHash = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ValidateInfo?> {
            return arrayOfNulls(size)
        }
    }

    @Suppress("unused")
    object ValidateInfoParser {

        fun parse(jo: JSONObject): ValidateInfo {
            // next_step is the only required part. If it is missing or not an object, parsing
            // fails with IllegalArgumentException instead of building a default step.
            val nextStep = jo.optJSONObject("next_step") ?: throw IllegalArgumentException("Missing next_step in validate_info")
            // The other fields fall back quietly: is_email to false,
            // has_another_verification_methods to false, and the strings sid, verification_method
            // and remember_hash to "".
            return ValidateInfo(
                isEmail = jo.optBoolean("is_email", false),
                sid = jo.optString("sid"),
                nextStep = NextStep(
                    verificationMethod = nextStep.optString("verification_method"),
                    hasAnotherVerificationMethods = nextStep.optBoolean("has_another_verification_methods")
                ),
                rememberHash = jo.optString("remember_hash")
            )
        }
    }

    companion object {
        @JvmField
        val parser = ValidateInfoParser

        /**
         * CREATOR is the field the Parcelable mechanism looks up to recreate ValidateInfo
         * instances from a parcel.
         */
        @Suppress("MISSING_DEPENDENCY_CLASS", "MISSING_DEPENDENCY_SUPERCLASS")
        @JvmField
        val CREATOR: Parcelable.Creator<ValidateInfo> = ValidateInfoCreator()
    }
}
