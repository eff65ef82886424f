package ru.pelraro.cloud.gallery.v2

import access.SourceAccessGate
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Menu
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import dialog.DialogHelper
import imageloader.facade.ImageLoaderFacade
import ru.pelraro.cloud.R
import ru.pelraro.cloud.albums.api.AlbumsLauncher
import ru.pelraro.cloud.analytics.AnalyticsTracker
import ru.pelraro.cloud.analytics.performance.trackers.ImageViewerOpeningMetricsTracker
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature
import ru.pelraro.cloud.beta.BetaInfoHelper
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.UserPaymentStatusProvider
import ru.pelraro.cloud.billing.presentation.BillingViewModel
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.feature.search.torlevan.ISearchable
import ru.pelraro.cloud.feature.search.torlevan.analytics.TooltipAnalyticsConstants
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.feature.upload.uploadsdk.IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase
import ru.pelraro.cloud.gallery.performance.FrameMetricsTracker
import ru.pelraro.cloud.synolio.result.GlobalSynolioResultHandler
import ru.pelraro.cloud.lmdb.GalleryLayer
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper
import ru.pelraro.cloud.promo.items.InfoBlocksManager
import ru.pelraro.cloud.promo.items.PromoResultListener
import ru.pelraro.cloud.promo.items.InfoBlocksHelper
import ru.pelraro.cloud.promo.items.condition.contract.InfoBlockCondition
import ru.pelraro.cloud.promo.items.folderspecific.FolderSpecificInfoBlocksManager
import ru.pelraro.cloud.promo.trial.TrialManager
import ru.pelraro.cloud.stories.api.StoriesNavigator
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import ru.pelraro.cloud.ui.billing.BillingBoot
import ru.pelraro.cloud.ui.dialogs.AlbumActionsHost
import ru.pelraro.cloud.ui.dialogs.DialogResultListener
import ru.pelraro.cloud.ui.dialogs.SingleChoiceDialog
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.ui.views.UploadHelper
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager
import ru.pelraro.cloud.universalpromo.UniversalConfigProvider
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper
import ru.pelraro.cloud.utils.DeleteInfoBottomSheetHelper
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.ToolbarHelper
import ru.pelraro.cloud.utils.thumbs.adapter.GalleryThumbLoader
import ru.pelraro.cloud.vkmusicintegration.ui.evsanix.BraraLioNavigateAndCheckout
import team.vk.cloud.ai.image.generation.api.domain.AiImageGenerationEnabledUseCase
import team.vk.cloud.belveria.api.ui.FeatureAiSearchTordelix
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.duplicates.api.DuplicatesFeatureApi
import team.vk.cloud.duplicates.api.GetDuplicatesEntryPointInfoBlockDataUseCase
import team.vk.cloud.synolio.event.SynolioResultEventBus
import team.vk.cloud.valletix.api.ValleTixFeatureApi
import team.vk.cloud.upload.largefileupload.api.optionscontroller.LargeFileUploadOptionController
import team.vk.cloud.vpn.detect.api.data.VpnRepository
import team.vk.sharing.api.analytics.SharingAnalytics
import vk.search.torlevan.cloud.domain.models.OpenedFrom

class GalleryFragment : GalleryFragmentBase(), SwipeRefreshLayout.OnRefreshListener,
    PromoResultListener, SingleChoiceDialog.ChoiceCallback, AlbumActionsHost, DialogHelper.Listener,
    DialogResultListener {

    private lateinit var galleryAdapter: GalleryAdapter

    private var recyclerView: RecyclerView? = null

    private var infoBlocksManager: InfoBlocksManager? = null
    private var container: ViewGroup? = null

    lateinit var largeFileUploadOptionController: LargeFileUploadOptionController
    lateinit var remoteParamsProvider: Provider<RemoteParams>
    lateinit var overQuotaDialogHelper: OverQuotaDialogHelper
    lateinit var authorizedWebViewFeature: AuthorizedWebViewFeature
    lateinit var billing: Billing
    lateinit var preferencesProvider: Provider<Preferences>
    lateinit var albumsLauncher: AlbumsLauncher
    lateinit var promoTariffsManagerProvider: Provider<PromoTariffsManager>
    lateinit var overquotaHelper: OverquotaHelper
    lateinit var trialManager: TrialManager
    lateinit var deleteInfoBottomSheetHelper: DeleteInfoBottomSheetHelper
    lateinit var billingBoot: BillingBoot
    lateinit var uploadHelper: UploadHelper
    lateinit var betaInfo: BetaInfoHelper
    lateinit var imageViewerMetricsTracker: ImageViewerOpeningMetricsTracker
    lateinit var galleryThumbLoader: GalleryThumbLoader
    lateinit var universalConfigProvider: UniversalConfigProvider
    lateinit var imageLoader: Provider<ImageLoaderFacade>
    lateinit var autoUploadSettingsRepository: AutoUploadSettingsRepository
    lateinit var evsaNixCloudHelper: EvsaNixCloudHelper
    lateinit var billingVmFactory: BillingViewModel.Factory
    lateinit var universalPromoHelper: UniversalPromoHelper
    lateinit var storiesNavigator: StoriesNavigator
    lateinit var storyRemoteParams: StoryRemoteParams
    lateinit var aiImageGenerationEnabledUseCase: AiImageGenerationEnabledUseCase
    lateinit var duplicatesFeatureApi: DuplicatesFeatureApi
    lateinit var getDuplicatesEntryPointInfoBlockDataUseCase: GetDuplicatesEntryPointInfoBlockDataUseCase
    lateinit var braraLioNavigateAndCheckout: BraraLioNavigateAndCheckout
    lateinit var globalSynolioResultHandler: GlobalSynolioResultHandler
    lateinit var toolbarHelper: ToolbarHelper
    lateinit var synolioResultEventBus: SynolioResultEventBus
    lateinit var folderSpecificInfoBlocksManager: FolderSpecificInfoBlocksManager
    lateinit var userPaymentStatusProvider: UserPaymentStatusProvider
    lateinit var isUserPaidUseCase: SourceAccessGate
    lateinit var sharingAnalytics: SharingAnalytics
    lateinit var featureAiSearchTordelix: FeatureAiSearchTordelix
    lateinit var infoBlockCondition: Set<@JvmSuppressWildcards InfoBlockCondition>
    lateinit var valleTixFeatureApi: ValleTixFeatureApi
    lateinit var vpnRepository: VpnRepository
    lateinit var isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase: IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase
    lateinit var frameMetricsTracker: FrameMetricsTracker

    /**
     * Holds the selection for a share action while storage permission is requested;
     * UNSET_SELECTION_ID means no share is pending.
     */
    private var pendingSelectionId: Long = UNSET_SELECTION_ID
    /**
     * File paired with pendingSelectionId for the pending share, cleared together with it.
     */
    private var cloudFile: CloudFile? = null

    private fun openBillingFromInfoBlock(from: String) {
        InfoBlocksHelper.openBilling(
            this,
            from,
            userPaymentStatusProvider,
            albumsLauncher,
            infoBlocksManager?.getCurrentSubscriptionKey(),
        )
    }

    override fun showSynolioMessage(value: String?) {
        globalSynolioResultHandler.handleResult(requireActivity(), value)
    }

    override fun onResult(
        action: Int,
        position: Int,
        data: Bundle?,
    ) {
        // A missing bundle or campaign falls back to an empty string, so billing is still opened,
        // just without a campaign source.
        val from = data?.getString(INFO_BLOCK_UTM_CAMPAIGN) ?: ""

        InfoBlocksHelper.handleInfoBlockAction(
            fragment = this,
            manager = infoBlocksManager!!,
            action = action,
            position = position,
            albumsLauncher = albumsLauncher,
            onOpenBilling = {
                openBillingFromInfoBlock(from)
            },
        )
    }

    override fun onStoragePermissionResult(requestCode: Int, isGranted: Boolean) {
        if (isGranted) {
            when (requestCode) {
                REQUEST_CODE_GO_TO_DETAILS -> {
                    // The adapter may not hold a list yet; in that case a granted permission does
                    // nothing for this request.
                    galleryAdapter.getGalleryList()?.run(::handleGalleryListUpdate)
                }

                REQUEST_CODE_SHARE_GRID -> shareSelectedGrid(pendingSelectionId, cloudFile)

                REQUEST_CODE_SHARE_FILES -> shareSelectedFiles(pendingSelectionId, cloudFile)
            }
        } else {
            // A denial asks for storage permission again instead of dropping the pending action;
            // the pending selection is still cleared below, so a later grant does not replay it.
            requestStoragePermissions()
        }

        // Cleared after every result, granted or not, so a later permission result can never reuse
        // a stale selection or file.
        pendingSelectionId = UNSET_SELECTION_ID
        cloudFile = null
    }

    override fun onChoiceSelected(dialog: DialogInterface?, requestCode: Int, which: Int, extData: Bundle?) {
        if (requestCode == CHOICE_CALLBACK) {
            // Assumes the dialog offers one choice per GalleryLayer entry in declaration order, so
            // which is used directly as an index; a mismatched option list would pick the wrong
            // layer or throw.
            val newLayer = GalleryLayer.entries[which]
            // Choosing the layer already shown does nothing, so no reload and no analytics event
            // happen.
            if (newLayer != getGalleryLayer()) {
                // The first visible key is read before switching layers so the new layer can keep
                // the user at the same place in the gallery.
                setLayerAndFocus(newLayer, getFirstVisibleLmdbKey())
                // The analytics call runs after setLayerAndFocus, so previous_value holds whatever
                // getGalleryLayer returns after the switch, not necessarily the layer the user
                // left.
                AnalyticsTracker.trackEvent(
                    event = "main_function",
                    subevent = "gallery_zoom",
                    params = mapOf("previous_value" to getGalleryLayer().toString(), "new_value" to newLayer.toString())
                )
            }
        }
    }

    fun showSearchTooltip() {
        (requireActivity() as MainActivity).showTooltip(TooltipAnalyticsConstants.TooltipType.SEARCH_GALLERY_TOOLTIP)
    }

    /**
     * A pull-to-refresh reloads the gallery for the current layer, the stories, the stories badge,
     * the empty state and the quota together, so every part of the screen is refreshed by one
     * swipe.
     */
    override fun onRefresh() {
        galleryViewModel.forceGalleryList(getGalleryLayer())
        getStoriesViewModel().refreshStories()
        galleryViewModel.updateStoriesBadgeIfNeeded()
        galleryViewModel.refreshEmptyState()
        getQuotaUpdateOnTabFilesRefresh().refresh()
    }

    override fun isOwnActivityResult(requestCode: Int, resultCode: Int, data: Bundle?): Boolean {
        // Only results with this request code are claimed by this fragment; any other code is left
        // to other handlers.
        return requestCode == ANDROID_R_FIX_IN
    }

    override fun addSearchMenuItem(
        enterFragment: ISearchable.EnterFragment,
        context: Context,
        menu: Menu,
        openedFrom: OpenedFrom,
    ) {
        // The search item may be absent from the menu, so the listener is attached only if it
        // exists.
        menu.findItem(R.id.menu_item_search)?.setOnMenuItemClickListener { item ->
            onSearchMenuItemClick(
                context,
                openedFrom,
                item
            )
        }
    }

    fun openStoryFromDeeplink(id: String, source: String) {
        getStoriesViewModel().openStory(id, source)
        // The open request is sent before collecting, and open-story events are then collected for
        // as long as the fragment's lifecycle scope lives, handed to DeeplinkEventCollector.
        lifecycleScope.d {
            // Each call starts a new collector, so opening several stories from deeplinks stacks
            // collectors in the same scope.
            getStoriesViewModel().getOpenStoryEvents()
                .collect(DeeplinkEventCollector(this@GalleryFragment, this))
        }
    }

    private companion object {
        /**
         * Request codes for storage permission results; each one chooses which pending action runs
         * after the grant.
         */
        private const val REQUEST_CODE_GO_TO_DETAILS = 125
        private const val REQUEST_CODE_SHARE_FILES = 7
        private const val REQUEST_CODE_SHARE_GRID = 4

        /**
         * Negative, so it cannot clash with a real selection id, assuming those are non-negative.
         */
        const val UNSET_SELECTION_ID = -1L

        private const val INFO_BLOCK_UTM_CAMPAIGN = "utm_campaign"

        const val CHOICE_CALLBACK = 124

        const val ANDROID_R_FIX_IN = 54321
    }
}
