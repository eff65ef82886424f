/*
 * Passes one Parcelable to a fragment through its arguments Bundle under a fixed key, reads it
 * back, and fetches the activity-scoped auth view model.
 */
package auth.ext

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.auth.base.ResultFlowSource
import com.vk.mail.auth.impl.feature.activity.MailAuthViewModel

/**
 * The Lazy defers the Bundle read until first access; a missing value throws
 * IllegalArgumentException then.
 */
fun <T : Parcelable> Fragment.lazyArguments(): Lazy<T> = lazy { readArguments<T>() }

private fun <T : Parcelable> Fragment.readArguments(): T {
    return requireArguments().getParcelable<T>("arguments_key") ?: throw IllegalArgumentException("Arguments are not set!")
}

fun Fragment.withArguments(args: Parcelable): Fragment = this.also {
    it.arguments = Bundle().apply {
        putParcelable("arguments_key", args)
    }
}

fun Fragment.getAuthViewModel(): ResultFlowSource =
    ViewModelProvider(requireActivity())[MailAuthViewModel::class]
