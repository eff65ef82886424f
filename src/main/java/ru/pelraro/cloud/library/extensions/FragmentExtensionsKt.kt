@file:JvmName("FragmentExtensionsKt")

package ru.pelraro.cloud.library.extensions

import androidx.fragment.app.Fragment

/**
 * Does nothing when the fragment or its activity is null.
 */
fun Fragment?.invalidateMenu() {
    this?.activity?.invalidateOptionsMenu()
}

/** Hides the soft keyboard shown for this fragment's view, if any. */
fun Fragment.hideKeyboard() {
    val view = view ?: return
    val imm = view.context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager
    imm?.hideSoftInputFromWindow(view.windowToken, 0)
}
