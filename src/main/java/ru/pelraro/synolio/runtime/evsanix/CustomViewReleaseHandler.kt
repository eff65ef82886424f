package ru.pelraro.synolio.runtime.evsanix

import android.view.View

/** Optional hook: a provider that implements it is handed each view it created on release. */
public interface CustomViewReleaseHandler {
    /**
     * Called only for providers that implement it; a throw here is reported and swallowed like any
     * other hook.
     */
    public fun releaseView(view: View, params: CustomViewReleaseParams)
}
