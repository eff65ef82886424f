/*
 * Base ViewModel that holds one state value of type T and publishes it to LiveData. updateState
 * and setState push into a PublishSubject that is sampled on a timer, so LiveData gets at most the
 * newest state per tick. Assigning currentState also posts the value at once. The apply*Schedulers
 * helpers subscribe on the background scheduler and deliver on the foreground one. Subscriptions
 * added through addSubscription, including the sampling one made in init, are disposed together in
 * onCleared.
 */
package ru.pelraro.cloud.library.viewmodel.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import ru.pelraro.cloud.utils.RxSchedulers

abstract class ViewModelWithSchedulers<T : Any>(
    nullState: T,
    protected val foregroundScheduler: Scheduler = RxSchedulers.ui(),
    private val backgrouScheduler: Scheduler = RxSchedulers.io()
) : ViewModel() {
    val initialState: T = nullState
    private val disposables = CompositeDisposable()
    /**
     * A PublishSubject keeps no value, so the sampler only sees states emitted after init
     * subscribes; the starting state reaches LiveData through the direct assignment in init.
     */
    private val stateSubject = PublishSubject.create<T>()

    private var state: T = nullState

    // Live data
    private val mutableLiveState = MutableLiveData<T>()

    private val debounceMillis = 500L
    private val throttleMillis = 100L

    protected fun getBackgroundScheduler(): Scheduler = backgrouScheduler

    /**
     * Setting posts the value to LiveData directly, without waiting for the sampled update.
     */
    var currentState: T
        get() = state
        set(value) {
            // The value also goes to the subject, so the same state is posted a second time at the
            // next sample tick.
            state = value
            stateSubject.onNext(value)
            mutableLiveState.postValue(value)
        }

    init {
        // setValue is synchronous and LiveData requires the main thread for it, so this ViewModel
        // must be built on the main thread.
        mutableLiveState.value = nullState
        // The timer fires at 100 ms and the interval then ticks at 600, 1100 and so on, and a tick
        // posts only if a new state came in since the last one. For example, an update at 50 ms is
        // posted at 100 ms, and updates at 200 and 400 ms give only the 400 ms state, at 600 ms.
        addSubscription { subscribeToStateChanges() }
    }

    fun applyCompletableSchedulers(observable: Completable): Completable =
        observable
            .subscribeOn(backgrouScheduler)
            .observeOn(foregroundScheduler)


    /**
     * Same as applyObservableSchedulers; it takes an Observable, not a Flowable.
     */
    fun <T : Any> applyFlowableSchedulers(observable: Observable<T>): Observable<T> =
        observable
            .subscribeOn(backgrouScheduler)
            .observeOn(foregroundScheduler)

    fun <T : Any> applyObservableSchedulers(observable: Observable<T>): Observable<T> =
        observable
            .subscribeOn(backgrouScheduler)
            .observeOn(foregroundScheduler)

    fun <T : Any> applySingleSchedulers(observable: Single<T>): Single<T> =
        observable
            .subscribeOn(backgrouScheduler)
            .observeOn(foregroundScheduler)

    val liveState: LiveData<T>
        get() = mutableLiveState

    /**
     * Use if you need post value in same method e.g.:
     *
     *  fun sort() {
     *      updateState {
     *          sort(it)
     *      }
     *  }
     *
     *  @return s: T new state (in same thread as you apply transformation)
     */
    protected fun updateState(reducer: T.() -> T): T {
        // The reducer runs on the caller's thread with the current state as receiver, and its
        // result becomes the new state at once, even before LiveData sees it.
        state = state.reducer()
        stateSubject.onNext(state)
        return state
    }

    protected fun setState(reducer: T.() -> T): T = updateState(reducer)

    // Publishes the latest state first after throttleMillis, then every debounceMillis
    private fun subscribeToStateChanges() = stateSubject
        .sample(
            Observable.interval(debounceMillis, TimeUnit.MILLISECONDS)
                .startWith(Observable.timer(throttleMillis, TimeUnit.MILLISECONDS)),
            true
        )
        .subscribe {
            // Runs on the timer's scheduler, so postValue is needed; several posts made before the
            // main thread runs collapse into the last one.
            mutableLiveState.postValue(it)
        }

    protected fun addSubscription(func: () -> Disposable) {
        disposables.add(func())
    }

    protected fun disposeSubscriptions() {
        // Once a CompositeDisposable is disposed, anything added to it later is disposed at once,
        // so addSubscription does nothing useful after this.
        disposables.dispose()
    }

    override fun onCleared() {
        super.onCleared()
        disposeSubscriptions()
    }
}
