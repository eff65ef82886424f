/*
 * Gathers standalone extension functions with no shared state between them. Each one resolves what
 * it needs from the receiver's Context, activity or configuration at the moment it is called. The
 * factory helper defers ViewModel construction to a lambda, which the provider invokes when it
 * needs an instance.
 */
package ru.pelraro.search.common.extension

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.core.content.getSystemService
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

inline fun <reified VM : ViewModel> viewModelFactory(crossinline viewModel: () -> VM): ViewModelProvider.Factory {
    return object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored and whatever the lambda builds is cast to T. The cast is
            // unchecked, so a mismatch with the requested class is not caught here.
            return viewModel() as T
        }
    }
}

/**
 * Returns the same instance typed as LiveData, so callers cannot call setValue while the owner
 * keeps mutating it.
 */
fun <T> MutableLiveData<T>.asLiveData(): LiveData<T> = this

fun View.getString(@StringRes resId: Int): String {
    return context.getString(resId)
}

fun RecyclerView.ViewHolder.getString(@StringRes resId: Int): String {
    return itemView.context.getString(resId)
}

fun Fragment.hideKeyboard() {
    // Does nothing when the fragment is detached or no view in the activity has focus. The focused
    // view's window token identifies the window to hide the keyboard for, and flag 0 requests no
    // special behaviour.
    activity?.currentFocus?.let {
        requireActivity()
            .getSystemService<InputMethodManager>()
            ?.hideSoftInputFromWindow(it.windowToken, 0)
    }
}

fun Fragment.showKeyboard() {
    // Needs a focused view to attach the input to; SHOW_IMPLICIT marks the request as implicit
    // rather than user-forced.
    activity?.currentFocus?.let {
        requireActivity()
            .getSystemService<InputMethodManager>()
            ?.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT)
    }
}

/**
 * Any orientation other than ORIENTATION_PORTRAIT, including landscape and undefined, yields
 * false.
 */
fun Context.isPortraitOrientation() = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
