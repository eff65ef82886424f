/*
 * Boolean callback that forwards to a BasePageFragment's setStoryItemsVisibility.
 */
package ru.pelraro.cloud.stories.ui.pages

import kotlin.jvm.internal.FunctionReferenceImpl

private class StoryItemsVisibilityFunction(receiver: BasePageFragment) :
    FunctionReferenceImpl(1, receiver, BasePageFragment::class.java, "setStoryItemsVisibility", "setStoryItemsVisibility(Z)V", 0),
    (Boolean) -> Unit {
    /**
     * The receiver stored by FunctionReferenceImpl is cast back to BasePageFragment for the call.
     */
    fun setStoryItemsVisibility(z: Boolean) {
        (this.receiver as BasePageFragment).setStoryItemsVisibility(z)
    }

    override fun invoke(p1: Boolean) {
        setStoryItemsVisibility(p1)
    }
}
