/*
 * Shows a layout described by a JSON config inside a Material bottom sheet dialog fragment. The
 * companion's show and showSerialized store the config and initial variables in the fragment
 * arguments, and lazy properties read them back. onCreateView hosts a ComposeView whose
 * AndroidView factory calls buildEvsaNixFrame. That asks evsaNixCloudHelper to build the view,
 * then pushes each initial variable through the setter the helper returned. Actions from the
 * layout go to handleAction, which opens billing or the trash screen on matching strings and
 * always hands the action to universalPromoHelper; the sheet is forced fully expanded when shown.
 */
package ru.pelraro.cloud.ui.splash.evsanix

import theme2.AppTheme
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import ru.pelraro.cloud.R
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.webview.data.models.UtmParams
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.ui.billing.common_promo.tariffs.PelsaTecTariffActivity
import ru.pelraro.cloud.ui.views.RecyclerbinActivity
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.utils.BundleUtils
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class EvsaNixBottomSheetDialog(
    private val onAction: ((String) -> Unit)? = null,
    private val onDismiss: (() -> Unit)? = null
) : EvsaNixBottomSheetDialogBase() {

    /**
     * Read on first access; requireNotNull throws IllegalArgumentException when the dialog was
     * created without a KEY_CONFIG argument, i.e. not through show or showSerialized.
     */
    private val config: EvsaNixSplashConfig by lazy {
        requireNotNull(
            arguments?.getParcelable<EvsaNixSplashConfig>(KEY_CONFIG)
        )
    }
    /**
     * The safe cast yields null if the stored Serializable is not a Map, and requireNotNull then
     * throws. With show's default emptyMap this is an empty map and no variables are sent.
     */
    private val variables: Map<String, Any> by lazy {
        requireNotNull(
            arguments?.getSerializable(KEY_VARIABLES) as? Map<String, Any>
        )
    }

    // Sets a EvsaNix variable; replaced by the built view's setter
    private var actionHandler: (String, Any) -> Unit = { key, value -> ignoreVariable(key, value) }

    /**
     * Field injection target; reading any of these lateinit fields before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var evsaNixCloudHelper: EvsaNixCloudHelper

    @Inject
    lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    @Inject
    lateinit var billing: Billing

    @Inject
    lateinit var authorizedWebViewFeature: AuthorizedWebViewFeature

    @Inject
    lateinit var preferencesProvider: @JvmSuppressWildcards Provider<Preferences>

    /**
     * Resolved through get() only when openPromoTariffs runs, not at injection time.
     */
    @Inject
    lateinit var promoTariffsManagerProvider: @JvmSuppressWildcards Provider<PromoTariffsManager>

    @Inject
    lateinit var universalPromoHelper: UniversalPromoHelper

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to
            // window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    renderEvsaNix(this)
                }
            }
        }
    }

    @Composable
    private fun renderEvsaNix(composeView: ComposeView) {
        // remember keyed on the dialog and composeView keeps the same lambda instance across
        // recompositions unless either key changes.
        EvsaNixBottomSheet(
            variables = variables,
            layout = config.layout,
            action = remember(this, composeView) {
                { action: String ->
                    handleAction(composeView, action)
                }
            }
        )
    }

    @Composable
    fun EvsaNixBottomSheet(
        layout: String,
        variables: Map<String, Any>,
        action: (String) -> Unit = { ignoreUrl(it) }
    ) {
        val frame = FrameLayout(LocalContext.current)
        val feedbackTitle = stringResource(R.string.menu_feedback)
        AndroidView(
            factory = {
                buildEvsaNixFrame(
                    frame = frame,
                    dialog = this@EvsaNixBottomSheetDialog,
                    layout = layout,
                    action = action,
                    title = feedbackTitle,
                    variables = variables,
                    context = it
                )
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // DialogFragment shows its dialog in onStart, after onViewCreated, so the listener is in
        // place before the first show.
        dialog?.setOnShowListener { d ->
            expandBottomSheet(d)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after super so the fragment has finished its own dismissal before the caller is
        // notified.
        onDismiss?.invoke()
    }

    private fun handleAction(composeView: ComposeView, action: String) {
        onAction?.invoke(action)

        val uri = Uri.parse(action)
        val utm = UtmParams(
            utmSource = uri.getQueryParameter("utm_source"),
            utmMedium = uri.getQueryParameter("utm_medium"),
            utmCampaign = uri.getQueryParameter("utm_campaign")
        )
        val tariffIdParam = uri.getQueryParameter("tariffId")
        val sourceParam = uri.getQueryParameter("source")

        // Matches by substring, so query text also counts. The two ifs are independent, so a
        // string containing both markers triggers both branches.
        if (action.contains("div-action://buy_space")) {
            billing.openBilling(
                context = requireContext(),
                source = sourceParam ?: Billing.OpenSource.OVERQUOTA_SPLASH_APP_STARTED_NEW.analyticsValue,
                params = Billing.Params(
                    tariffId = tariffIdParam,
                    utmParams = utm
                )
            )
            this@EvsaNixBottomSheetDialog.dismiss()
        }
        if (action.contains("div-action://open_trash")) {
            val context = requireContext()
            val intent = Intent(context, RecyclerbinActivity::class.java)
            context.startActivity(intent)
            this@EvsaNixBottomSheetDialog.dismiss()
        }
        // Reached for every action, including ones already handled above. The helper decides
        // whether to dismiss through dismissOnAction or to open the promo tariffs screen.
        universalPromoHelper.handleDivAction(
            action,
            requireActivity(),
            onClickCallback = { dismissOnAction(it) },
            alternateBillingAction = { openPromoTariffs(composeView, action) },
        )
    }

    /**
     * The action string is ignored; any callback simply closes the dialog.
     */
    private fun dismissOnAction(it: String) = dismiss()

    private fun openPromoTariffs(composeView: ComposeView, action: String) {
        // The source can be null when the action carries no source parameter.
        PelsaTecTariffActivity.show(
            context = composeView.context,
            activeTitle = promoTariffsManagerProvider.get().getActiveTitle(),
            source = Uri.parse(action).getQueryParameter("source"),
        )
    }

    /**
     * Yields null and leaves the default state when the dialog is not a BottomSheetDialog or the
     * sheet container is missing. skipCollapsed makes a downward drag from expanded hide the sheet
     * instead of stopping at the peek height.
     */
    private fun expandBottomSheet(dialog: DialogInterface) = (dialog as? BottomSheetDialog)
        ?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        ?.apply {
            BottomSheetBehavior.from(this)
                .apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                    skipCollapsed = true
                }
        }

    private fun createEvsaNixView(
        container: ViewGroup,
        layout: String,
        action: (String) -> Unit,
        title: String,
    ) {
        // closeAction dismisses the dialog, and links meant for an internal browser open in the
        // authorized web view under the given title.
        evsaNixCloudHelper.createDivView(
            activity = requireActivity(),
            config = layout,
            closeAction = { dismiss() },
            handleDivAction = action,
            openInternalBrowser = {
                openAuthorizedUrl(title, it)
            }
        ).also { result ->
            actionHandler = result.variableUpdate
            // When the helper returns no view, the container keeps whatever it had (nothing on
            // first build), but actionHandler has still been swapped.
            result.view?.let { childView ->
                    container.removeAllViews()
                    // Replaces any earlier content, so rebuilding never stacks two EvsaNix views.
                    container.addView(childView, 0)
            }
        }
    }

    /**
     * Goes through whatever handler is current, so calls made before createEvsaNixView are
     * discarded by ignoreVariable.
     */
    private fun sendVariable(variable: String, value: Any) {
        actionHandler.invoke(variable, value)
    }

    private fun openAuthorizedUrl(
        title: String,
        url: String
    ) {
        authorizedWebViewFeature.openStandard(
            context = requireContext(),
            url = url,
            source = AuthorizedWebViewFeature.Source.Other,
            title = title
        )
    }

    companion object {

        /**
         * Any exception, such as malformed JSON or a shape SerializedEvsaNixSplashConfig cannot
         * decode, collapses to null, so callers cannot tell failures apart.
         */
        fun parseConfig(config: String): EvsaNixSplashConfig? {
            return try {
                toConfig(Json.decodeFromString<SerializedEvsaNixSplashConfig>(config))
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Arguments are positional: id, evsaNixJson turned into a string with toString as the
         * layout, then params.
         */
        private fun toConfig(serializedEvsaNixSplashConfig: SerializedEvsaNixSplashConfig): EvsaNixSplashConfig {
            return EvsaNixSplashConfig(
                serializedEvsaNixSplashConfig.id,
                serializedEvsaNixSplashConfig.evsaNixJson.toString(),
                serializedEvsaNixSplashConfig.params
            )
        }

        /**
         * Config and variables go into the arguments bundle, but the two callbacks live only in
         * constructor fields.
         */
        fun show(
            fragmentManager: FragmentManager,
            config: EvsaNixSplashConfig,
            variables: Map<String, Any> = emptyMap(),
            onAction: ((String) -> Unit)? = null,
            onDismiss: (() -> Unit)? = null
        ) {
            val dialog = EvsaNixBottomSheetDialog(onAction, onDismiss)
            dialog.arguments = BundleUtils.bundleOf(
                KEY_CONFIG to config,
                KEY_VARIABLES to variables
            )
            // Always the same tag, so repeated calls add separate fragments under one tag.
            dialog.show(fragmentManager, "EvsaNixBottomSheetDialog")
        }

        /**
         * Same as show, but converts from the serialized form first with no exception handling
         * around toConfig.
         */
        fun showSerialized(
            fragmentManager: FragmentManager,
            config: SerializedEvsaNixSplashConfig,
            variables: Map<String, Any> = emptyMap(),
            onAction: ((String) -> Unit)? = null,
            onDismiss: (() -> Unit)? = null
        ) {
            val dialog = EvsaNixBottomSheetDialog(onAction, onDismiss)
            dialog.arguments = BundleUtils.bundleOf(
                KEY_CONFIG to toConfig(config),
                KEY_VARIABLES to variables
            )
            dialog.show(fragmentManager, "EvsaNixBottomSheetDialog")
        }

        private fun buildEvsaNixFrame(
            frame: FrameLayout,
            dialog: EvsaNixBottomSheetDialog,
            layout: String,
            action: (String) -> Unit,
            title: String,
            variables: Map<String, Any>,
            context: Context
        ): FrameLayout {
            // Full width with wrap-content height, so the sheet's height follows the built
            // content.
            frame.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // A fixed resource id gives the container a stable identity in the view hierarchy.
            frame.id = R.id.evsanix_compose_container

            dialog.createEvsaNixView(frame, layout, action, title)
            // Must run after createEvsaNixView: until buildView returns, actionHandler is the no-op
            // default and these values would be dropped.
            variables.forEach { dialog.sendVariable(it.key, it.value) }

            return frame
        }

        /**
         * No-op defaults: ignoreUrl backs EvsaNixBottomSheet's action parameter, and
         * ignoreVariable backs actionHandler until a view is built.
         */
        private fun ignoreUrl(it: String) {}
        private fun ignoreVariable(key: String, value: Any) {}
    }
}

/**
 * File-private bundle keys shared by the show methods and the lazy argument readers.
 */
private const val KEY_CONFIG = "evsanix_bottom_sheet_config"
private const val KEY_VARIABLES = "evsanix_bottom_sheet_variables"
