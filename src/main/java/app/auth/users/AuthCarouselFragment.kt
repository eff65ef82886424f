/*
 * Hosts the saved-accounts carousel screen. onViewCreated finds and configures the carousel and
 * the other views, then calls onCarouselReady as its last step. The UserListView methods mostly
 * forward to userCarousel or change the text of the g9() view. User taps and removal confirmations
 * go back out as calls on j9(). userCarousel and cardHolder are lateinit, so they may only be used
 * between onViewCreated and onDestroyView.
 */
package app.auth.users

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vk.auth.base.x0_2
import com.vk.auth.ui.carousel.UserCarouselView
import com.vk.auth.utils.g_2
import com.vk.core.dialogs.alert.base.c_2
import com.vk.core.extensions.j
import com.vk.emailactualization.api.di.EmailActualizationComponent
import com.vk.phoneactualization.api.di.PhoneActualizationComponent
import com.vk.superapp.api.dto.auth.UserItem
import com.vk.superapp.bridges.u
import com.vk.superapp.core.ui.l_2
import di.fragmentDiContext
import g8.LayoutIds
import g8.ResourceIds
import g8.ViewIds

abstract class AuthCarouselFragment<P : UserSelectionView<*>> : x0_2<P>(),
    UserListView {

    /**
     * Assigned in onViewCreated; reading it earlier, or in onDestroyView when onViewCreated never
     * ran, throws UninitializedPropertyAccessException.
     */
    protected lateinit var userCarousel: UserCarouselView

    protected lateinit var cardHolder: l_2

    /**
     * Both flags are read once, when onViewCreated passes them to userCarousel.c, so changing what
     * they return later does not reconfigure an existing carousel.
     */
    protected open val isCarouselEnabled: Boolean = true

    protected open val isAddAccountHidden: Boolean
        get() = false

    /**
     * Called last in onViewCreated, so implementations can already use userCarousel and
     * cardHolder.
     */
    protected abstract fun onCarouselReady()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.userCarouselFragment, container, false)
    }

    override fun onDestroyView() {
        val button = g9()
        button?.setOnClickListener(null)

        userCarousel.j()
        j9().c()

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both actualization controllers receive the host activity before the carousel is set up.
        fragmentDiContext.get(PhoneActualizationComponent::class)
            .controller
            .setActivity(activity)

        fragmentDiContext.get(EmailActualizationComponent::class)
            .controller
            .attach(activity)

        g_2.e(view.context)

        userCarousel = view.findViewById<UserCarouselView>(ViewIds.userCarousel).apply {
            // The carousel gets onUserClicked and showRemoveDialog as callbacks, and each receives
            // the list and a position.
            c(
                isCarouselEnabled,
                isAddAccountHidden,
                ::onUserClicked,
                ::showRemoveDialog
            )
        }

        g9()?.apply {
            j { button ->
                onContinueClicked(button)
            }
            setMaxLines(1)
            setEllipsize(TextUtils.TruncateAt.END)
        }

        cardHolder = l_2(
            u().r(requireActivity(), false)
        )

        view.findViewById<View>(ViewIds.secondaryButton)
            ?.apply {
                // Visibility is decided once, from q9().isAvailable() at creation, and is not
                // checked again later.
                visibility = if (q9().isAvailable()) View.VISIBLE else View.GONE
                setOnClickListener { onOtherAccountClicked(it) }
            }

        onCarouselReady()
    }

    /**
     * Delegates to hideLoading on j9(); in UserCarouselPresenter that method logs in with the
     * selected user, or reloads the list when no user matches.
     */
    private fun onContinueClicked(view: View) {
        j9().hideLoading()
    }

    private fun onOtherAccountClicked(view: View) {
        q9().open(requireContext(), q2())
    }

    override fun onUserSelected(user: UserItem) {
        userCarousel.m(user)
    }

    /**
     * Throws IndexOutOfBoundsException when position is outside users; the text is set only when
     * g9() returns a view.
     */
    protected open fun showSelectedUser(users: List<UserItem>, position: Int) {
        g9()?.apply {
            val userName = users[position].c()
            setText(getString(ResourceIds.continueAsUser, userName))
        }
    }

    override fun showUsersAndSelect(users: List<UserItem>, position: Int) {
        userCarousel.l(users, position)
    }

    override fun showUsers(users: List<UserItem>, position: Int) {
        showSelectedUser(users, position)
    }

    /**
     * Only the g9() view is disabled here; the carousel has its own lock in setCarouselLocked.
     */
    override fun setFormLocked(locked: Boolean) {
        g9()?.apply {
            isEnabled = !locked
        }
    }

    override fun setCarouselLocked(locked: Boolean) {
        userCarousel.h(locked)
    }

    private fun onUserClicked(users: List<UserItem>, position: Int) {
        j9().showAccounts(users, position)
    }

    /**
     * The negative button has no listener, so cancelling leaves the list untouched; only the
     * positive button reaches onRemoveConfirmed, with the same list and position.
     */
    private fun showRemoveDialog(users: List<UserItem>, position: Int) {
        val context = requireContext()
        c_2.a_2(context)
            .setTitle(ResourceIds.removeUserTitle)
            .setMessage(ResourceIds.removeUserMessage)
            .setPositiveButton(ResourceIds.removeUserConfirm) { _, _ ->
                onRemoveConfirmed(users, position)
            }
            .setNegativeButton(ResourceIds.removeUserCancel, null)
            .show()
    }

    private fun onRemoveConfirmed(users: List<UserItem>, position: Int) {
        j9().removeUser(users, position)
    }
}
