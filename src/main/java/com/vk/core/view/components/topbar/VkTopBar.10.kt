package com.vk.core.view.components.topbar

import android.view.View
import androidx.compose.runtime.MutableState
import com.vk.core.compose.component.semantics.SemanticsConfiguration
import com.vk.core.tool.view.ThemedAbstractComposeView
import com.vk.core.tool.view.vkblur.VkBlurContentView
import com.vk.core.view.interop.components.avatar.InteropAvatar
import com.vk.core.view.model.IconModel
import lego.screen.SheetStateListener
import lego.text.TextSource

open class VkTopBar : ThemedAbstractComposeView(), SheetStateListener {

    /**
     * Sealed, so a when over Overlap is exhaustive without an else branch and must be updated when
     * a variant is added.
     */
    sealed class Overlap {

        @kotlin.e_2
        data class Blur(
            val statusBarHeight: Int,
            val contentView: VkBlurContentView?,
            val overlayBottomExtension: Int? = null
        ) : Overlap()

        /**
         * Only statusBarHeight is required. The other heights default to null, which is distinct
         * from zero.
         */
        data class Vertical constructor(
            val statusBarHeight: Int,
            val topBarOverlapHeight: Int? = null,
            val belowExtension: Int? = null
        ) : Overlap()
    }

    sealed class Middle {

        // Common parent of the text-like middle variants such as Empty
        sealed class MiddleBase : Middle()

        data class Cell(
            val left: LeftContent,
            val middle: Middle
        ) : Middle() {

            /**
             * Inside Cell this interface shadows the outer Middle, so Cell.middle can hold only
             * Text, never Empty, Custom or another Cell.
             */
            sealed interface Middle {

                data class Text(
                    val title: Title,
                    val subtitle: Subtitle? = null,
                    val semanticsConfiguration: SemanticsConfiguration? = null
                ) : Middle {

                    data class Title constructor(
                        val title: TextSource,
                        val overflow: Overflow = Overflow.None,
                        val onClick: (() -> Unit)? = null,
                        val along: TitleAccessory? = null,
                        val alongSecond: TitleAccessory? = null,
                        val semanticsConfiguration: SemanticsConfiguration? = null
                    ) {

                        /**
                         * Convenience overload for plain strings. It has no semanticsConfiguration
                         * parameter, so titles built this way always carry null semantics.
                         */
                        constructor(
                            title: String,
                            overflow: Overflow = Overflow.None,
                            onClick: (() -> Unit)? = null,
                            along: TitleAccessory? = null,
                            alongSecond: TitleAccessory? = null
                        ) : this(
                            title = TextSource.fromString(title),
                            overflow = overflow,
                            onClick = onClick,
                            along = along,
                            alongSecond = alongSecond
                        )

                        /**
                         * None is the default for every Title that does not set overflow.
                         */
                        enum class Overflow {
                            None,
                            Fade
                        }

                        /**
                         * along and alongSecond are independent nullable slots, so either, both or
                         * neither accessory may be present.
                         */
                        sealed interface TitleAccessory {

                            data class Icon(
                                val icon: IconModel,
                                val iconDescription: TextSource? = null
                            ) : TitleAccessory

                            data class Dropdown(
                                val description: TextSource? = null
                            ) : TitleAccessory
                        }
                    }

                    data class Subtitle constructor(
                        val subtitle: TextSource,
                        val semanticsConfiguration: SemanticsConfiguration? = null
                    ) {

                        /**
                         * String overload. Subtitles built through it always have null
                         * semanticsConfiguration.
                         */
                        constructor(
                            subtitle: String
                        ) : this(subtitle = TextSource.fromString(subtitle))
                    }
                }
            }

            sealed interface LeftContent {

                data class Avatar(
                    val avatar: InteropAvatar,
                    val onClick: (() -> Unit)? = null,
                    val semanticsConfiguration: SemanticsConfiguration? = null
                ) : LeftContent
            }
        }

        /**
         * A data object, so every Empty compares equal and toString is stable.
         */
        data object Empty : MiddleBase()

        /**
         * An Android View can have only one parent at a time, so the same instance must not be
         * attached elsewhere.
         */
        data class Custom(
            val view: View
        ) : Middle()
    }

    /**
     * Held in Compose MutableState, so composition that reads it recomposes when a new Middle is
     * assigned.
     */
    private val middle: MutableState<Middle>

}
