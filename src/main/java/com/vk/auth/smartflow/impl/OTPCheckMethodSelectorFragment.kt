/*
 * Shows code verification with an extra messenger code panel inflated from a view stub.
 * onViewCreated picks the stub layout for the current design and builds the panel before the base
 * setup runs, and setupViews attaches the presenter. Each code state goes through showCodeState,
 * which binds the panel for messenger states and hides it otherwise. Toolbar and backgrounds are
 * restyled only in the old design. setLocked mirrors the lock onto the panel's action.
 */
package com.vk.auth.smartflow.impl

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import com.vk.auth.smartflow.impl.base.otp.CodeVerificationFragment
import com.vk.auth.suspicious_auth.SuspiciousAuthComponent
import com.vk.auth.verification.base.states.MethodSelectorCodeState
import di.fragmentDiContext
import g8.LayoutIds
import g8.ViewIds
import ui.auth.toolbar.MaxMessengerCodeView
import ui.auth.toolbar.ToolbarStyler

class OTPCheckMethodSelectorFragment : CodeVerificationFragment<SubtitleStyle>(),
    OTPCheckMethodSelectorView {

    private var checkMethodView: MaxMessengerCodeView? = null
    private var contentView: View? = null

    /**
     * Built on first use, which only happens in the old-design branches of showCodeState.
     */
    private val animator: ToolbarStyler by lazy { createAnimator() }
    private fun createAnimator(): ToolbarStyler = ToolbarStyler()

    /**
     * startForResult sends the presenter's activity launches through this fragment, and the
     * suspicious-auth flow comes from the fragment's DI context.
     */
    override fun createPresenter(savedInstanceState: Bundle?): SubtitleStyle = OTPCheckMethodSelectorPresenter(
        verificationInfo = verificationMethodState,
        state = savedInstanceState,
        authString = authString,
        presenterInfo = presenterInfo,
        startForResult = { intent, requestCode ->
            startActivityForResult(intent, requestCode)
        },
        authFlow = fragmentDiContext().get(SuspiciousAuthComponent::class).authFlow,
    )

    override fun setLocked(lock: Boolean) {
        super.setLocked(lock)
        // checkMethodView is null before onViewCreated and after onDestroyView, so at those times
        // the lock reaches only the base class.
        checkMethodView?.setActionEnabled(!lock)
    }

    override fun showCodeState(codeState: MethodSelectorCodeState) {
        super.showCodeState(codeState)
        when (codeState) {
            is MethodSelectorCodeState.MaxMessenger -> {
                // The old design restyles the toolbar and hides the backgrounds while this state is shown
                if (!isNewDesign) {
                    animator.stylizeToolbar(toolbar(), appBarLayout(), authErrorChecks())
                    animator.hideBackgrounds(backgroundImage(), backgroundView(), contentView)
                }
                checkMethodView?.bind(codeState)
            }

            else -> {
                // Any other state, Loading included, hides the panel and undoes the old-design
                // restyling.
                checkMethodView?.hide()
                if (!isNewDesign) {
                    animator.restoreToolbar(toolbar(), appBarLayout(), authErrorChecks())
                    animator.showBackgrounds(backgroundImage(), backgroundView(), contentView)
                }
            }
        }
    }

    override fun setupViews() {
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        checkMethodView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewStub = view.findViewById<ViewStub>(ViewIds.maxMessengerStub)
        // The layout has to be set before the stub inflates, and the same design flag is passed on
        // as isLego.
        viewStub.setLayoutResource(if (isNewDesign) LayoutIds.maxMessengerCodeNewDesign else LayoutIds.maxMessengerCode)
        checkMethodView = MaxMessengerCodeView(viewStub, maxMessengerDelegate, isLego = isNewDesign)
        contentView = view.findViewById(ViewIds.contentContainer)
        super.onViewCreated(view, savedInstanceState)
    }

}
