package app.stories2

import ru.pelraro.cloud.stories.ui.pages.bus.AnimationType

/**
 * Returns the opposite animation type of the current [AnimationType].
 *
 * - For [AnimationType.SCALE_IN], this will return [AnimationType.SCALE_OUT].
 * - For [AnimationType.SCALE_OUT], this will return [AnimationType.SCALE_IN].
 *
 * @return The opposite [AnimationType].
 */
fun AnimationType.getOppositeAnimationType(): AnimationType {
    // The when is exhaustive over both types, so adding a new AnimationType value makes this fail
    // to compile until it is handled.
    return when (this) {
        AnimationType.SCALE_IN -> AnimationType.SCALE_OUT
        AnimationType.SCALE_OUT -> AnimationType.SCALE_IN
    }
}
