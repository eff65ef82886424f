/*
 * Shows a screen about authorization problems and lets the user copy a reserve sign-in link. On
 * view creation it asks the view model whether emergency auth applies: if not, it leaves the
 * screen; if so, it logs the show event. Either way, it then observes the link, wires the close
 * and action buttons and fills the list. The action button asks the view model for the link, and
 * each value that arrives either shows a failure toast or is copied with a confirmation toast.
 * Leaving goes through the navigator and falls back to finishing the activity with result 5682.
 */
package ru.pelraro.cloud.auth_problems.ui.emergency_auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.AnalyticsLogger
import ru.pelraro.cloud.analytics.EventType
import ru.pelraro.cloud.databinding.AuthorizationProblemsBannerBinding
import ru.pelraro.cloud.onboarding.autoupload.fragment.AutoUploadNavigator
import ru.pelraro.cloud.ui.weblink.toast.ShareLinkToastType
import auth.ui.AuthImageItem as ImageItem
import auth.ui.AuthTitleCenteredItem as TitleItem
import auth.ui.AuthDescriptionItem as DescriptionItem
import app.sharelink2.ShareLinkToasts
import clipboard.ShareLinkHelper

class AuthProblemsOnBoardingFragment : Fragment() {

    private val viewModel: AuthProblemsOnBoardingViewModel by viewModels()
    /**
     * BIND binds the view already inflated in onCreateView instead of inflating a new one.
     */
    private val binding: AuthorizationProblemsBannerBinding by viewBinding(CreateMethod.BIND)
    /**
     * The adapter belongs to the fragment, not the view, so after view recreation the same adapter
     * is attached and refilled.
     */
    private val adapter by lazy { GroupAdapter<GroupieViewHolder>() }

    companion object {
        fun newInstance() = AuthProblemsOnBoardingFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.authorization_problems_banner, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the check fails, setup below still runs, so observers and listeners are attached
        // while the screen is being left.
        if (!viewModel.canUseEmergencyAuth()) {
            try {
                // An IllegalStateException from the navigator is taken to mean no back navigation
                // is available here, so the hosting activity is finished instead.
                AutoUploadNavigator.navigateBack(this)
            } catch (e: IllegalStateException) {
                finishWithResult(5682)
            }
        } else {
            AnalyticsLogger.authProblemsScreen(EventType.SHOW)
        }

        // LiveData hands its latest value to each new observer, so a recreated view receives the
        // last link again and repeats the copy or the toast.
        viewModel.getReserveLink().observe(viewLifecycleOwner) { link ->
            onLinkChanged(link)
        }

        binding.apply {
            close.setOnClickListener { onCloseClick(it) }
            action.setOnClickListener { onRetryClick(it) }

            recyclerView.adapter = adapter
            populateAdapter()
        }
    }

    private fun populateAdapter() {
        adapter.update(createItems())
    }

    private fun createItems(): List<BindableItem<*>> {
        return listOf(
            ImageItem(R.drawable.auth_problems_img),
            TitleItem(R.string.auth_problems_screen_title),
            DescriptionItem(R.string.auth_problems_screen_description),
        )
    }

    private fun onCloseClick(it: View?) {
        AnalyticsLogger.authProblemsScreen(EventType.CLOSE)
        try {
            AutoUploadNavigator.navigateBack(this)
        } catch (e: IllegalStateException) {
            finishWithResult(5682)
        }
    }

    /**
     * Only starts the fetch. The copy happens later in onLinkChanged, when the view model posts a
     * value.
     */
    private fun onRetryClick(it: View?) {
        AnalyticsLogger.authProblemsScreen(EventType.CLICK)

        viewModel.fetchReserveAuthLink()
    }

    private fun onLinkChanged(link: String) {
        // LINK_COPY_FAILED is the marker the view model posts on failure. Any other string is
        // treated as a link and copied.
        when (link) {
            "LINK_COPY_FAILED" -> {
                AnalyticsLogger.reserveLinkFailed(EventType.SHOW)

                context?.let { ctx ->
                    ShareLinkToasts.showToast(
                        ctx,
                        R.string.share_link_toast_msg_create_link_fail,
                        ShareLinkToastType.FAIL, true
                    )
                }
            }
            else -> {
                AnalyticsLogger.reserveLinkCopied(EventType.CLICK)

                ShareLinkHelper.copyToClipboard(activity?.application, "link", link)
                // requireContext throws if the fragment is detached when the value arrives.
                ShareLinkToasts.showLinkCopied(requireContext(), true)
            }
        }
    }

    private fun finishWithResult(result: Int) {
        // Does nothing when the fragment has no activity.
        activity?.let {
            it.setResult(result)
            it.finish()
        }
    }
}
