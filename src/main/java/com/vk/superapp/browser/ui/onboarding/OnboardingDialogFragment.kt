/*
 * Shows a bottom sheet that walks the user through onboarding steps and reports to an
 * AuthDialogListener how the sheet was left. OnboardingDialogBuilder styles the sheet and passes
 * the steps in an arguments bundle, and onCreateDialog then wires up the pager, the tabs and two
 * buttons. currentStepIndex is the shared cursor: next clicks and tab selection move it, and
 * showCurrentStep pushes it to the pager and the button labels. Stepping past the end reports
 * onFinish, the done button reports onSelected, and any other close reports onDismiss.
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
import browserres.LayoutIds
import browserres.StringRes
import browserres.ViewIds
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.browser.support.applyPadding
import com.vk.core.extensions.getTintedDrawable
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.ui.bottomsheet.BottomSheet
import com.vk.core.ui.bottomsheet.internal.ViewContentHeightSheet
import com.vk.superapp.base.js.bridge.data.OnboardingModalArguments
import com.vk.superapp.base.js.bridge.data.OnboardingStep
import app.authevents.AuthDialogListener
import sdk.ui.VkSdkDialogFragmentAttacher
import app.resids.BackgroundRes
import app.resids.ResourceIds

class OnboardingDialogFragment : BottomSheet() {

    /**
     * Read under the class's simple name, the key the builder writes. With no arguments the list
     * is empty, and the sheet finishes as soon as it is shown.
     */
    private val modalArguments: OnboardingModalArguments by lazy {
        arguments?.getParcelable<OnboardingModalArguments>(
            OnboardingModalArguments::class.simpleName
        ) ?: OnboardingModalArguments(emptyList())
    }
    private var stepPager: ViewPager2? = null
    private var tabLayout: TabLayout? = null
    private var titleView: TextView? = null
    private var descriptionView: TextView? = null
    private var currentStepIndex = 0
    /**
     * Set only by the builder, never from the arguments bundle; every call on it is null-safe.
     */
    private var dialogCallback: AuthDialogListener? = null
    /**
     * Marks that an outcome was already reported, so onDismiss does not also report a plain
     * dismissal.
     */
    private var completed = false
    /**
     * Lazy because buildSteps needs getString, so it is first read in onCreateDialog, once the
     * fragment is attached.
     */
    private val steps: List<OnboardingStep> by lazy(::buildSteps)
    private val adapter = OnboardingStepAdapter()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any configuration change closes the sheet, which is reported as a plain dismissal unless
        // a step already completed it.
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        VkSdkDialogFragmentAttacher(this)
        val dialog = super.onCreateDialog(savedInstanceState)
        tabLayout = dialog.findViewById(ViewIds.tabs)
        val pager: ViewPager2 = dialog.findViewById(ViewIds.stepPager)
        pager.adapter = adapter
        // Keeps up to two pages on each side bound, so nearby steps start loading their images
        // early.
        pager.offscreenPageLimit = 2
        adapter.submitSteps(steps)
        // Swiping is off; pages change only through the next button or tab taps.
        pager.isUserInputEnabled = false
        tabLayout?.let {
            TabLayoutMediator(it, pager, ::configureTab).attach()
        }
        stepPager = pager
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Also fires when the mediator follows a pager move, so the index tracks the
                // selected tab.
                currentStepIndex = tabLayout?.selectedTabPosition ?: 0
                showCurrentStep()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit

        })
        tabLayout?.visibility = if (steps.size <= 1) View.GONE else View.VISIBLE
        // titleView holds the next button and descriptionView below holds the done button;
        // showCurrentStep puts the step's positive and negative button texts into them.
        titleView = dialog.findViewById<TextView>(ViewIds.nextButton)!!.apply {
            setThrottledClickAction(::onNextClick)
        }
        descriptionView = dialog.findViewById<TextView>(ViewIds.doneButton)!!.apply {
            setThrottledClickAction { onDoneClick(dialog, it) }
        }
        showCurrentStep()
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!completed) dialogCallback?.onDismiss()
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val steps = arguments?.getParcelable<OnboardingModalArguments>(
            OnboardingModalArguments::class.simpleName
        )?.steps
        // Closes the sheet when some restored step has neither a blob nor a url (blob is not parceled)
        if (steps != null && steps.any { it.blob == null && it.url == null }) {
            dialogCallback?.onDismiss()
            // Set before dismiss so the onDismiss override does not report the dismissal twice.
            completed = true
            dismiss()
        }
    }

    class OnboardingDialogBuilder(
        private val arguments: OnboardingModalArguments,
        context: Context,
        private val dialogCallback: AuthDialogListener
    ) : BottomSheet.Builder(context) {

        private fun resetPadding(view: View) {
            view.applyPadding(0, 0, 0, 0)
        }

        private fun configureSheet(view: View) {
            setCustomView(view).withoutToolbar()
                .setHandleVisible(false)
                .setFullWidth(true)
                .setToolbarVisible(false)
                .setContentTopPadding(0)
                .setContentBottomPadding(0)
                .setExpandOnShow(true)
                .setHeightStrategy(ViewContentHeightSheet(view))
                .setBottomSheetListener(OnboardingSheetCallback())
                .setContentViewConfigurator(::resetPadding)
        }

        override fun createBottomSheet(): BottomSheet {
            val onboardingLayout = LayoutInflater.from(context()).inflate(LayoutIds.onboardingSheet, null, false)
            val args = Bundle()
            args.putParcelable(OnboardingModalArguments::class.simpleName, arguments)
            val builderContext = context()
            // Tints the sheet background with the theme colour; if the drawable is null, no
            // background is set here.
            val tintColor = builderContext.resolveColor(ResourceIds.sheetBackgroundColor)
            val backgroundRes = builderContext.getTintedDrawable(BackgroundRes.sheetBackground, tintColor)
            backgroundRes?.let { setBackgroundDrawable(it) }
            configureSheet(onboardingLayout!!)
            val fragment = OnboardingDialogFragment()
            fragment.arguments = args
            fragment.dialogCallback = dialogCallback
            return fragment
        }
    }

    private fun onDoneClick(dialog: Dialog, view: View) {
        completed = true
        // Reports the index of the step on screen, e.g. 1 when the done button is pressed on the
        // second step.
        dialogCallback?.onSelected(currentStepIndex)
        dialog.dismiss()
    }

    private fun onNextClick(view: View) {
        currentStepIndex++
        showCurrentStep()
    }

    private fun showCurrentStep() {
        // With three steps, next on index 2 (the last step, labelled finish) makes the index 3,
        // equal to the size, so the flow finishes.
        if (currentStepIndex >= steps.size) {
            completed = true
            dialogCallback?.onFinish()
            dismiss()
            return
        }
        val step = steps[currentStepIndex]
        stepPager?.setCurrentItem(currentStepIndex, true)
        titleView?.text = step.positiveButtonText
        descriptionView?.text = step.negativeButtonText
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {

    }

    private fun buildSteps(): List<OnboardingStep> {
        // Every step gets the close text. The last step gets finish as its positive label and the
        // rest get next, so a lone step shows finish at once.
        return modalArguments.steps.mapIndexed { index, step ->
            if (index == modalArguments.steps.size - 1) {
                step.copy(
                    positiveButtonText = getString(StringRes.onboardingFinish),
                    negativeButtonText = getString(StringRes.onboardingClose)
                )
            } else {
                step.copy(
                    positiveButtonText = getString(StringRes.onboardingNext),
                    negativeButtonText = getString(StringRes.onboardingClose)
                )
            }
        }
    }
}
