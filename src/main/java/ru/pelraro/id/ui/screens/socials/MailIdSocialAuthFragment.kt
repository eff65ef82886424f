/*
 * A sign-in screen lists the social login types from the external OAuth provider registry and
 * sends each tap either to in-app navigation or to the ExternalOZensaBex helper. The helper is
 * built in onCreate with the activity-scoped SocialAuthViewModel and starts observing there, so it
 * exists before any view is created or clicked. Each emission of the registry's count rebuilds the
 * list: PH is removed and instead shown as a separate text link to the phone screen, GMAIL is
 * removed when configured, and MAIL opens the login check screen. On every resume, the view model
 * is told the flow starts from SOCIAL.
 */
package ru.pelraro.id.ui.screens.socials

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.vk.auth.ui.fastloginbutton.VkFastLoginButton
import com.vk.superapp.SuperappKit
import insets.InsetsUtils
import app.mailid.dialogs.setupLicence
import resources.R
import ru.pelraro.id.core.MailId
import ru.pelraro.id.core.config.analytics.Source
import ru.pelraro.id.databinding.MailIdFragmentSocialAuthBinding
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.oauth.SocialAuthViewModel
import ru.pelraro.id.presentation.external_oauth.ExternalOZensaBex
import ru.pelraro.id.ui.dialogs.SocialDialogs
import ru.pelraro.social_auth.domain.AuthStartPoint
import com.vk.core.extensions.gone

class MailIdSocialAuthFragment : Fragment(R.layout.mail_id_fragment_social_auth) {

    /**
     * Scoped to the activity, so other fragments in the same activity share this instance and its
     * auth state.
     */
    private val viewModel: SocialAuthViewModel by activityViewModels()
    private val binding: MailIdFragmentSocialAuthBinding by viewBinding(CreateMethod.BIND)
    private val args: SocialsArgs by navArgs()
    /**
     * Assigned in onCreate, which runs before onViewCreated, so the click handlers bound later can
     * always reach it.
     */
    private lateinit var externalOZensaBex: ExternalOZensaBex

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        externalOZensaBex = ExternalOZensaBex(
            fragment = this,
            socialAuthViewModel = viewModel,
            progressListener = null
        )

        externalOZensaBex.initSocialAuthObserve()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, not only the first, so the start point is reset
        // each time.
        viewModel.startFromPoint(AuthStartPoint.SOCIAL)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fast login button is added only when fast login is enabled and the SDK is already
        // initialized; otherwise nothing is added.
        if (MailId.config.vkConfig().isFastLoginEnabled()) {
            if (SuperappKit.isInitialized()) {
                addFastLoginButton(binding)
            }
        }

        binding.thirdImageView.setImageResource(MailId.config.logoRes())

        // If the config or registry is null, nothing is observed and the list is never bound here.
        MailId.getExternalOAuthConfig()?.providerRegistry?.count?.observe(viewLifecycleOwner) {
            bindSocialItems(binding, this, it)
        }

        // The flag is a function evaluated once per view creation, so later changes need a new
        // view.
        binding.btnGoogleDisabled.isVisible = MailId.config.showGoogleDisabled().invoke()
        binding.btnGoogleDisabled.setOnClickListener {
            openSocialDialog(this, it)
        }

        setupLicence(licenceView = binding.licenseAgreement)

        // The insets fix is applied only below API 30.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            InsetsUtils.fixRootInsets(binding.root)
        }
    }

    private fun addFastLoginButton(binding: MailIdFragmentSocialAuthBinding) {
        val view = layoutInflater.inflate(
            R.layout.mail_id_fast_login_button,
            binding.linearLayout,
            false
        )
        // The `!!` throws if the inflated layout lacks vkBtnLogin; the button is hidden, and only
        // its wrapper is added.
        val vkFastLoginButton = view.findViewById<VkFastLoginButton>(R.id.vkBtnLogin)!!
        vkFastLoginButton.gone()
        binding.linearLayout.addView(view)
    }

    private fun bindSocialItems(
        binding: MailIdFragmentSocialAuthBinding,
        fragment: MailIdSocialAuthFragment,
        count: Int?
    ) {
        // A mutable copy of the registry's types is edited, so removals of PH and GMAIL do not
        // change the registry's own collection.
        val list = MailId.getExternalOAuthConfig()?.providerRegistry?.types?.toMutableList()
        if (list != null) {
            // remove returns whether PH was present. Example: with types [MAIL, PH, GMAIL] and
            // hideGmail true, the list becomes [MAIL] and the phone link is shown.
            val phAuthTypeSelected = list.remove(MailIdAuthType.PH)
            if (MailId.config.hideGmail().invoke()) {
                list.remove(MailIdAuthType.GMAIL)
            }
            binding.recycler.data = list.toList()
            binding.recycler.setClickListener { onSocialTypeClicked(fragment, it) }

            // The whole list is redrawn, hence the lint suppression on onViewCreated.
            binding.recycler.adapter?.notifyDataSetChanged()

            binding.thirdTextView.setOnClickListener { openNextScreen(fragment, it) }
            binding.thirdTextView.isVisible = phAuthTypeSelected
        }
    }

    private fun onSocialTypeClicked(
        fragment: MailIdSocialAuthFragment,
        type: MailIdAuthType
    ) {
        when (type) {
            MailIdAuthType.MAIL -> {
                fragment.findNavController().navigate(R.id.action_socialAuthFragment_to_checkLoginFragment)
            }
            else -> {
                // Every type except MAIL goes to the helper, tagged with the "socials" source.
                fragment.externalOZensaBex.login(type, from = AUTH_SOURCE)
            }
        }
    }

    private fun openNextScreen(fragment: MailIdSocialAuthFragment, view: View) {
        fragment.findNavController().navigate(R.id.action_socialAuthFragment_to_phoneFragment)
    }

    private fun openSocialDialog(fragment: MailIdSocialAuthFragment, view: View) {
        SocialDialogs.show(fragment, Source.SOCIAL_LIST)
    }

    companion object {
        private const val AUTH_SOURCE = "socials"
    }
}
