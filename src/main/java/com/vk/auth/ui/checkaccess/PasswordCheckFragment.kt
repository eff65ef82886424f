package com.vk.auth.ui.checkaccess

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.vk.auth.ui.VkAuthTextView
import com.vk.auth.utils.ViewUtils2
import com.vk.core.extensions.setMarginTop
import com.vk.core.util.ScreenUtils
import resources.R

/**
 * A concrete implementation of [BaseCheckAccessFragment] for password verification.
 * This fragment handles the UI and logic for prompting the user for their password
 * to confirm their identity.
 */
internal class PasswordCheckFragment : BaseCheckAccessFragment() {

    /**
     * Initializes the view for the password check screen.
     * It calls the super implementation for common view setup and then adds
     * specific listeners for close and forgot password buttons.
     *
     * @param view The view returned by [onCreateView].
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The super call must come first: it binds errorImage and retryBtn, which are changed at
        // the end of this method.
        super.onViewCreated(view, savedInstanceState)
        val titleTextView: VkAuthTextView = view.findViewById(R.id.title_text_view)
        val logoView: View = view.findViewById(R.id.logo_view)
        val exitIcon: ImageView = view.findViewById(R.id.close_image_view)
        // Exit reports a failed check
        exitIcon.setOnClickListener {
            // ViewUtils2 is initialized with the click's context just before the sheet opens, on
            // each exit tap.
            ViewUtils2.initialize(it.context)
            // Closing the screen counts as a failed check, so the sheet is shown with success set
            // to false.
            showCheckAccessSheet(false)
        }
        val forgetPassword: VkAuthTextView =
            view.findViewById(R.id.forgot_password_text_view)
        forgetPassword.setOnClickListener { presenter.openForgotPassword() }
        setMarginTop(errorImage, ERROR_IMAGE_TOP_MARGIN)
        // New LayoutParams replace the inflated ones entirely, so any margins or weight from the
        // layout are lost; the height becomes 44 dp and the width fills the parent.
        retryBtn.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            RETRY_BUTTON_HEIGHT
        )
    }

    /**
     * Creates the view for the password check screen.
     *
     * @param inflater The LayoutInflater object that can be used to inflate
     * any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's
     * UI should be attached to. The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     *
     * @return Return the View for the fragment's UI.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.auth_check_access_fragment, container, false)
    }

    companion object {
        /**
         * A zero-dp top margin removes any inflated margin on the error image.
         */
        private val ERROR_IMAGE_TOP_MARGIN = ScreenUtils.dp(0)
        private val RETRY_BUTTON_HEIGHT = ScreenUtils.dp(44)

        /**
         * Use this factory: onViewCreated requires the "structure" argument and throws without it.
         */
        fun newInstance(structure: PasswordCheckInitStructure) = PasswordCheckFragment().apply {
            // The bundle is sized for its single entry.
            arguments = Bundle(1).apply {
                putParcelable("structure", structure)
            }
        }
    }
}
