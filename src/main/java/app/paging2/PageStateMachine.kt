/*
 * Drives a page through load states: each inner class handles one state, and the current handler
 * lives in the StateFlow inherited from StateHolder, starting as InitialState. A request event
 * makes the handler swap in the next state with updateState and then call loadPage. loadPage's
 * Single result comes back through notifySuccess or notifyError to whichever handler is current at
 * that moment. A page is stored in currentData and leads to ReadyState, while an error is stored
 * in currentError and leads to FailedState or ReloadingState, depending on the handler.
 */
package app.paging2

import io.reactivex.disposables.Disposable
import app.deeplink4.PageData
import app.deeplink4.PageRequest
import app.mvi.BaseStateHandler

class PageStateMachine(private val source: PageSource<PageData, PageRequest>) :
  StateHolder<BaseStateHandler>() {

  var error: Throwable? = null
  var data: PageData? = null

  private var disposable: Disposable? = null

  override fun initialState(): BaseStateHandler {
    return InitialState(this)
  }

  // Cancels the pending load, if any, before starting the new one.
  private fun loadPage(pageRequest: PageRequest) {
    disposable?.dispose()
    // The callbacks read state.value when the result arrives, so the handler that receives it is
    // the current one, not the one that started the load.
    disposable = source.load(pageRequest).subscribe(::notifySuccess, ::notifyError)
  }

  private fun notifySuccess(data: PageData) {
    state.value.onData(data)
  }

  private fun notifyError(error: Throwable) {
    state.value.onError(error)
  }

  inner class InitialState(stateMachine: PageStateMachine) : BaseStateHandler(stateMachine) {

    /**
     * Moves to LoadedState before calling loadPage, so a Single that emits at once still reaches
     * LoadedState.onData rather than this handler.
     */
    override fun onRequestFinish(request: PageRequest) {
      updateState { toLoaded() }
      loadPage(request)
    }

    /**
     * The receiver from updateState is ignored; the new handler is built with this handler's
     * stateMachine.
     */
    private fun BaseStateHandler.toLoaded(): BaseStateHandler {
      return LoadedState(this@InitialState.stateMachine)
    }
  }

  /**
   * Open so ReloadingState reuses the same reactions: a request start leads to RefreshingState, a
   * request finish to LoadingState, each followed by a new load.
   */
  open inner class ReadyState(stateMachine: PageStateMachine) : BaseStateHandler(stateMachine) {

    override fun onRequestStart(request: PageRequest) {
      updateState { toRefreshing() }
      loadPage(request)
    }

    override fun onRequestFinish(request: PageRequest) {
      updateState { toLoading() }
      loadPage(request)
    }

    private fun BaseStateHandler.toRefreshing(): BaseStateHandler {
      return RefreshingState(this@ReadyState.stateMachine)
    }

    private fun BaseStateHandler.toLoading(): BaseStateHandler {
      return LoadingState(this@ReadyState.stateMachine)
    }
  }

  inner class LoadingState(
    stateMachine: PageStateMachine
  ) : BaseStateHandler(stateMachine) {

    /**
     * Example: a non-null page clears the stored error, stores the page and moves to ReadyState; a
     * null page moves to EmptyState with currentData left as it was.
     */
    override fun onData(data: PageData?) {
      if (data != null) {
        currentError = null
        currentData = data
        updateState { toReady() }
        return
      }
      if (data == null) {
        updateState { toEmpty() }
        return
      }
    }

    /**
     * A failed load keeps the error and moves to ReloadingState, which accepts new requests like
     * ReadyState.
     */
    override fun onError(error: Throwable) {
      currentError = error
      updateState { toReloading() }
    }

    private fun BaseStateHandler.toEmpty(): BaseStateHandler {
      return EmptyState(this@LoadingState.stateMachine)
    }

    private fun BaseStateHandler.toReady(): BaseStateHandler {
      return ReadyState(this@LoadingState.stateMachine)
    }

    private fun BaseStateHandler.toReloading(): BaseStateHandler {
      return ReloadingState(this@LoadingState.stateMachine)
    }
  }

  /**
   * Reached from RefreshingState when a refresh yields no data; only a request finish leaves it,
   * going to LoadingState.
   */
  inner class StartState(stateMachine: PageStateMachine) : BaseStateHandler(stateMachine) {

    override fun onRequestFinish(request: PageRequest) {
      updateState { toLoading() }
      loadPage(request)
    }

    private fun BaseStateHandler.toLoading(): BaseStateHandler {
      return LoadingState(this@StartState.stateMachine)
    }
  }

  inner class EmptyState(stateMachine: PageStateMachine) : BaseStateHandler(stateMachine) {

    override fun onRequestFinish(request: PageRequest) {
      updateState { toLoaded() }
      loadPage(request)
    }

    private fun BaseStateHandler.toLoaded(): BaseStateHandler {
      return LoadedState(this@EmptyState.stateMachine)
    }
  }

  /**
   * Entered after a failed load in LoadingState or RefreshingState; behaves exactly like
   * ReadyState.
   */
  inner class ReloadingState(stateMachine: PageStateMachine) : ReadyState(stateMachine)

  inner class RefreshingState(stateMachine: PageStateMachine) : BaseStateHandler(stateMachine) {

    override fun onRequestFinish(request: PageRequest) {
      updateState { toLoading() }
      loadPage(request)
    }

    /**
     * Unlike LoadingState, a null page here falls back to StartState rather than EmptyState.
     */
    override fun onData(data: PageData?) {
      if (data == null) {
        updateState { toStart() }
        return
      }
      if (data != null) {
        currentError = null
        currentData = data
        updateState { toReady() }
        return
      }
    }

    override fun onError(error: Throwable) {
      currentError = error
      updateState { toReloading() }
    }

    private fun BaseStateHandler.toReloading(): BaseStateHandler {
      return ReloadingState(this@RefreshingState.stateMachine)
    }

    private fun BaseStateHandler.toReady(): BaseStateHandler {
      return ReadyState(this@RefreshingState.stateMachine)
    }

    private fun BaseStateHandler.toStart(): BaseStateHandler {
      return StartState(this@RefreshingState.stateMachine)
    }

    private fun BaseStateHandler.toLoading(): BaseStateHandler {
      return LoadingState(this@RefreshingState.stateMachine)
    }
  }

  inner class FailedState(stateMachine: PageStateMachine) : BaseStateHandler(stateMachine) {

    override fun onRequestFinish(request: PageRequest) {
      updateState { toLoaded() }
      loadPage(request)
    }

    private fun BaseStateHandler.toLoaded(): BaseStateHandler {
      return LoadedState(this@FailedState.stateMachine)
    }
  }

  /**
   * Handles the first result after InitialState, EmptyState or FailedState; an error here leads to
   * FailedState instead of ReloadingState.
   */
  inner class LoadedState(stateMachine: PageStateMachine) : BaseStateHandler(stateMachine) {

    override fun onData(data: PageData?) {
      if (data != null) {
        currentError = null
        currentData = data
        updateState { toReady() }
        return
      }
      if (data == null) {
        updateState { toEmpty() }
        return
      }
    }

    override fun onError(error: Throwable) {
      currentError = error
      updateState { toFailed() }
    }

    private fun BaseStateHandler.toFailed(): BaseStateHandler {
      return FailedState(this@LoadedState.stateMachine)
    }

    private fun BaseStateHandler.toReady(): BaseStateHandler {
      return ReadyState(this@LoadedState.stateMachine)
    }

    private fun BaseStateHandler.toEmpty(): BaseStateHandler {
      return EmptyState(this@LoadedState.stateMachine)
    }
  }
}
