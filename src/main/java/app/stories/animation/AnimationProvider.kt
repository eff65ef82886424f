/*
 * Contract for anything that can supply the stories AnimationTypeManager.
 */
package app.stories.animation

import ru.pelraro.cloud.stories.ui.pages.bus.AnimationTypeManager

interface AnimationProvider {
    fun getAnimationTypeManager(): AnimationTypeManager
}
