/*
 * Base view model whose RxJava disposable container is disposed when the lifecycle clears the view
 * model.
 */
package com.vk.mail.auth.impl.core.ui.mvvm

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class BaseViewModel : ViewModel() {
    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun onCleared() {
        disposables.dispose()
    }
}
