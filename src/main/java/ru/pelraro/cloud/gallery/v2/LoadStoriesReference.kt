package ru.pelraro.cloud.gallery.v2

/**
 * Function reference to [GalleryFragment.loadStories] bound to [receiver].
 */
internal class LoadStoriesReference(private val receiver: GalleryFragment) : () -> Unit {
  /**
   * Lets the fragment's method be passed where a plain function is expected.
   */
  override fun invoke() {
    receiver.loadStories()
  }
}
