/*
 * Shows the saved accounts in a profile carousel and passes the user's actions to a presenter of
 * type P. The presenter drives the screen through the CarouselView methods: it sends the user
 * list, the selection, highlighted users and lock states, and this fragment applies them to the
 * carousel and the continue button. onViewCreated sets up the carousel, the button listener and
 * uiRouter, and only then calls setupView. onDestroyView undoes that setup and tells the presenter
 * that the view is gone.
 */
package com.vk.auth.init.carousel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vk.auth.base.BaseAuthFragment2
import com.vk.auth.ui.carousel.UserCarouselView
import com.vk.auth.utils.AuthUtils
import com.vk.core.dialogs.alert.base.VkBaseAlertDialog
import com.vk.core.extensions.onClick
import com.vk.superapp.api.dto.auth.UserItem
import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.core.ui.EventResult
import resources.LayoutIds
import resources.StringIds
import resources.ViewIds

/**
 * Фрагмент авторизации через карусель профилей
 */
abstract class BaseProfileCarouselFragment<P : CarouselPresenter<*>> : BaseAuthFragment2<P>(), CarouselView {

    /**
     * Passed as the first argument to UserCarouselView.setup in onViewCreated; subclasses override
     * it to change how the carousel is set up.
     */
    protected open val isCarouselEnabled: Boolean = true

    /**
     * Assigned in onViewCreated, so the CarouselView methods that use it throw
     * UninitializedPropertyAccessException if the presenter calls them before the view exists.
     */
    protected lateinit var userCarousel: UserCarouselView

    protected lateinit var uiRouter: EventResult

    override fun setCarouselLocked(locked: Boolean) {
        userCarousel.setLocked(locked)
    }

    protected open fun updateButtonText(users: List<UserItem>, selectedIndex: Int) {
        // The index is not checked, so an index outside the list throws; a missing continue button
        // makes this a no-op.
        continueButton?.text = getString(StringIds.continueAsUser, users[selectedIndex].name)
    }

    override fun setButtonLocked(locked: Boolean) {
        // The button is disabled while locked and enabled again when the lock is released.
        continueButton?.isEnabled = !locked
    }

    override fun updateSelectedUser(users: List<UserItem>, selectedIndex: Int) {
        updateButtonText(users, selectedIndex)
    }

    override fun showUsers(users: List<UserItem>, selectedIndex: Int) {
        userCarousel.showUsers(users, selectedIndex)
    }

    override fun highlightUser(user: UserItem) {
        userCarousel.updateUser(user)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(LayoutIds.profileCarouselFragment, container, false)

    override fun onDestroyView() {
        // Teardown runs in this order: detach the click listener, release the carousel, notify the
        // presenter, and call super last.
        continueButton?.setOnClickListener(null)
        userCarousel.release()
        presenter.onViewDestroyed()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AuthUtils.initWithContext(view.context)
        userCarousel = view.findViewById<UserCarouselView>(ViewIds.userCarousel).apply {
            // The first callback reports every selection change to the presenter. The second asks
            // for confirmation in a dialog, and only the positive button forwards the users and
            // index; cancel just closes the dialog.
            setup(isCarouselEnabled, { users, selectedIndex ->
                presenter.onSelectedUserChanged(users, selectedIndex)
            }, { users, selectedIndex ->
                VkBaseAlertDialog.Builder(requireContext())
                    .setTitle(StringIds.userDialogTitle)
                    .setMessage(StringIds.userDialogMessage)
                    .setPositiveButton(StringIds.userDialogConfirm) { _, _ ->
                        presenter.onUserDialogConfirmed(users, selectedIndex)
                    }
                    .setNegativeButton(StringIds.userDialogCancel, null)
                    .show()
            })
        }
        continueButton?.onClick {
            presenter.onContinue()
        }
        // Built from requireActivity, so it is recreated for each new view and is only valid while
        // the fragment is attached.
        uiRouter = EventResult(SuperAppBridge.uiRouterBridge().createUiHandle(requireActivity(), false))
        // Runs last, so subclass setup can rely on userCarousel, the button listener and uiRouter
        // being ready.
        setupView()
    }

    protected abstract fun setupView()
}
