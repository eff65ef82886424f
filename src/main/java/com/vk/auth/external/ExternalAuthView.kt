package com.vk.auth.external

import android.content.Context
import androidx.fragment.app.FragmentActivity
import io.reactivex.rxjava3.core.Single

/** The screen an external sign-in runs from: it shows the errors and the wait. */
class ExternalAuthView(private val activity: FragmentActivity) {

    fun errorHost(): Context = activity

    /** The request as it is; no progress is drawn while it runs. */
    fun <T : Any> withProgress(single: Single<T>): Single<T> = single
}
