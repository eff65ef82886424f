/*
 * Groups an optional fragment and tag with a single-top flag that defaults to false.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.presentation

import androidx.fragment.app.Fragment

data class OpenFragment(
    val fragment: Fragment? = null,
    val tag: String? = null,
    val isSingleTop: Boolean = false
)
