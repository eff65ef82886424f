/*
 * Holds an optional dialog fragment and its tag, both defaulting to null.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.presentation

import androidx.fragment.app.DialogFragment

data class ShowDialog(
    val fragment: DialogFragment? = null,
    val tag: String? = null
)
