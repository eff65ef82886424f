/*
 * Base screen that shows an existing profile and lets the user either continue with it or say it
 * is not theirs, passing both taps to ExistingProfilePresenter. The screen data travels in the
 * arguments Bundle built by createArgs, is read in onCreate and is used by createPresenter.
 * onViewCreated finds the shared views, replaces the avatar placeholder with an image controller
 * view and wires the buttons. It then runs the subclass hooks setupViews and setupContent, and
 * only after that attaches the presenter. Subclasses supply layoutId and release their own views
 * in unbindViews.
 */
package com.vk.auth.existingprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import g8.ViewIds
import com.vk.auth.base.BaseAuthFragment2
import com.vk.auth.screendata.VkExistingProfileScreenData
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKReplacerView
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.ui.DeviceTypeHelper

abstract class ExistingProfileFragment : BaseAuthFragment2<ExistingProfilePresenter>(), ExistingProfileView {

    protected lateinit var screenData: VkExistingProfileScreenData
    protected lateinit var nameView: TextView
    protected lateinit var notMyAccountButton: View
    protected lateinit var loginButton: View
    protected lateinit var avatarController: VKImageController<View>

    private var subtitleView: TextView? = null
    private var secondaryView: TextView? = null

    override fun createPresenter(savedInstanceState: Bundle?): ExistingProfilePresenter {
        val data = screenData
        return ExistingProfilePresenter(
            data = data,
            isLego = DeviceTypeHelper.isLego(requireContext())
        )
    }

    override fun navigateBack() {
        activity?.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Because of the !!, the fragment must be created with arguments from createArgs, and a
        // missing "screen_data" entry throws. The value is set before super.onCreate so it is
        // ready when createPresenter reads it.
        screenData = arguments?.getParcelable<VkExistingProfileScreenData>("screen_data")!!
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateLayout(inflater, container, layoutId)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onDestroyView() {
        unbindViews()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val avatarHolder = view.findViewById<VKReplacerView>(ViewIds.avatarContainer)
        nameView = view.findViewById(ViewIds.nameText)
        subtitleView = view.findViewById(ViewIds.subtitleText)
        secondaryView = view.findViewById(ViewIds.secondaryText)
        notMyAccountButton = view.findViewById(ViewIds.notMyAccountButton)
        loginButton = view.findViewById(ViewIds.loginButton)
        avatarController = SuperappBridges.superappImage.imageLoader.create(requireContext())
        // The image controller's view takes the place of the VKReplacerView in the inflated
        // layout.
        avatarHolder.replaceWith(avatarController.view)

        loginButton.setOnClickListener {
            presenter.onContinueClick()
        }
        notMyAccountButton.setOnClickListener {
            presenter.onNotMyAccountClick()
        }

        setupViews(view, savedInstanceState)
        setupContent()
        // Attached last because attachView immediately calls setLoginButtonLocked and may call
        // submitCredentials, and these need loginButton and the other lateinit views already
        // assigned.
        presenter.attachView(this)
    }

    override fun submitCredentials(login: String, password: String?) {
    }

    override fun setLoginButtonLocked(lock: Boolean) {
        // A lock of true disables the button. The presenter locks it while a password is required
        // and nothing has been entered.
        loginButton.isEnabled = !lock
    }

    override fun setLocked(lock: Boolean) {
    }

    override fun clearError() {
        // The qualified super call picks ExistingProfileView's implementation rather than the base
        // fragment's.
        super<ExistingProfileView>.clearError()
    }

    override fun showMessage(message: String?) {
        super<ExistingProfileView>.showMessage(message)
    }

    protected abstract fun setupViews(view: View, savedInstanceState: Bundle?)

    protected abstract fun setupContent()

    protected abstract fun unbindViews()

    protected abstract val layoutId: Int

    companion object {
        /**
         * Bundle(1) sizes the bundle for its single entry, which is stored under the key that
         * onCreate reads back.
         */
        fun createArgs(data: VkExistingProfileScreenData): Bundle = Bundle(1).also {
            it.putParcelable("screen_data", data)
        }
    }
}
