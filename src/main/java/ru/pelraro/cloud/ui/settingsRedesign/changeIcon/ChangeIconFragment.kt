/*
 * Shows the app icon chooser. onCreateView sets the action bar title, inflates the layout and
 * passes a four-column grid RecyclerView to IconSettingsView, which binds to the fragment's view
 * model. onViewCreated then reports an analytics event tagged with the screen source. onResume
 * refreshes the icon list only after a recent successful payment. The source comes from the
 * fragment arguments, and the remote splash config is parsed lazily on first use.
 */
package ru.pelraro.cloud.ui.settingsRedesign.changeIcon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import kotlin.collections.mapOf
import kotlin.lazy
import kotlin.to
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.UserPaymentStatusProvider
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.ui.settingsRedesign.changeIcon.view.IconSettingsView
import ru.pelraro.cloud.ui.settingsRedesign.changeIcon.view.IconSettingsViewModel
import ru.pelraro.cloud.ui.splash.evsanix.EvsaNixBottomSheetDialog
import ru.pelraro.cloud.ui.splash.evsanix.EvsaNixSplashConfig
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class ChangeIconFragment : Hilt_ChangeIconFragment() {

    companion object {
        /**
         * This is the parameter name in the analytics event, not the arguments key; getSource
         * reads "EXTRA_SOURCE".
         */
        const val SOURCE_KEY = "source"

        @JvmStatic
        fun newInstance() = ChangeIconFragment()

        const val EVENT_CHOOSE_ICON = "event_choose_icon_app_open"
    }

    @Inject
    lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    @Inject
    lateinit var userPaymentStatusProvider: UserPaymentStatusProvider

    private val iconSettingsViewModel: IconSettingsViewModel by viewModels()

    /**
     * Parsed once, on first access in initIconSettings, which needs remoteParamsProvider to be
     * injected already; a null result is passed on to IconSettingsView as is.
     */
    private val evsaNixSplashConfig: EvsaNixSplashConfig? by lazy {
        EvsaNixBottomSheetDialog.parseConfig(remoteParamsProvider().getEvsaNixSplashParams())
    }

    private fun getSource(): String {
        // With no arguments, or no such key, the source falls back to "settings".
        return arguments?.getString("EXTRA_SOURCE") ?: "settings"
    }

    private fun initIconSettings(rootView: View) {
        rootView.findViewById<RecyclerView>(R.id.icons_recycler_view)
            .apply {
                layoutManager = GridLayoutManager(requireContext(), 4)
                // Disables item change animations in the grid.
                itemAnimator = null
            }
            .run {
                // Receives the fragment lifecycle, not the view lifecycle, together with the
                // source and the optional splash config.
                IconSettingsView(
                    this,
                    requireActivity(),
                    lifecycle,
                    getSource(),
                    evsaNixSplashConfig
                ).onCreate(iconSettingsViewModel)
            }
    }

    private fun setActionBarTitle() {
        (activity as? AppCompatActivity)?.supportActionBar?.setTitle(R.string.settings_icons)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setActionBarTitle()
        val view = inflater.inflate(R.layout.change_icon_fragment, container, false)
        initIconSettings(view)
        return view
    }

    override fun onResume() {
        super.onResume()
        // Without a recent payment, the list stays as first built.
        if (userPaymentStatusProvider.paymentSuccessRecently()) {
            iconSettingsViewModel.updateIconsList()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent on every view creation, so a recreated view reports the event again.
        reportPacket(
            namedWithParams(
                EVENT_CHOOSE_ICON,
                mapOf(
                    SOURCE_KEY to getSource()
                )
            )
        )
    }
}
