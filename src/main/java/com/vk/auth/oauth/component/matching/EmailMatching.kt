/*
 * Public entry point for email matching. getDefault creates one EmailMatchingImpl on first use and
 * returns that same instance afterwards. Result tells observeMatching callers whether the sheet
 * was shown, skipped or failed.
 */
package com.vk.auth.oauth.component.matching

import android.app.Activity
import android.content.Context
import com.vk.auth.oauth.component.impl.matching.EmailMatchingImpl
import io.reactivex.rxjava3.disposables.Disposable
import matchingmodel.EmailMatchingModel

interface EmailMatching {

    fun matchEmail(context: Context, model: EmailMatchingModel): Boolean

    fun observeMatching(activity: Activity, onResult: (Result) -> Unit): Disposable

    sealed class Result {
        class Displayed(val value: EmailMatchingModel) : Result()

        class Skipped(val value: EmailMatchingModel) : Result()

        class Error(val throwable: Throwable) : Result()
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still build a single
         * instance.
         */
        private val lazyImpl = lazy { EmailMatchingImpl() }

        fun getDefault(): EmailMatching = lazyImpl.value
    }

}
