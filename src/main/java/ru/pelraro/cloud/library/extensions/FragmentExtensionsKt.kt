package ru.pelraro.cloud.library.extensions

import androidx.fragment.app.Fragment

/**
 * Does nothing when the fragment or its activity is null.
 */
fun Fragment?.invalidateMenu() {
    this?.activity?.invalidateOptionsMenu()
}
