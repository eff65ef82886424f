package com.vk.core.view.components.topbar

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Rect
import com.vk.core.compose.component.topbar.TopBar
import com.vk.core.compose.component.topbar.IconShape
import com.vk.core.compose.component.topbar.rememberTopBarIconShadow
import com.vk.core.tool.view.ThemedAbstractComposeView
import com.vk.core.tool.view.contentbrightness.ContentBrightnessSubscription
import com.vk.core.tool.view.contentbrightness.VkContentBrightness
import com.vk.core.tool.view.vkblur.VkBlurContentView
import com.vk.core.tool.view.vkblur.VkMaterial
import com.vk.core.view.model.rememberIconPainter
import textmapping.asString
import textmapping.asStringOrEmpty
import icons.IconDrawables
import lego.screen.SheetStateListener
import imagemapping.toImageBorder
import imagemapping.toImageContent
import imagemapping.toImageContents
import imagemapping.toTopTrading
import java.util.concurrent.Executor

open class VkTopBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ThemedAbstractComposeView(context, attrs),
    SheetStateListener {

    /**
     * These fields are Compose state, so assigning any of them from View code triggers
     * recomposition of the top bar.
     */
    private var blurMaterial: VkMaterial? by mutableStateOf(null)
    private var drawBlurMaterial: Boolean by mutableStateOf(false)
    private var blurContentView: VkBlurContentView? by mutableStateOf(null)
    private var materialStatusBarHeight: Int by mutableStateOf(0)
    private var dynamicBrightness: VkContentBrightness? by mutableStateOf(null)
    private var dynamicBrightnessCalculationExecutor: Executor? by mutableStateOf(null)
    private var observedBrightnessContentView: VkBlurContentView? by mutableStateOf(null)
    private var dynamicBrightnessSubscription: ContentBrightnessSubscription? by mutableStateOf(null)
    private var styleState: VkTopBarStyle? by mutableStateOf(null)
    /**
     * This is an int state, which avoids boxing on frequent inset updates. It starts at 0 px until
     * an external inset is applied.
     */
    private var externalTopInsetPx: Int by mutableIntStateOf(0)
    /**
     * The ExpansionTransition for a modal bottom sheet's close button. It is null while no
     * transition has been set.
     */
    private var modalBottomSheetCloseButtonState: TopBar.After.Main.Close.ExpansionTransition? by mutableStateOf(null)
    /**
     * The listener is invoked during composition for every reported slot. It can therefore fire
     * repeatedly with the same bounds on each recomposition.
     */
    private var onToolbarEvent: ((TopBarSlot) -> Unit)? by mutableStateOf(null)

    // Bounds of the lego after-slot items, reported to toolbar event listeners.
    private val mainSlotRect: MutableState<Rect?> = mutableStateOf(null)
    /**
     * These stay null until their slot is composed at least once.
     */
    private val extraSlotRect: MutableState<Rect?> = mutableStateOf(null)
    private val secondExtraSlotRect: MutableState<Rect?> = mutableStateOf(null)
    private val fourthSlotRect: MutableState<Rect?> = mutableStateOf(null)

    sealed class MiddleBase : Middle()

    @Composable
    private fun buildLeft(): TopBar.Before? {
        // Copying the property into a local lets the when branches smart-cast it, since a mutable
        // member property cannot be smart-cast directly.
        val before = before
        return when(before) {
            null -> null
            is BeforeSlot.Icon -> {
                TopBar.Before.Icon.invoke(
                    mainIcon = rememberIconPainter(before.icon),
                    iconShape = before.icon.buildIconShape(),
                    topMarker = buildTopMarker(before.topMarker),
                    iconDescription = before.iconDescription.asString(),
                    iconTint = before.iconTint?.toColor(),
                    onClick = before.onClick,
                    semanticsConfiguration = before.semanticsConfiguration
                ).also {
                    // The left icon's bounds are stored and also sent as an OuterSlot event,
                    // unlike the after-slots, which send InnerSlot events.
                    setLeftBeforeIconRect(it.bounds)
                    onToolbarEvent?.invoke(TopBarSlot.OuterSlot.BeforeSlot(it.bounds))
                }
            }
            is BeforeSlot.LegoIcon -> {
                TopBar.Before.LegoIcon.invoke(
                    iconType = before.iconType,
                    iconShape = before.iconType.buildLegoIconShadow(),
                    iconDescription = before.iconDescription.asString(),
                    topMarker = buildTopMarker(before.topMarker),
                    onClick = before.onClick,
                    semanticsConfiguration = before.semanticsConfiguration
                )
            }
            is BeforeSlot.Avatar2 -> {
                TopBar.Before.Avatar2.create(
                    main = before.avatar.main.toImageContent(),
                    fallback = before.avatar.fallback.toImageContents(),
                    midContainer = before.avatar.border.toImageBorder(),
                    topTrading = before.avatar.topTrading.toTopTrading(),
                    size = before.size,
                    onClick = before.onClick,
                    onLongClick = before.onLongClick,
                    semanticsConfiguration = before.semanticsConfiguration
                ).also {
                    // Only the avatar bounds are stored here. No toolbar event is raised for the
                    // Avatar2 before-slot.
                    setLeftAvatarRect(it.bounds)
                }
            }
            is BeforeSlot.Camera2 -> {
                TopBar.Before.Camera2.create(
                    iconDescription = before.iconDescription.asString(),
                    iconTint = before.iconTint?.toColor(),
                    onClick = before.onClick,
                    semanticsConfiguration = before.semanticsConfiguration
                )
            }
            is BeforeSlot.Cancel -> {
                TopBar.Before.Cancel.create(
                    iconDescription = before.iconDescription.asString(),
                    iconTint = before.iconTint?.toColor(),
                    onClick = before.onClick,
                    semanticsConfiguration = before.semanticsConfiguration
                )
            }
            is BeforeSlot.Button2 -> {
                TopBar.Before.Button.create(
                    text = before.text.asStringOrEmpty(),
                    onClick = before.onClick,
                    enabled = before.enabled,
                    alpha = before.alpha,
                    semanticsConfiguration = before.semanticsConfiguration
                )
            }
            is BeforeSlot.BeforeContent -> {
                CustomBefore(before)
            }
        }
    }

    @Composable
    private fun buildMiddle(blurContentView: VkBlurContentView? = null): TopBar.Middle? {
        // Copying into a local lets the when branches smart-cast the middle model.
        val middle = middle
        return when(middle) {
            is Middle.Text -> {
                // Text middles are always built with the done button enabled.
                buildTextMiddle(middle, withDoneButton = true)
            }
            is Middle.Cell -> {
                // The when has a single Avatar2 branch, so the cell's left side is always an
                // avatar.
                val leftAvatar = when (val left = middle.left) {
                    is Middle.Cell.Left.Avatar2 -> {
                        TopBar.Middle.Cell.Left.Avatar2.invoke(
                            main = left.avatar.main.toImageContent(),
                            fallback = left.avatar.fallback.toImageContents(),
                            midTrading = left.avatar.border.toImageBorder(),
                            topTradingModel = left.avatar.topTrading.toTopTrading(),
                            onClick = left.onClick,
                            semanticsConfiguration = left.semanticsConfiguration
                        )
                    }
                }

                val middleContent = when (val content = middle.middle) {
                    is Middle.Cell.Middle.Text -> {
                        TopBar.Middle.Cell.Middle.Text(
                            title = TopBar.Middle.Cell.Middle.Text.Title(
                                title = content.title.title.asStringOrEmpty(),
                                overflow = content.title.overflow.mapCellTitleOverflow(),
                                onClick = content.title.onClick,
                                along = content.title.along.mapCellTitleAlong(),
                                alongSecond = content.title.alongSecond.mapCellTitleAlong(),
                                semanticsConfiguration = content.title.semanticsConfiguration
                            ),
                            subtitle = content.subtitle?.let { subtitle ->
                                TopBar.Middle.Cell.Middle.Text.Subtitle.remember(
                                    text = subtitle.text.asStringOrEmpty(),
                                    semanticsConfiguration = subtitle.semanticsConfiguration
                                )
                            },
                            semanticsConfiguration = content.semanticsConfiguration
                        )
                    }
                }

                TopBar.Middle.Cell(
                    left = leftAvatar,
                    middle = middleContent
                )
            }
            is Middle.Empty -> TopBar.Middle.Empty2

            is Middle.Search -> buildSearchMiddle(middle, blurContentView)
            is Middle.Custom -> CustomMiddle(middle)
        }
    }

    @Composable
    private fun buildLegoAfter(legoAfter: AfterSlot.Lego): TopBar.After {
        return TopBar.After(
            buildAfterMain(legoAfter.main).also {
                // The Rect is written during composition, so any reader of mainSlotRect sees the
                // bounds from the latest composition of this slot.
                mainSlotRect.value = it.bounds
                onToolbarEvent?.invoke(TopBarSlot.InnerSlot.MainSlot(it.bounds))
            },
            legoAfter.slot2?.let { extra ->  buildAfterMain(extra).also {
                extraSlotRect.value = it.bounds
                onToolbarEvent?.invoke(TopBarSlot.InnerSlot.ExtraSlot(it.bounds))
            } },
            legoAfter.slot3?.let { extra ->  buildAfterMain(extra).also {
                secondExtraSlotRect.value = it.bounds
                onToolbarEvent?.invoke(TopBarSlot.InnerSlot.SecondExtraSlot(it.bounds))
            } },
            legoAfter.slot4?.let { extra ->  buildAfterMain(extra).also {
                fourthSlotRect.value = it.bounds
                onToolbarEvent?.invoke(TopBarSlot.InnerSlot.FourthSlot(it.bounds))
            } }
        )
    }

    @Composable
    private fun TopBar.Before.IconType.buildLegoIconShadow(): IconShape? {
        val resId = when (this) {
            TopBar.Before.IconType.Dropdown -> IconDrawables.dropdownIcon
            TopBar.Before.IconType.Close -> IconDrawables.closeIcon
            TopBar.Before.IconType.Chevron -> IconDrawables.chevronIcon
            // The early return skips the remember call. If a type switches between Icon and
            // another value, the remembered call appears or disappears in composition.
            TopBar.Before.IconType.Icon -> return null
        }
        return rememberTopBarIconShadow(resId = resId)
    }
}
