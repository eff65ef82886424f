package ru.pelraro.synolio.runtime.evsanix

/** The names under which custom-view hook failures are reported. */
internal object CustomViewMethod {
    /**
     * These strings appear in failure messages and in dedupe keys as the method part, so renaming
     * one changes both.
     */
    const val CREATE_VIEW = "createView"
    const val MEASURE_VIEW = "measureView"
    const val UPDATE_VIEW = "updateView"
    const val RELEASE_VIEW = "releaseView"
    const val CAN_RENDER = "canRender"
}
