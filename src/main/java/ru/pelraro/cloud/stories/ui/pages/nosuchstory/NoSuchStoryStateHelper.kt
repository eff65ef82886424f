/*
 * Helpers over NoSuchStoryViewState. One sets the isResumedFragment flag on whichever variant the
 * state is. The other decides whether two states count as the same, comparing Success states field
 * by field and every other variant by plain equality.
 */
package ru.pelraro.cloud.stories.ui.pages.nosuchstory

internal fun NoSuchStoryViewState.withNewValue(newValue: Boolean): NoSuchStoryViewState {
    return when (this) {
        is NoSuchStoryViewState.Success -> this.copy(
            isResumedFragment = newValue
        )
        is NoSuchStoryViewState.Error -> this.copy(
            isResumedFragment = newValue
        )
        is NoSuchStoryViewState.Loading -> this.copy(
            isResumedFragment = newValue
        )
    }
}

internal fun NoSuchStoryViewState.areEquivalent(other: NoSuchStoryViewState): Boolean = when (this) {
    is NoSuchStoryViewState.Success -> {
        if (other is NoSuchStoryViewState.Success) {
            when {
                this === other -> true
                // Only the timer's text is compared, so two Success states whose timers differ
                // only in other fields are equivalent.
                timerState.text != other.timerState.text -> false
                storyTitle != other.storyTitle -> false
                image != other.image -> false
                blur != other.blur -> false
                indexOfStoryToOpen != other.indexOfStoryToOpen -> false
                isResumed != other.isResumed -> false
                else -> true
            }
        } else {
            false
        }
    }
    else -> this == other
}
