/*
 * Shows an account-picker screen as a list of saved users plus an add-account entry, and passes
 * each tap to an ExchangeLoginPresenter2 built from the fragment arguments. createArguments stores
 * the MultiAccountData and the close-button flag under the keys that createPresenter and
 * onViewCreated read back. onViewCreated binds the views, wires the adapter and scroll listeners,
 * and then attaches the presenter. From then on, updateUsers and removeUser feed the adapter, and
 * setProgressVisible shows or dismisses a blocking dialog. Removing an account asks for
 * confirmation first, and scrolling fades the toolbar title in as the large title slides under the
 * toolbar.
 */
package com.vk.auth.init.exchange2

import resources.LayoutIds
import resources.StringIds
import resources.ViewIds
import source.DiSource
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.base.BaseAuthFragment2
import com.vk.auth.init.exchange.ExchangeLoginView
import com.vk.auth.main.AuthStatSender
import com.vk.auth.screendata.MultiAccountData
import com.vk.superapp.ui.toolbar.VkAuthToolbar
import com.vk.core.extensions.getViewRect
import com.vk.core.extensions.makeVisible
import com.vk.di.ComponentResolver
import com.vk.di.context.DiContexts
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.superapp.api.dto.auth.UserItem
import com.vk.superapp.core.ui.VkAndroidDialog
import com.vk.superapp.multiaccount.api.MultiAccountApi

class ExchangeLoginFragment2 : BaseAuthFragment2<ExchangeLoginPresenter2>(), ExchangeLoginView, DiSource {
    
    private lateinit var titleToolbar: TextView
    private lateinit var closeIconView: ImageView
    private lateinit var title: TextView
    private lateinit var recycler: RecyclerView
    private lateinit var scrollView: NestedScrollView
    /**
     * The progress dialog is created in onViewCreated, so setProgressVisible must not be called
     * before the view exists.
     */
    private lateinit var dialogHolder: VkAndroidDialog
    private lateinit var userAdapter: UserAdapter

    override fun createPresenter(savedInstanceState: Bundle?): ExchangeLoginPresenter2 {
        // requireArguments throws if the fragment has no arguments, and the !! throws if nothing
        // is stored under multiaccData, so the fragment must be built with createArguments.
        val multiAccData: MultiAccountData = requireArguments().getParcelable("multiaccData")!!
        // Analytics come from the MultiAccountApi component resolved in this fragment's DI
        // context, and the presenter uses them for its tap events.
        val getmultiAccountAnalytics = ComponentResolver.resolve(DiContexts.of(this), MultiAccountApi::class).getAnalytics()
        return ExchangeLoginPresenter2(
            savedInstanceState,
            multiAccData.getUsersToFilter(),
            getmultiAccountAnalytics
        )
    }

    override fun showMessage(userName: String?, userIcon: String?) {
        super<ExchangeLoginView>.showMessage(userName, userIcon)
    }
    
    override fun setProgressVisible(visible: Boolean) {
        when (visible) {
            true -> dialogHolder.show()
            false -> dialogHolder.dismiss()
        }
    }
    
    override fun setButtonsLocked(locked: Boolean) {
    }

    override fun showAccounts(users: List<UserItem>, selectedIndex: Int) {
    }

    override fun updateUsers(users: List<UserItem>, selectedIndex: Int) {
        userAdapter.setUsers(users)
    }

    override fun removeUser(user: UserItem) {
        userAdapter.removeUser(user)
    }
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutIds.exchangeLoginFragment2, container, false)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(view.findViewById<VkAuthToolbar>(ViewIds.toolbar))
        closeIconView = view.findViewById<ImageView>(ViewIds.closeIcon)
        title = view.findViewById<TextView>(ViewIds.title)
        titleToolbar = view.findViewById<TextView>(ViewIds.titleToolbar)
        recycler = view.findViewById<RecyclerView>(ViewIds.recycler)
        scrollView = view.findViewById<NestedScrollView>(ViewIds.scrollView)
        val footerLayout = view.findViewById<LinearLayout>(ViewIds.footerLayout)
        val context = requireContext()
        dialogHolder = VkAndroidDialog(context)
        recycler.layoutManager =
            LinearLayoutManager(
                this.context,
                LinearLayoutManager.VERTICAL,
                false
            )
        // With no item animator, setUsers and removeUser change rows in place without RecyclerView
        // animations.
        recycler.itemAnimator = null
        // A user tap logs in as that user with AVATAR_BUTTON as the stat element, and a remove tap
        // only opens a confirmation dialog.
        val listener =
            object : UserAdapter.UserAdapterListener {
                override fun onAddAccountClick() {
                    presenter.onLoginClicked()
                }

                override fun onUserClick(userId: UserItem) {
                    presenter.loginWithUser(
                        userId,
                        AuthStatSender.Element.AVATAR_BUTTON
                    )
                }

                override fun onUserRemoveClick(userId: UserItem) {
                    showLogoutConfirmation(userId)
                }
            }
        userAdapter = UserAdapter(listener)
        scrollView.setOnScrollChangeListener(
            object : NestedScrollView.OnScrollChangeListener {
                override fun onScrollChange(
                    v: NestedScrollView,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
                ) {
                    updateToolbarAlpha()
                }
            }
        )
        // If the arguments or the flag are missing, the result is false and the close icon is left
        // untouched.
        if (arguments?.getBoolean("showCloseButton") ?: false) {
            val imgClose = closeIconView
            makeVisible(imgClose)
            closeIconView.setOnClickListener { activity?.onBackPressed() }
        }
        recycler.adapter = userAdapter
        // The adapter and the dialog are assigned before attachView, so any view callback made
        // after this point finds its lateinit fields set. The final updateToolbarAlpha call sets
        // the starting alpha before the first scroll.
        presenter.attachView(this)
        updateToolbarAlpha()
    }

    private fun showLogoutConfirmation(userItem: UserItem) {
        // The entry is marked in the presenter before the dialog opens, which also records a
        // drop-account tap. Confirming calls loginAsUser, which the presenter records as a
        // FULL_LOGOUT with a drop-account reason.
        presenter.selectUserEntry(userItem)
        val string = getString(StringIds.dropAccountTitle)
        val string2 = getString(StringIds.dropAccountMessage)
        val string3 = getString(StringIds.dropAccountConfirm)
        showCustomDialog(
            string,
            string2,
            string3,
            {
                presenter.loginAsUser(userItem)
            },
            getString(StringIds.dropAccountCancel)
        )
    }

    // Fades the toolbar title in while the large title scrolls underneath the toolbar.
    private fun updateToolbarAlpha() {
        // For example, a toolbar title bottom of 100, a large-title top of 70 and a title height
        // of 40 give (100-70)/40 = 0.75. A top of 40 gives 1.5, which is clamped to 1, and any top
        // at or below 100 leaves the alpha at 0.
        val rToolbar = getViewRect(titleToolbar)
        val rLarge = getViewRect(title)
        if (rLarge.top < rToolbar.bottom) {
            var alpha = (rToolbar.bottom - rLarge.top).toFloat() / (titleToolbar.height).toFloat()
            if (alpha > 1) alpha = 1f
            titleToolbar.alpha = alpha
        } else {
            titleToolbar.alpha = 0f
        }
    }

    override fun getEventScreen(): EventScreen {
        return EventScreen.MULTI_ACC_ADD_ACCOUNT
    }

    companion object {
        
        /**
         * These keys must match the ones read in createPresenter and onViewCreated.
         */
        fun createArguments(multiAccountData: MultiAccountData, showCloseButton: Boolean): Bundle {
            val bundle = Bundle()
            bundle.putParcelable("multiaccData", multiAccountData)
            bundle.putBoolean("showCloseButton", showCloseButton)
            return bundle
        }
    }
}
