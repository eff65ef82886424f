/*
 * Loads GDPR data from a cloud source on a background scheduler and publishes it through LiveData
 * on the main thread, posting null after a logged error. Each load drops any earlier subscription,
 * and clearing the model disposes all of them.
 */
package ru.pelraro.cloud.ui.views

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import injection.Injector
import io.reactivex.disposables.CompositeDisposable
import logging.Logger
import repository.GdprCloudSource
import ru.pelraro.cloud.data.sources.gdpr_version.GdprData
import ru.pelraro.cloud.utils.RxSchedulers

class GDPRViewModel : ViewModel() {
    private val gdprSource: GdprCloudSource = Injector.provideGdprSource()
    private val gdprData: MutableLiveData<GdprData?> = MutableLiveData()
    private val disposables = CompositeDisposable()

    private fun onGdprLoaded(gdprData: GdprData?) {
        this.gdprData.postValue(gdprData)
    }

    private fun onGdprError(error: Throwable) {
        Logger.logException(error)
        this.gdprData.postValue(null)
    }

    fun loadGdpr() {
        // Clearing first lets only the latest fetch post a result, so an older, slower request
        // cannot overwrite a newer one.
        disposables.clear()
        disposables.add(gdprSource.fetchGdprData()
                .subscribeOn(RxSchedulers.background())
                .observeOn(RxSchedulers.main())
                .subscribe({ gdpr -> onGdprLoaded(gdpr) }, { err -> onGdprError(err) }))
    }

    fun getGdprData(): MutableLiveData<GdprData?> = gdprData

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
