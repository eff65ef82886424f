/*
 * Wraps a Compose MutableState holding one fragment's saved state, which is null until something
 * is saved.
 */
package ru.pelraro.authorizationsdk.feature.common

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment

class FragmentSavedStateHolder(
    val state: MutableState<Fragment.SavedState?> = mutableStateOf(null)
)
