/*
 * Shows an auto-upload banner as a Compose dialog, with its layout string rendered by the EvsaNix
 * helper into a native view. show() packs the config and an optional top offset into the
 * arguments, which are read lazily and used to place the dialog at the top or bottom edge. An
 * action URL containing the turn-on-auto-upload scheme checks storage permissions, asks for them
 * if needed, then sends an enable-click event to the view model. Each AutoUploadBannerEffect the
 * view model emits posts a fragment result and dismisses the dialog. The permission delegates are
 * attached in onCreate, before any request can be made.
 */
package ru.pelraro.cloud.ui.splash.autouploadbanner

import theme2.AppTheme
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.utils.bundleOf
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate
import team.vk.cloud.core.permissions.delegates.areAllGranted

class AutoUploadBannerDialogFragment : AutoUploadBannerDialogHiltBase() {

    companion object {
        /**
         * Builds a new instance with the config and the optional top offset as arguments and shows
         * it under a fixed tag. The config must not be null, because the config property reads it
         * with requireNotNull.
         */
        fun show(
            fragmentManager: FragmentManager,
            config: AutoUploadBannerConfig,
            topOffset: Float? = null
        ) {
            AutoUploadBannerDialogFragment().apply {
                arguments = bundleOf(
                    "auto_upload_banner_dialog_fragment_config" to config,
                    "auto_upload_banner_dialog_fragment_top_offset" to topOffset
                )
            }.show(fragmentManager, "AutoUploadBannerDialogFragment")
        }
    }

    @Inject
    lateinit var evsaNixCloudHelper: EvsaNixCloudHelper
    @Inject
    lateinit var writeStoragePermissionsDelegate: WriteStoragePermissionsDelegate
    @Inject
    lateinit var readStoragePermissionsDelegate: ReadStoragePermissionsDelegate

    private val viewModel: AutoUploadBannerViewModel by viewModels()
    /**
     * Read lazily on first use, which happens inside composition. A missing config throws
     * IllegalArgumentException at that point.
     */
    private val config by lazy {
        requireNotNull(arguments?.getParcelable<AutoUploadBannerConfig>("auto_upload_banner_dialog_fragment_config"))
    }
    /**
     * Null only when the fragment has no arguments; the top-banner branch then uses 0.
     */
    private val topOffset by lazy { arguments?.getFloat("auto_upload_banner_dialog_fragment_top_offset") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both delegates are bound to the activity result registry and to this fragment's
        // lifecycle here, so they are ready before the banner can ask for permissions.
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

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, which
            // ties it to the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    val type = config.params.type
                    val modifier: Modifier
                    val gravity: Int
                    when (type) {
                        AutoUploadBannerType.SNACK_BAR_TOP -> {
                            // The offset is used directly as dp. Example: a topOffset of 56 gives
                            // a top padding of 8 + 56 = 64dp, with 8dp at start and end and none
                            // at the bottom.
                            val offset = (topOffset ?: 0f).dp
                            modifier = Modifier.padding(
                                start = SPACING.dp,
                                top = SPACING.dp + offset,
                                end = SPACING.dp,
                                bottom = 0.dp
                            )
                            gravity = Gravity.TOP
                        }
                        // Both bottom types share one placement: window gravity BOTTOM, with 8dp
                        // at start, end and bottom and none at the top.
                        AutoUploadBannerType.SNACK_BAR_BOTTOM,
                        AutoUploadBannerType.BOTTOM_SHEET -> {
                            gravity = Gravity.BOTTOM
                            modifier = Modifier.padding(
                                start = SPACING.dp,
                                top = 0.dp,
                                end = SPACING.dp,
                                bottom = SPACING.dp
                            )
                        }
                    }

                    // Keyed on Unit, so the collector starts once for this composition and is
                    // cancelled with it. Each matching effect sets an empty result on the parent
                    // fragment manager under TURN_ON_AUTO_UPLOAD_REQUEST_KEY, then closes the
                    // dialog.
                    LaunchedEffect(Unit) {
                        viewModel.effects.filterIsInstance<AutoUploadBannerEffect>().collect {
                            setFragmentResult("TURN_ON_AUTO_UPLOAD_REQUEST_KEY", bundleOf())
                            dismiss()
                        }
                    }

                    AutoUploadBannerContainer(
                        modifier = modifier,
                        gravity = gravity,
                        onDismissRequest = { dismiss() },
                        dismissOnBackPress = config.params.dismissOnBackPress,
                        dismissOnClickOutside = config.params.dismissOnClickOutside,
                        content = {
                            AutoUploadBanner(
                                evsaNixCloudHelper,
                                config.layout,
                                onAction = { actionUrl ->
                                    if (actionUrl.contains("div-action://turn_on_auto_upload")) {
                                        // If either delegate already reports all its permissions
                                        // as granted, the enable event is sent at once. Otherwise
                                        // it waits for the request flow in
                                        // requestStoragePermissions.
                                        if (hasStoragePermissions()) {
                                            ralmeFen()
                                        } else {
                                            requestStoragePermissions { ralmeFen() }
                                        }
                                    }
                                }
                            )
                        }
                    )
                }
            }
        }

    }

    @Composable
    fun AutoUploadBannerContainer(
        modifier: Modifier,
        gravity: Int,
        onDismissRequest: () -> Unit,
        dismissOnBackPress: Boolean,
        dismissOnClickOutside: Boolean,
        content: @Composable () -> Unit = {}
    ) {
        Dialog(
            onDismissRequest = onDismissRequest,
            properties = DialogProperties(dismissOnBackPress, dismissOnClickOutside, false)
        ) {
            // The parent of the dialog content's view implements DialogWindowProvider and exposes
            // the platform window. Its dim is set to 0.48 and its gravity to the value chosen from
            // the banner type, which pins the banner to the top or bottom edge.
            val dialogWindowProvider = LocalView.current.parent as DialogWindowProvider
            dialogWindowProvider.window.setDimAmount(0.48f)
            dialogWindowProvider.window.setGravity(gravity)
            Box(modifier = modifier) {
                content()
            }
        }
    }

    @Composable
    fun AutoUploadBanner(
        evsaNixCloudHelper: EvsaNixCloudHelper,
        layout: String,
        onAction: (String) -> Unit = {}
    ) {
        val frameLayout = FrameLayout(LocalContext.current)
        // The factory sizes the container to full width and wrapped height, then fills it with the
        // EvsaNix view. The container it returns becomes the hosted view.
        AndroidView(
            factory = {
                frameLayout.apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // идентификатор контейнера баннера из ресурсов
                    id = 2131427606
                    createEvsaNixView(evsaNixCloudHelper, this, layout, onAction)
                }
            }
        )
    }

    private fun createEvsaNixView(
        evsaNixCloudHelper: EvsaNixCloudHelper,
        container: ViewGroup,
        layout: String,
        action: (String) -> Unit
    ) {
        // The helper builds a controller from the activity, the layout string and the action
        // callback. Its close action dismisses this dialog.
        val controller = evsaNixCloudHelper.createDivView(
            requireActivity(),
            layout,
            action,
            closeAction = ::dismiss
        )
        // Old children are removed so the container holds a single EvsaNix view. If the controller
        // has no view, the container is left unchanged.
        controller.view?.let { view ->
            container.removeAllViews()
            container.addView(view, 0)
        }
    }

    /**
     * Asks for read permissions first. If they are not all granted, it asks once more with
     * forceRationale set. A second refusal dismisses the dialog and the action never runs.
     */
    private fun requestStoragePermissions(action: () -> Unit) {
        readStoragePermissionsDelegate.requestPermissions { permissions, _ ->
            // Разрешения выданы после первого запроса
            if (permissions.areAllGranted) {
                action()
            } else {
                // Повторный запрос разрешений
                readStoragePermissionsDelegate.requestPermissions(forceRationale = true) { retryPermissions, _ ->
                    if (retryPermissions.areAllGranted) {
                        action()
                    } else {
                        dismiss()
                    }
                }
            }
        }
    }

    private fun hasStoragePermissions(): Boolean =
        readStoragePermissionsDelegate.allPermissionsGranted(requireContext())
            || writeStoragePermissionsDelegate.allPermissionsGranted(requireContext())

    /**
     * Sends the enable click with the current context. Any AutoUploadBannerEffect the view model
     * then emits is what posts the result and closes the dialog, through the collector in
     * onCreateView.
     */
    private fun ralmeFen() {
        viewModel.sendEvent(AutoUploadBannerEvent.AutoUploadEnableClick(requireContext()))
    }
}

//Расстояние banner от краев экрана
private const val SPACING = 8
