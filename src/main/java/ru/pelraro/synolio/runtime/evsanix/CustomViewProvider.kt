package ru.pelraro.synolio.runtime.evsanix

import android.view.View

/**
 * The source of the views of a custom view type: creates a view and pushes new payloads
 * into it. Optional hooks are separate interfaces a provider opts into.
 */
public interface CustomViewProvider {
    /**
     * Must return a new instance every call; a view returned twice is reported as reused, since
     * the core binds card identity to it.
     */
    public fun createView(params: CustomViewCreateParams): View

    /**
     * Pushes a new payload into the existing view; changes are written back through
     * [CustomViewUpdateParams.writer].
     */
    public fun updateView(view: View, params: CustomViewUpdateParams)
}
