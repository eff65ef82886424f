/*
 * Sealed root of the session return params, holding a name, two string resource ids and the
 * active-accounts flag; because it is Serializable, ReturnParamsStore can persist it.
 */
package ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.model

import android.os.Parcelable
import androidx.annotation.StringRes
import java.io.Serializable

/**
 * Class for storing data about the previous session.
 */
sealed class ReturnParams(val name: String,
                          @StringRes private val notificationTitleId: Int,
                          @StringRes private val notificationTextId: Int,
                          private val hasActiveAccounts: Boolean) : Parcelable, Serializable {

    open val isActive get() = hasActiveAccounts

    companion object {
        private const val serialVersionUID = 1L

        /**
         * These helpers turn a nullable instance into log strings; null maps to "NotRestore", or
         * to "false" in the presence check.
         */
        fun ReturnParams?.toActiveString() = this?.isActive?.toString() ?: "NotRestore"
        fun ReturnParams?.toNameString() = this?.name ?: "NotRestore"
        fun ReturnParams?.toBooleanString() = if (this == null) "false" else "true"
    }

}
