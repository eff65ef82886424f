/*
 * Shows a full-screen, non-draggable bottom sheet that steps through onboarding pages in a pager
 * with swiping disabled, so only the primary button or a tab selection changes the index. The
 * steps are read from parcelable arguments that Builder puts in place, and each step is given its
 * button texts. updateStep moves the pager and sets the texts, and it finishes the flow once the
 * index passes the last step. The finished flag picks the callback: onFinish after the last step,
 * onSkip from the secondary button, otherwise onDismiss when the sheet closes.
 */
package com.vk.superapp.browser.ui.onboarding

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import browserres.Ids
import browserres.Layouts
import browserres.Strings
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.vk.core.extensions.getColorFromAttr
import com.vk.core.extensions.getDrawableWithTint
import com.vk.core.extensions.onClick
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.bottomsheet.internal.ContentSnapStrategy
import com.vk.superapp.base.js.bridge.data.OnboardingModalArguments
import com.vk.superapp.base.js.bridge.data.OnboardingModalCallback
import sheets.SheetInitializer
import uikitres.Attrs
import uikitres.Drawables

internal class OnboardingModalBottomSheet : ModalBottomSheet() {
    /**
     * If the arguments are missing, the step list is empty, so the first updateStep sees 0 >= 0
     * and immediately calls onFinish and dismisses.
     */
    private val argumentsLazy by lazy {
        arguments?.getParcelable<OnboardingModalArguments>(OnboardingModalArguments::class.simpleName)
            ?: OnboardingModalArguments(steps = emptyList())
    }
    /**
     * For example, with 3 steps, indices 0 and 1 get the "next" primary text and index 2 gets
     * "done"; every step gets the skip text as its secondary text.
     */
    private val stepsLazy by lazy {
        argumentsLazy.steps.mapIndexed { index, step ->
            if (index == argumentsLazy.steps.size - 1) {
                step.copy(primaryText = getString(Strings.onboarding_done), secondaryText = getString(Strings.onboarding_skip))
            } else {
                step.copy(primaryText = getString(Strings.onboarding_next), secondaryText = getString(Strings.onboarding_skip))
            }
        }
    }
    private var titleView: TextView? = null
    private var descriptionView: TextView? = null
    private var tabLayout: TabLayout? = null
    private var pager: ViewPager2? = null
    private val pagerAdapter = OnboardingPagerAdapter()
    /**
     * Ranges from 0 to the step count; reaching the count means the flow is done.
     */
    private var currentIndex = 0
    private var callback: OnboardingModalCallback? = null
    /**
     * Set before any dismissal that has already reported its outcome, so onDismiss does not report
     * a second one.
     */
    private var finished = false
    /**
     * Called after every index change; this single place decides between finishing and showing a
     * step.
     */
    private fun updateStep() {
        if (currentIndex >= stepsLazy.size) {
            finished = true
            callback?.onFinish()
            dismiss()
        } else {
            val step = stepsLazy[currentIndex]
            pager?.setCurrentItem(currentIndex, true)
            titleView?.text = step.primaryText
            descriptionView?.text = step.secondaryText
        }
    }
    private fun configureTab(tab: TabLayout.Tab, i: Int) {}

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any configuration change closes the sheet, and onDismiss then reports a dismissal unless
        // the flow had finished.
        dismiss()
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        SheetInitializer(this)
        val dialog = super.onCreateDialog(savedInstanceState)
        tabLayout = dialog.findViewById(Ids.tabs)
        pager = dialog.findViewById<ViewPager2>(Ids.pager).also {
            it.adapter = pagerAdapter
            // Keeps two pages on each side of the current one, so neighbouring step images start
            // loading early.
            it.offscreenPageLimit = 2
            pagerAdapter.setSteps(stepsLazy)
            // With swiping off, pages move only through setCurrentItem in updateStep.
            it.isUserInputEnabled = false
        }
        tabLayout?.also {
            // The mediator creates one tab per adapter item; configureTab sets no text or icon on
            // them.
            TabLayoutMediator(tabLayout!!, pager!!, this::configureTab).attach()
        }
        tabLayout?.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // A tab tap jumps to that step; the tab selection caused by setCurrentItem
                    // arrives with the same index, so updateStep just shows the same step again.
                    currentIndex = tabLayout?.selectedTabPosition ?: 0
                    updateStep()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    // no op
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                    // no op
                }
            })
        // Hides the page indicator when there are zero or one steps.
        tabLayout?.visibility = if (stepsLazy.size <= 1) View.GONE else View.VISIBLE
        titleView = dialog.findViewById<TextView>(Ids.primary_button)!!.also {
            it.onClick {
                // On the last step, the index becomes equal to the step count, so updateStep calls
                // onFinish.
                currentIndex += 1
                updateStep()
            }
        }
        descriptionView = dialog.findViewById<TextView>(Ids.secondary_button)!!.also {
            it.onClick {
                finished = true
                // Reports the zero-based index of the step the user skipped from.
                callback?.onSkip(currentIndex)
                dialog.dismiss()
            }
        }
        // Shows the first step when the dialog is created.
        updateStep()
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!finished) {
            callback?.onDismiss()
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // If any step has neither a local image nor a URL, the sheet closes and reports onDismiss
        // once, since finished is set before dismiss.
        val args = arguments ?: return
        args.getParcelable<OnboardingModalArguments>(OnboardingModalArguments::class.simpleName)
            ?.also { parcelable ->
                // Stays open only while every step has a local image or an image URL
                if (parcelable.steps.all { it.localImage != null || it.imageUrl != null }) {
                    return@also
                }
                finished = true
                callback?.onDismiss()
                dismiss()
            }
    }

    /**
     * Configures the base sheet and builds the fragment, passing the steps through its arguments
     * and the callback directly.
     */
    class Builder(
        private val arguments: OnboardingModalArguments,
        context: Context,
        private val callback: OnboardingModalCallback,
    ) : ModalBottomSheet.Builder(context) {
        /**
         * Tints the sheet background drawable with the theme's background colour; if the drawable
         * is null, no background is set.
         */
        private fun applyBackground(builder: ModalBottomSheet.Builder, context: Context) {
            val color = context.getColorFromAttr(Attrs.background_color)
            context.getDrawableWithTint(Drawables.bottom_sheet_background, color)
                ?.also { builder.setBackground(it) }
        }

        override fun create(): ModalBottomSheet {
            val content = LayoutInflater.from(context).inflate(Layouts.onboarding_modal, null, false)
            val arguments = Bundle().also {
                // Uses the class simple name as the key, the same key the sheet uses to read the
                // arguments back.
                it.putParcelable(
                    OnboardingModalArguments::class.simpleName,
                    this@Builder.arguments
                )
            }
            applyBackground(this, context)
            setCustomView(content)
                .withoutToolbar()
                .setDraggable(false)
                .setFullscreen(true)
                .setShowDismissButton(false)
                .setContentTopPadding(0)
                .setContentBottomPadding(0)
                .setDismissOnOutsideTouch(true)
                .setContentSnapStrategy(ContentSnapStrategy(content))
                .setConfig(ConfigItemCard())
                .setOnShowListener(OnboardingShowListener)
            return OnboardingModalBottomSheet().also {
                it.arguments = arguments
                it.callback = callback
            }
        }
    }
}
