package com.vk.superapp.browser.internal.ui.menu.action

import android.content.Context
import com.vk.core.ui.bottomsheet.BottomSheet
import com.vk.core.ui.bottomsheet.BottomSheetDialog2
import com.vk.core.ui.bottomsheet.internal.SheetHeightCalculator

/**
 * Creates the bottom sheet builder and the menu content used by [DefaultSheetContent].
 */
interface MenuBuilderFactory {

    /**
     * Creates a new [BottomSheet.Builder] for showing the bottom sheet.
     *
     * @param context The context to use for the bottom sheet.
     * @param tracker The listener for bottom sheet show and hide events.
     * @return A new [BottomSheet.Builder] instance.
     */
    fun createBuilder(
        context: Context,
        tracker: BottomSheetDialog2.Listener,
    ): BottomSheet.Builder {
        // Default builder. Implementations may override it, but DefaultSheetContent then still
        // applies its own configuration on top.
        return BottomSheet.Builder(context, tracker)
    }

    /**
     * Creates the adapter showing the menu items.
     *
     * @param listener The listener for menu actions.
     * @param onboarding The onboarding source for the menu.
     * @return A [BaseActionAdapter] instance for the menu.
     */
    fun createPresenter(
        listener: ActionMenuListener,
        onboarding: OnboardingSource?,
    ): BaseActionAdapter

    /**
     * Returns the context used to build the sheet. DefaultSheetContent also keeps it for its
     * tablet checks and for MenuSnapStrategy.
     */
    fun wrapContext(context: Context): Context

    /**
     * Called after the common builder setup and before the insets and fullscreen settings are
     * applied.
     */
    fun configure(
        builder: BottomSheet.Builder,
        contentSnapStrategy: SheetHeightCalculator,
    )
}
