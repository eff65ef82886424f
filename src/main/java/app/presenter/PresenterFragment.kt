package app.presenter

import android.content.Context
import android.os.Bundle
import android.view.View
import ru.pelraro.cloud.base.BaseFragment

/**
 * Fragment base class which stores and manages its own presenter.
 *
 * @see [Presenter]
 */
open class PresenterFragment<P> : BaseFragment() where P : Presenter {

    /**
     * The presenter which bind to and described the logic of it's view.
     */
    open var presenter: P? = null

    /**
     * Returns true if presenter is created and currently active (visible or running in background).
     */
    open val isPresenterActive
        get() = presenter?.isActive() ?: false

    /**
     * Returns the host activity, so this is null whenever the fragment is not attached.
     */
    override fun getContext(): Context? = activity

    /**
     * In every override below, the fragment's own callback runs first and the presenter is
     * notified after it.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        presenter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onStart() {
        super.onStart()
        presenter?.onStart()
    }

    override fun onStop() {
        super.onStop()
        presenter?.onStop()
    }

    /**
     * The presenter hears about the view only if it is set before this point; one assigned later
     * misses this call.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.onViewReady()
    }
}
