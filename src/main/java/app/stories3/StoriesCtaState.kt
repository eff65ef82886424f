package app.stories3

import ru.pelraro.cloud.stories.domain.model.StoriesCtaConfig

/**
 * Either nothing to show or a config to show; toString prints "None" or "Show(...)" instead of the
 * class names.
 */
sealed interface StoriesCtaState {
    data object CtaNone : StoriesCtaState {
        override fun toString(): String = "None"
    }

    data class CtaShow(
        val ctaConfig: StoriesCtaConfig
    ) : StoriesCtaState {
        override fun toString(): String = "Show(ctaConfig=$ctaConfig)"
    }
}
