package com.vk.auth.ui.checkaccess

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import sdk.ui.VkSdkFragment
import com.vk.auth.ui.VkAuthPasswordView
import com.vk.auth.ui.VkAuthTextView
import com.vk.auth.ui.VkLoadingButton
import com.vk.core.extensions.addTo
import com.vk.core.extensions.getTintedDrawable
import com.vk.core.extensions.hide
import com.vk.core.extensions.show
import com.vk.superapp.core.errors.SuperappError
import app.ui.errors.BaseErrorPresenter
import app.ui.errors.DialogErrorPresenter
import icons.IconResources
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.auth.navigation.DefaultCheckAccessNavigator
import resources.R
import theme.ResourceIds

/**
 * An abstract base class for check access fragments, providing common functionality
 * for password verification.
 *
 * This class is responsible for:
 * - Initializing the check access presenter
 * - Handling common UI elements like error views, loaders, and navigation
 * - Managing the lifecycle of the check access process
 */
internal abstract class BaseCheckAccessFragment : VkSdkFragment(), CheckAccessView {

    /**
     * The presenter responsible for handling the business logic of the check access process.
     */
    protected val presenter by lazy { createPresenter() }
    // Common UI elements for the check access screen
    protected lateinit var retryBtn: VkAuthTextView
    private lateinit var continueBtn: VkLoadingButton
    private lateinit var passwordEditText: VkAuthPasswordView
    private lateinit var progress: ProgressBar
    protected lateinit var errorImage: ImageView
    private lateinit var contentGroup: Group
    // Data structure required to perform the password check.
    private lateinit var checkPasswordData: PasswordCheckInitStructure
    private lateinit var errorTitle: TextView
    private lateinit var errorDescription: TextView
    private lateinit var errorView: TextView
    private lateinit var retryLayout: LinearLayout

    // A composite disposable to manage RxJava subscriptions and prevent memory leaks.
    private val disposables = CompositeDisposable()

    /**
     * Creates and returns the presenter for this fragment.
     * This method is intended to be overridden by subclasses to provide a specific presenter implementation.
     *
     * @return The presenter to be used by this fragment.
     */
    protected open fun createPresenter(): PasswordCheckPresenter {
        // Each call builds a new presenter with its own navigator; the lazy property calls it once
        // per fragment instance.
        val presenter = PasswordCheckPresenter(
            context = requireContext(),
            view = this,
            router = DefaultCheckAccessNavigator(
                context = requireContext(),
                fragmentManager = parentFragmentManager,
            ),
        )
        return presenter
    }

    /**
     * Displays the bottom sheet with the result of the access check.
     * @param success A boolean indicating whether the access check was successful or not.
     */
    protected fun showCheckAccessSheet(success: Boolean) {
        val fragmentManager = parentFragmentManager
        CheckAccessBottomSheetFragment.show(
            fragmentManager,
            success,
        )
    }

    /**
     * Hides the loading indicator on the continue button.
     */
    override fun commonErrorHost(): Context = requireContext()

    override fun hideLoading() {
        continueBtn.setLoading(false)
    }

    /**
     * Shows the loading indicator on the continue button.
     */
    override fun showLoading() {
        continueBtn.setLoading(true)
    }

    /**
     * Called when the password check is successful.
     * Shows the check access sheet with a successful result.
     */
    override fun onAccessGranted() {
        showCheckAccessSheet(true)
    }

    /**
     * This screen shows no user data, so the callback does nothing.
     */
    override fun showUserInfo(
        userName: String,
        maskedPhone: String,
        userAvatarLink: String?
    ) = Unit

    /**
     * Lifecycle callback when the fragment is destroyed.
     * Releases the presenter and disposes of all subscriptions to prevent memory leaks.
     */
    override fun onDestroy() {
        // The presenter is lazy, so touching it here creates it if no view was ever built;
        // requireContext() is still valid in onDestroy.
        presenter.onDestroy()
        // Disposing releases any subscription still held; the text-change one is already
        // cleared in onDestroyView.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The text-change subscription holds continueBtn and passwordEditText, so it ends with
        // the view and is subscribed again in onViewCreated.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val passwordTextInputLayout: TextView = view.findViewById(R.id.password_text_input_layout)
        errorView = view.findViewById(R.id.warning_text_view)
        passwordEditText = view.findViewById(R.id.password_edit_text)
        progress = view.findViewById(R.id.progress_bar_view)
        contentGroup = view.findViewById(R.id.content_group)
        continueBtn = view.findViewById(R.id.continue_button)
        retryBtn = view.findViewById(R.id.retry_button)
        retryLayout = view.findViewById(R.id.retry_layout)
        errorTitle = view.findViewById(R.id.error_title_text_view)
        errorDescription = view.findViewById(R.id.short_info_text_view)
        errorImage = view.findViewById(R.id.warning_image_view)

        // The "structure" argument is required; a fragment created without newInstance, or with a
        // value of another type, fails here with a NullPointerException rather than starting a
        // check with no data.
        checkPasswordData = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= 33) {
                // The typed getParcelable overload exists only from API 33; older releases need
                // the untyped call plus a safe cast.
                args.getParcelable("structure", PasswordCheckInitStructure::class.java)
            } else {
                args.getParcelable<Parcelable>("structure") as? PasswordCheckInitStructure
            }
        }!!

        continueBtn.setOnClickListener {
            presenter.checkPassword(passwordEditText.password, checkPasswordData)
        }
        retryLayout.setOnClickListener { retryCheck() }

        // The check starts as soon as the view exists; retryCheck repeats this same call with the
        // same data.
        presenter.startCheck(checkPasswordData)
        passwordEditText
            .observeTextChanges()
            .subscribe {
                // The continue button is enabled only while a password is entered
                continueBtn.isEnabled = passwordEditText.password.isNotEmpty()
            }
            .addTo(disposables)

        // The super call comes last, after every lateinit view is bound, so code it runs can
        // already use them.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun showPasswordError(text: String) {
        errorView.text = text
        show(errorView)
        // The warning background stays until something else resets it; this method only sets it.
        passwordEditText.setPasswordBackgroundId(R.drawable.auth_input_bg_warning)
    }

    override fun showContent() {
        show(contentGroup)
        hide(progress)
    }

    override fun createLoader(): BaseErrorPresenter {
        return DialogErrorPresenter(requireContext())
    }

    override fun showCommonError(code: Int?, commonError: SuperappError) {
        hide(progress)
        show(retryLayout)
        // Code 106 turns the retry button into a link to security settings, and its handling runs
        // inside commonError.handle; any other code keeps the retry action.
        if (code == 106) {
            commonError.handle {
                retryBtn.setOnClickListener {
                    presenter.openSecuritySettings()
                }
                errorImage.setImageDrawable(
                    context?.getTintedDrawable(IconResources.blockedIcon, ResourceIds.blockedIconColor)
                )
                errorTitle.text = context?.getString(R.string.check_access_blocked_title)
                errorDescription.text = context?.getString(R.string.check_access_blocked_description)
                retryBtn.text = context?.getString(R.string.open_security_settings)
            }
        } else {
            // The listener is set again on every error because a previous 106 error may have
            // replaced it with the settings action.
            retryBtn.setOnClickListener {
                retryCheck()
            }
            errorImage.setImageDrawable(
                context?.getTintedDrawable(
                    IconResources.errorIcon,
                    ResourceIds.errorIconColor
                )
            )
            // These texts use context?, so a fragment already detached from its context leaves the
            // fields set to null instead of crashing.
            errorTitle.text = context?.getString(R.string.auth_connect_service_icon_support)
            errorDescription.text = context?.getString(R.string.auth_connect_service_error_description)
        }
    }

    /**
     * Order matters: the progress is shown and the retry layout hidden before the new check can
     * report an error and reverse them.
     */
    protected open fun retryCheck() {
        show(progress)
        hide(retryLayout)
        presenter.startCheck(checkPasswordData)
    }

    protected companion object
}
