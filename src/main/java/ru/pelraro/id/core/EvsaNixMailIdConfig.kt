/*
 * Bundles the isOtherAuth flag and host Activity with callbacks for handling actions and closing.
 */
package ru.pelraro.id.core

import android.app.Activity

data class EvsaNixMailIdConfig(
    val isOtherAuth: Boolean,
    val activity: Activity,
    val handleAction: (String) -> Unit,
    val close: () -> Unit,
)
