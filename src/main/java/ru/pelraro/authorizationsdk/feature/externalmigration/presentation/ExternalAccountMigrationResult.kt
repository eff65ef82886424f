/*
 * Four Parcelable result subclasses, each holding an email, are stored in a Bundle and read back
 * under one fixed key. toBundle writes into the given bundle or a new empty one. fromBundle
 * returns null for a null bundle and otherwise returns whatever is stored under the key.
 */
package ru.pelraro.authorizationsdk.feature.externalmigration.presentation

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.core.os.bundleOf

import kotlinx.parcelize.Parcelize

@Parcelize
sealed class ExternalAccountMigrationResult : Parcelable {

    @Parcelize
    class EnterClick(val email: String) : ExternalAccountMigrationResult()

    @Parcelize
    class RegistrationClick(private val email: String) : ExternalAccountMigrationResult()

    @Parcelize
    class BackClick(private val email: String) : ExternalAccountMigrationResult()

    @Parcelize
    class MigrationClick(val email: String) : ExternalAccountMigrationResult()

    companion object {
        private const val KEY = "ExternalAccountMigrationResult_SerializeKey"

        fun toBundle(
            res: ExternalAccountMigrationResult,
            bundle: Bundle? = null
        ) = (bundle ?: bundleOf()).apply { putParcelable(KEY, res) }

        fun fromBundle(res: Bundle?): ExternalAccountMigrationResult? {
            if (res == null) return null
            // On API 33 and later the class-typed getter is used; older releases only offer the
            // untyped generic getter.
            val argsValue = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                res.getParcelable(KEY, ExternalAccountMigrationResult::class.java)
            } else {
                res.getParcelable<ExternalAccountMigrationResult>(KEY)
            }
            return argsValue
        }
    }
}
