/*
 * Defines the results an SSO flow can hand back: success with a login and token, an error message,
 * a switch to recovery with an email, or a back press. Each result travels through an Android
 * Bundle as a Parcelable. Each variant writes its fields to a Parcel, and its CREATOR reads them
 * back in the same order, so both sides must change together. The companion stores any variant
 * under one fixed key and reads it back on any API level.
 */
package ru.pelraro.authorizationsdk.feature.sso.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import ru.pelraro.authorizationsdk.feature.core.presentation.FeatureMarker

sealed interface SSOResult : Parcelable {

	/**
	 * Success does not override equals, so two Success objects with the same fields are equal only
	 * when they are the same instance; Error behaves the same way.
	 */
	class Success(val login: String, val agToken: String) : SSOResult {

		override fun describeContents(): Int {
			return 0
		}

		override fun writeToParcel(dest: Parcel, flags: Int) {
			dest.writeString(this.login)
			dest.writeString(this.agToken)
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<Success> = object : Parcelable.Creator<Success> {
				override fun createFromParcel(parcel: Parcel): Success {
					// The read order must match writeToParcel: login first, then agToken. The !!
					// throws if the parcel holds a null string at either position.
					val login = parcel.readString()!!
					val agToken = parcel.readString()!!
					return Success(
						login,
						agToken = agToken
					)
				}

				override fun newArray(size: Int): Array<Success?> {
					return arrayOfNulls(size)
				}
			}
		}
	}

	class Error(val error: String) : SSOResult {

		override fun describeContents(): Int {
			return 0
		}

		override fun writeToParcel(dest: Parcel, flags: Int) {
			dest.writeString(error)
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<Error> = object : Parcelable.Creator<Error> {
				override fun createFromParcel(parcel: Parcel): Error {
					val error = parcel.readString()!!
					return Error(
						error
					)
				}

				override fun newArray(size: Int): Array<Error?> {
					return arrayOfNulls(size)
				}
			}
		}
	}

	class SwitchToRecovery(val email: String) : SSOResult {

		override fun describeContents(): Int {
			return 0
		}

		/**
		 * Equality and hashing use only the email, unlike Success and Error, which compare by
		 * identity.
		 */
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is SwitchToRecovery) return false

			if (email != other.email) return false

			return true
		}

		override fun hashCode(): Int {
			return email.hashCode()
		}

		override fun toString(): String {
			return "SwitchToRecovery(email=$email)"
		}

		override fun writeToParcel(dest: Parcel, flags: Int) {
			dest.writeString(this.email)
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<SwitchToRecovery> = object : Parcelable.Creator<SwitchToRecovery> {
				override fun createFromParcel(parcel: Parcel): SwitchToRecovery {
					val email = parcel.readString()!!
					return SwitchToRecovery(email)
				}

				override fun newArray(size: Int): Array<SwitchToRecovery?> {
					return arrayOfNulls(size)
				}
			}
		}
	}

	/**
	 * The private constructor makes instance the only BackClick this code creates, and CREATOR
	 * returns that same object, so an unparcelled back click is identical to the one sent.
	 */
	class BackClick private constructor() : FeatureMarker, SSOResult {

		override fun describeContents(): Int {
			return 0
		}

		/**
		 * Every BackClick equals every other, which matches the constant hashCode below.
		 */
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is BackClick) return false

			return true
		}

		override fun hashCode(): Int {
			return 290283683
		}

		override fun toString(): String {
			return "BackClick"
		}

		override fun writeToParcel(dest: Parcel, flags: Int) {
			// Writes a placeholder int that createFromParcel reads and discards, so the writes and
			// reads for this type stay in step.
			dest.writeInt(1)
		}

		companion object {
			val instance = BackClick()

			@JvmField
			val CREATOR: Parcelable.Creator<BackClick> = object : Parcelable.Creator<BackClick> {
				override fun createFromParcel(parcel: Parcel): BackClick {
					parcel.readInt()
					return instance
				}

				override fun newArray(size: Int): Array<BackClick?> {
					return arrayOfNulls(size)
				}
			}
		}

	}

	companion object {
		private const val KEY = "SSOResult_SerializeKey"

		// Writes the result into the given bundle, or into a new one when none is passed
		fun toBundle(res: SSOResult, bundle: Bundle? = null): Bundle {
			return (bundle ?: bundleOf()).apply {
				putParcelable(KEY, res)
			}
		}

		/**
		 * Returns null when the bundle is null or holds nothing under KEY.
		 */
		fun fromBundle(res: Bundle?): SSOResult? {
			return res?.run {
				// From Android 13 the typed getParcelable is used; older versions fall back to the
				// deprecated untyped call.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					getParcelable(KEY, SSOResult::class.java)
				} else {
					@Suppress("DEPRECATION")
					getParcelable(KEY)
				}
			}
		}
	}
}
