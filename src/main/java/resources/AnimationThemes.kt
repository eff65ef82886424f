package resources

import androidx.annotation.RawRes

/**
 * Raw animation resources of the cleanup screens. No animation file for the permissions screen is
 * bundled, so its id is 0 and the animation loads nothing.
 */
object AnimationThemes {
    @RawRes
    val permissions: Int = 0
}
