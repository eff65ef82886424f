package app.imageui

/** Callback for request lifecycle stages.  */
interface ImageLifecycleListener {
  /**
   * These callbacks take no arguments, so a listener keeps any request data it needs.
   */
  fun onSubmit()
  fun onFinalImageSet()
  fun onFailure()
}
