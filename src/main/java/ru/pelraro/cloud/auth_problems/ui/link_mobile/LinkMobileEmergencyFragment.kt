/*
 * Shows a screen asking the user to link a phone number. It has a list of spacer, image, title and
 * description items, an add-phone button and a close button that may be hidden. The view model
 * fetches the add-phone URL in the background, and the observer copies each delivered value into
 * phoneUrl. Tapping add-phone reads that field at the time of the tap: it either swaps in a
 * WebViewAddMobileFragment for the URL or shows a toast. Whether the user may close the screen
 * comes from the "can_close" key of the remote dialog config.
 */
package ru.pelraro.cloud.auth_problems.ui.link_mobile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import auth.ui.AuthDescriptionItem
import auth.ui.AuthImageItem
import auth.ui.AuthTitleCenteredItem
import by.kirich1409.viewbindingdelegate.viewBinding
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONObject
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.SplashScreenAnalytics
import ru.pelraro.cloud.databinding.LinkMobileEmergencyScreenBinding
import ru.pelraro.cloud.ui.base.SpacerItem
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

@AndroidEntryPoint
internal class LinkMobileEmergencyFragment : LinkMobileEmergencyBaseFragment() {

    companion object {

        fun newInstance(): LinkMobileEmergencyFragment = LinkMobileEmergencyFragment()
    }

    private val binding by viewBinding<LinkMobileEmergencyScreenBinding>()

    private val adapter by lazy {
        GroupAdapter<GroupieViewHolder>()
    }
    private val viewModel by viewModels<LinkMobileEmergencyViewModel>()

    /**
     * Stays null until the view model delivers a URL, and stays null for good if the fetch fails.
     */
    private var phoneUrl: String? = null

    // The screen stays closable when the remote config is missing or malformed
    private fun canClose(): Boolean {
        return try {
            val configJson = JSONObject(RemoteParams.getInstance().linkMobileDialogConfig)
            // A missing key makes get throw, which is caught. Only the text "true", in any letter
            // case, gives true, so a value such as "yes" or 1 gives false and hides the close
            // button.
            configJson.get("can_close").toString().toBoolean()
        } catch (e: Exception) {
            true
        }
    }

    private fun buildItems(): List<BindableItem<*>> {
        val description = RemoteParams.getInstance().linkMobileDialogText
        return mutableListOf<BindableItem<*>>().apply {
            add(SpacerItem(R.dimen.vertical_offset_17dp))
            add(AuthImageItem(R.drawable.mobile_add))
            add(SpacerItem(R.dimen.vertical_offset_17dp))
            add(AuthTitleCenteredItem(R.string.link_mobile_emergency_title))
            add(
                AuthDescriptionItem(
                    R.string.link_mobile_emergency_description,
                    true,
                    description
                )
            )
        }
    }

    private fun openWebViewFragment() {
        // A null phoneUrl means the tap came before the URL arrived or after a failed fetch, so
        // the toast is shown.
        phoneUrl?.let {
            requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.my_fragment_container, WebViewAddMobileFragment.newInstance(
                        it, true
                    )
                )
                .addToBackStack(null)
                .commit()
        } ?: run {
            Toast.makeText(context, "error while fetching link", Toast.LENGTH_SHORT).show()
        }
    }

    private fun submitItems() {
        adapter.X(buildItems())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.link_mobile_emergency_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        SplashScreenAnalytics.trackShow("adding_phone_number_splash")

        // Observing with viewLifecycleOwner ties the observer to the view. LiveData hands the last
        // value to a new observer, so phoneUrl is filled again when the view is recreated.
        viewModel.getPhoneUrl().observe(viewLifecycleOwner) { phoneUrl = it }

        binding.closeButton.apply {
            if (this@LinkMobileEmergencyFragment.canClose()) {
                setOnClickListener {
                    // Closing finishes the whole hosting activity rather than popping this
                    // fragment.
                    this@LinkMobileEmergencyFragment.activity?.finish()
                }
            } else {
                // INVISIBLE hides the button but keeps its space, so the layout does not shift.
                visibility = View.INVISIBLE
            }
        }
        binding.addPhoneButton.setOnClickListener {
            SplashScreenAnalytics.trackClick("adding_phone_number_splash")
            openWebViewFragment()
        }

        binding.recyclerView.adapter = adapter
        // The adapter is attached before items are submitted, so the list binds to them directly.
        submitItems()
    }

}
