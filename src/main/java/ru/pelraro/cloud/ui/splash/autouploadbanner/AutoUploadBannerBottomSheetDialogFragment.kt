package ru.pelraro.cloud.ui.splash.autouploadbanner

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentDialog
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import ru.pelraro.cloud.R
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.utils.bundleOf
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate
import team.vk.cloud.core.permissions.delegates.areAllGranted
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import theme2.AppTheme

/**
 * Bottom sheet диалог баннера включения автозагрузки,
 * содержимое которого отрисовывается через [EvsaNixCloudHelper].
 */
@AndroidEntryPoint
internal class AutoUploadBannerBottomSheetDialogFragment : AutoUploadBannerBottomSheetHiltBase() {

    /**
     * Hilt fills these fields before onCreate, so they can be used from onCreate onwards.
     */
    @Inject
    lateinit var evsaNixCloudHelper: EvsaNixCloudHelper

    @Inject
    lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    @Inject
    lateinit var preferencesProvider: @JvmSuppressWildcards Provider<Preferences>

    @Inject
    lateinit var writeStoragePermissionsDelegate: WriteStoragePermissionsDelegate

    @Inject
    lateinit var readStoragePermissionsDelegate: ReadStoragePermissionsDelegate

    private val viewModel: AutoUploadBannerViewModel by viewModels()

    /**
     * Read first in onCreateDialog; requireNotNull throws if the fragment was created without
     * show, or if the config key is missing.
     */
    private val config: AutoUploadBannerConfig by lazy {
        requireNotNull(arguments?.getParcelable<AutoUploadBannerConfig>(AUTO_UPLOAD_BANNER_BOTTOM_SHEET_CONFIG))
    }

    /**
     * The cast is unchecked; if the stored value is not a Map, as? yields null and requireNotNull
     * throws instead of failing later.
     */
    private val variables: Map<String, Any> by lazy {
        @Suppress("UNCHECKED_CAST")
        requireNotNull(arguments?.getSerializable(AUTO_UPLOAD_BANNER_BOTTOM_SHEET_VARIABLES) as? Map<String, Any>)
    }

    /**
     * Starts as a no-op so that invokeAction before rendering does nothing instead of failing;
     * replaced by createEvsaNixView.
     */
    private var actionHandler: (String, Any) -> Unit = { _, _ -> }

    // ---------------------------------------------------------------------------
    // Lifecycle
    // ---------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the dialog is created, which happens after onCreate, or the sheet theme
        // would not apply.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)

        // Both delegates are attached here, in onCreate and before any request made by
        // requestStoragePermissions, using the activity's result registry and this fragment's
        // lifecycle.
        writeStoragePermissionsDelegate.attach(
            requireActivity().activityResultRegistry,
            lifecycle,
            parentFragmentManager
        )
        readStoragePermissionsDelegate.attach(
            requireActivity().activityResultRegistry,
            lifecycle,
            parentFragmentManager
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast relies on the dialog built for this style being a ComponentDialog; that type
        // supplies the onBackPressedDispatcher used below.
        val dialog = super.onCreateDialog(savedInstanceState) as ComponentDialog
        // When false, touching outside does not close the sheet; Back can still close it if
        // dismissOnBackPress is true, because OnBackCallback calls dismiss directly.
        isCancelable = config.params.dismissOnClickOutside

        if (config.params.dismissOnBackPress) {
            // The callback is tied to the dialog as lifecycle owner, so it is removed together
            // with the dialog.
            dialog.onBackPressedDispatcher.addCallback(dialog, OnBackCallback(dialog))
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return androidx.compose.ui.platform.ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, which also
            // stops the effect collection below.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // Keyed on Unit, so it starts once per composition and collects until the
                    // composition leaves.
                    LaunchedEffect(Unit) {
                        // Each AutoUploadBannerEffect sets an empty result under the request key,
                        // which the caller listens for, and then closes the sheet.
                        viewModel.effects.filterIsInstance<AutoUploadBannerEffect>().collect {
                            setFragmentResult(
                                TURN_ON_AUTO_UPLOAD_REQUEST_KEY,
                                bundleOf()
                            )
                            dismiss()
                        }
                    }
                    // Actions are matched by substring, so a URL with extra parameters still
                    // triggers turn-on; any other action is ignored.
                    EvsaNixBottomSheet(
                        evsaNixCloudHelper = evsaNixCloudHelper,
                        layout = config.layout,
                        variables = variables,
                        onAction = { actionUrl ->
                            when {
                                "div-action://turn_on_auto_upload" in actionUrl -> {
                                    // With permission already present the request goes out at
                                    // once; otherwise it goes out only after a grant inside
                                    // requestStoragePermissions.
                                    if (hasStoragePermissions()) {
                                        sendTurnOnRequest()
                                    } else {
                                        requestStoragePermissions {
                                            sendTurnOnRequest()
                                        }
                                    }
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is set once the dialog exists; on show it looks up Material's sheet frame
        // by its library id and opens it fully.
        dialog?.setOnShowListener { dialogInterface ->
            (dialogInterface as? BottomSheetDialog)
                ?.findViewById<FrameLayout>(com.google.android.material
                    .R.id.design_bottom_sheet)
                ?.let { sheet ->
                    BottomSheetBehavior.from(sheet).apply {
                        state = BottomSheetBehavior.STATE_EXPANDED
                        // A downward drag then hides the sheet instead of stopping at the peek
                        // height.
                        skipCollapsed = true
                    }
                }
        }
    }

    // ---------------------------------------------------------------------------
    // UI
    // ---------------------------------------------------------------------------

    @Composable
    fun EvsaNixBottomSheet(
        evsaNixCloudHelper: EvsaNixCloudHelper,
        layout: String,
        variables: Map<String, Any>,
        onAction: (String) -> Unit = {},
    ) {
        val container = FrameLayout(LocalContext.current)

        AndroidView(
            factory = {
                container.apply {
                    id = R.id.evsanix_container
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // This call replaces actionHandler and puts the rendered view into the
                    // container.
                    createEvsaNixView(evsaNixCloudHelper, this, layout, onAction)
                    // Variables are pushed only after the EvsaNix view is rendered, because
                    // actionHandler is replaced by the render result; called earlier, they would
                    // hit the no-op default and be lost.
                    variables.forEach { (key, value) -> invokeAction(key, value) }
                }
            }
        )
    }

    // ---------------------------------------------------------------------------
    // Div Kit
    // ---------------------------------------------------------------------------

    private fun createEvsaNixView(
        evsaNixCloudHelper: EvsaNixCloudHelper,
        container: ViewGroup,
        layout: String,
        onAction: (String) -> Unit,
    ) {
        // The helper gets the layout string, onAction for layout actions and dismiss as the close
        // action; it returns the variable updater and a view that may be null.
        val result = evsaNixCloudHelper.createDivView(
            activity = requireActivity(),
            config = layout,
            handleDivAction = onAction,
            closeAction = ::dismiss
        )
        actionHandler = result.variableUpdate
        val view = result.view
        // If no view is produced, the container stays empty, but actionHandler has still been
        // replaced.
        if (view != null) {
            // Clear first so that a repeated factory call never stacks two EvsaNix views in the
            // same container.
            container.removeAllViews()
            container.addView(
                view,
                0,
            )
        }
    }

    /**
     * Before createEvsaNixView runs, this reaches the no-op default and the value is dropped.
     */
    private fun invokeAction(id: String, value: Any) {
        actionHandler(id, value)
    }

    /**
     * Returns true as soon as either delegate reports all of its permissions granted.
     */
    private fun hasStoragePermissions(): Boolean =
        readStoragePermissionsDelegate.allPermissionsGranted(requireContext()) ||
        writeStoragePermissionsDelegate.allPermissionsGranted(requireContext())

    /**
     * Gives the user two tries: the first request; on refusal a second one with forceRationale =
     * true; on a second refusal the sheet is dismissed and onAllowed never runs. The
     * checkNeedsShowRationales argument is not used.
     */
    private fun requestStoragePermissions(onAllowed: () -> Unit) {
        readStoragePermissionsDelegate.requestPermissions(
            resultListener = { states, checkNeedsShowRationales ->
                if (states.areAllGranted) {
                    onAllowed()
                } else {
                    readStoragePermissionsDelegate.requestPermissions(
                        forceRationale = true,
                        resultListener = { states, checkNeedsShowRationales ->
                            if (states.areAllGranted) {
                                onAllowed()
                            } else {
                                dismiss()
                            }
                        })
                }
            })
    }

    /**
     * The view model gets the context with the event; its effect then drives the
     * result-and-dismiss path set up in onCreateView.
     */
    private fun sendTurnOnRequest() {
        viewModel.sendEvent(AutoUploadBannerEvent.AutoUploadEnableClick(requireContext()))
    }

    /**
     * OnBackPressedCallback, управляющий закрытием по кнопке Back.
     */
    private class OnBackCallback(
        private val dialog: ComponentDialog
    ) : OnBackPressedCallback(true) {
        /**
         * Closes the dialog whatever isCancelable is set to.
         */
        override fun handleOnBackPressed() {
            dialog.dismiss()
        }
    }

    // ---------------------------------------------------------------------------
    // Launcher
    // ---------------------------------------------------------------------------

    companion object {
        private const val AUTO_UPLOAD_BANNER_BOTTOM_SHEET_CONFIG = "auto_upload_banner_bottom_sheet_config"
        private const val AUTO_UPLOAD_BANNER_BOTTOM_SHEET_VARIABLES = "auto_upload_banner_bottom_sheet_variables"
        /**
         * Callers must register their fragment result listener under this same string to learn
         * that turn-on was requested.
         */
        private const val TURN_ON_AUTO_UPLOAD_REQUEST_KEY = "TURN_ON_AUTO_UPLOAD_REQUEST_KEY"

        /**
         * Config is read back as a Parcelable and variables as a Serializable map, so the values
         * passed here must be storable that way in a Bundle.
         */
        fun show(
            fragmentManager: FragmentManager,
            config: AutoUploadBannerConfig,
            variables: Map<String, Any>
        ) {
            AutoUploadBannerBottomSheetDialogFragment().apply {
                arguments = bundleOf(
                    AUTO_UPLOAD_BANNER_BOTTOM_SHEET_CONFIG to config,
                    AUTO_UPLOAD_BANNER_BOTTOM_SHEET_VARIABLES to variables
                )
            }.show(fragmentManager, "AutoUploadBannerBottomSheetDialog")
        }
    }
}
