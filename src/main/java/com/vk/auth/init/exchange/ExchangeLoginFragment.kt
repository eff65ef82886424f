/*
 * Shows the continue-as screen on top of the base profile carousel and forwards clicks on its
 * sign-in, sign-up, settings and optional fallback buttons to ExchangeLoginPresenter. The
 * presenter drives the view back through updateButtonText and setCarouselLocked. openSettings and
 * closeSettings fade the carousel into and out of configuring mode. The terms controller is built
 * in onViewCreated and destroyed in onDestroyView, so those two calls bracket each view instance.
 */
package com.vk.auth.init.exchange

import resources.LayoutIds
import resources.StringIds
import resources.ViewIds
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.transition.Fade
import com.vk.auth.init.carousel.BaseProfileCarouselFragment
import com.vk.auth.terms.TermsControllerNew
import com.vk.core.extensions.hide
import com.vk.core.extensions.invisible
import com.vk.core.extensions.setOnDebouncedClickListener
import com.vk.core.extensions.show
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.dto.auth.UserItem

/**
 * @see ExchangeLoginPresenter
 */
open class ExchangeLoginFragment : BaseProfileCarouselFragment<ExchangeLoginPresenter>(), ExchangeLoginView {

    private lateinit var useAnotherAccountButton: View
    /**
     * Nullable because the layout may lack this button, so every use goes through a safe call.
     */
    private var signUpButton: View? = null
    private lateinit var settingsButton: View

    private lateinit var settingsDoneButton: View
    private lateinit var disabledSettingsButtons: Group
    private lateinit var legalNotesView: TextView
    private lateinit var termsController: TermsControllerNew

    override fun getEventScreen() = SchemeStatSak.EventScreen.START_PROCEED_AS

    /////////////////////////////////////////////////
    //////////// STRUCTURE & LIFECYCLE //////////////
    /////////////////////////////////////////////////

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutIds.exchangeLogin, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        useAnotherAccountButton = view.findViewById(ViewIds.useAnotherAccountButton)
        useAnotherAccountButton.setOnDebouncedClickListener { presenter.onLoginClicked() }

        signUpButton = view.findViewById(ViewIds.signUpButton)
        signUpButton?.setOnDebouncedClickListener { presenter.onSignUpClicked() }

        settingsButton = view.findViewById(ViewIds.settingsButton)
        settingsButton.setOnClickListener { openSettings() }
        settingsDoneButton = view.findViewById(ViewIds.settingsDoneButton)
        settingsDoneButton.setOnClickListener { closeSettings() }
        disabledSettingsButtons = view.findViewById(ViewIds.disabledSettingsButtons)

        legalNotesView = view.findViewById(ViewIds.legalNotes)
        // Receives the continue button's text as it stands at this point, or an empty string when
        // the base class has no continue button.
        termsController = TermsControllerNew(presenter, legalNotesView, continueButton?.text?.toString().orEmpty())
        // The fallback button is optional, and when the layout has no such view nothing is bound.
        view.findViewById<View>(ViewIds.fallbackLoginButton)?.setOnDebouncedClickListener { presenter.onFallbackLogin() }
    }

    override fun onDestroyView() {
        // Released before the base teardown, mirroring its creation after super.onViewCreated.
        termsController.destroy()
        super.onDestroyView()
    }

    /////////////////////////////////////////////////
    //////////////// CONFIGURATION //////////////////
    /////////////////////////////////////////////////

    override fun setupView() {
        presenter.attachView(this)
    }

    override fun setCarouselLocked(isLocked: Boolean) {
        super.setCarouselLocked(isLocked)
        // Locking the carousel (isLocked = true) disables all three buttons, so no navigation can
        // start while it is locked; unlocking enables them again.
        val isButtonsEnabled = !isLocked
        useAnotherAccountButton.isEnabled = isButtonsEnabled
        signUpButton?.isEnabled = isButtonsEnabled
        settingsButton.isEnabled = isButtonsEnabled
    }

    override fun updateButtonText(users: List<UserItem>, index: Int) {
        // With three users and index 1 the label names users[1]. With zero or one user the generic
        // label is used and index is ignored. With two or more users, index must lie within the
        // list.
        continueButton?.text = if (users.size > 1) {
            getString(StringIds.continueAsUser, users[index].name)
        } else {
            getString(StringIds.continueLabel)
        }
    }

    protected open fun openSettings() {
        // Must run before the visibility changes below so that they animate as a fade. It casts
        // the root view, so call this only while the view exists.
        TransitionManager.beginDelayedTransition(
            view as ViewGroup,
            TransitionSet()
                .addTransition(Fade())
                .excludeTarget(userCarousel, true)
                .excludeChildren(userCarousel, true)
        )
        userCarousel.setConfiguring(true)
        disabledSettingsButtons.hide()
        settingsDoneButton.show()
    }

    protected open fun closeSettings() {
        // Uses the same transition as openSettings and reverses its three changes in the same
        // order.
        TransitionManager.beginDelayedTransition(
            view as ViewGroup,
            TransitionSet()
                .addTransition(Fade())
                .excludeTarget(userCarousel, true)
                .excludeChildren(userCarousel, true)
        )
        userCarousel.setConfiguring(false)
        disabledSettingsButtons.show()
        settingsDoneButton.invisible()
    }

    /////////////////////////////////////////////////
    //////////////// PRESENTATION ///////////////////
    /////////////////////////////////////////////////

    override fun createPresenter(savedInstanceState: Bundle?) = ExchangeLoginPresenter(savedInstanceState)

}
