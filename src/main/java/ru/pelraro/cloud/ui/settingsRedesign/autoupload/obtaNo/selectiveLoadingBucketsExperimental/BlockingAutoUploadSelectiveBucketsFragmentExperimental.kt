/*
 * Shows the device albums (buckets) in a two-column grid and lets the user choose which ones are
 * auto-uploaded, with a payment gate in front of saving. The presenter calls showBuckets, which
 * stores the selection and album paths. loadBucketItems turns them into SettingsAlbum entries, and
 * refreshList rebuilds the adapter and the end-settings button from those entries. While the user
 * has paid access, each toggle starts or cancels sync at once; without it, toggles only change
 * bucketItems. Those local choices are pushed to CloudServiceHelper only after billingLauncher
 * reports a recent payment. onCreateView must set sourceScreen and endSettingsText before
 * onViewCreated reads them to pick the toolbar, button and later navigation.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.selectiveLoadingBucketsExperimental

import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.albums.SelectiveBucketsEmptyImageItem
import app.albums.SettingsAlbumItem
import access.SourceAccessGate
import autoupload.successsaved.AutoUploadSuccessSavedFragment
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import menu.items2.SettingsAlbum
import menu.items2.SettingsDescription
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.UserPaymentStatusProvider
import ru.pelraro.cloud.billing.webview.data.models.UtmParams
import ru.pelraro.cloud.billing.webview.ui.BillingWebviewActivity
import ru.pelraro.cloud.gallery.v2.GalleryFragment
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.SettingsAutoUploadConfigFragment
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.ui.views.snackbars.AutoUploadPaymentSuccessfulSnackBar
import ru.pelraro.cloud.uikit.cloudui.compose.Colors
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudExtraLargeTextButton
import ru.pelraro.cloud.uikit.cloudui.compose.toolbarBackground
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.AutoUploadBucketWithPath
import ru.pelraro.utils.args
import settings.items.SettingsInfoItem
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import theme2.AppTheme

@AndroidEntryPoint
class BlockingAutoUploadSelectiveBucketsFragmentExperimental :
    BaseBlockingAutoUploadSelectiveBucketsFragmentExperimental<BlockingAutoUploadSelectiveBucketsFragmentPresenterExperimental>(), AutoUploadSelectiveBucketsView {

    /**
     * Key passed to every isSourceAllowed call on this screen, so all paid checks here ask about
     * the same source.
     */
    private val tag = "BlockingAutoUploadSelectiveBucketsFragmentExperimental"
    /**
     * Only the first element (the bucket id) of each pair is read, in isBucketSelected; null is
     * treated as "nothing selected".
     */
    private var selectedBucketPairs: List<Pair<Long, String>>? = mutableListOf()
    private var bucketsWithPaths: List<AutoUploadBucketWithPath>? = mutableListOf()
    /**
     * The list the grid is built from. Every change replaces it with a new list and then calls
     * refreshList; entries are never edited in place.
     */
    private var bucketItems: List<SettingsAlbum> = mutableListOf()

    @Inject
    lateinit var billing: Billing

    @Inject
    lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    @Inject
    lateinit var preferencesProvider: @JvmSuppressWildcards Provider<Preferences>

    @Inject
    lateinit var userPaymentStatusProvider: UserPaymentStatusProvider

    @Inject
    lateinit var isUserPaidUseCase: SourceAccessGate

    /**
     * Overwritten in onCreateView from the KEY_SOURCE argument. The code compares it with
     * "FROM_BANNER" and "FROM_SELECTIVE_UPLOAD_SETTING", and any other value takes the default
     * branch for layout, toolbar, billing source and post-save navigation.
     */
    private var sourceScreen = "FROM_AUTO_UPLOAD_SETTING"

    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    private var progressBar: ProgressBar? = null
    /**
     * Stays null until onCreateView; while it is null, setupEndSettingsButton does nothing, so the
     * button is not drawn.
     */
    private var endSettingsText: String? = null
    /**
     * Drives the visibility of the end-settings button. It is recomputed from bucketItems after
     * each toggle, and taken from the presenter's selection in showBuckets.
     */
    private var hasEnabledBuckets: Boolean = false

    companion object {
        /**
         * The source string is stored under KEY_SOURCE and read back in onCreateView, falling back
         * to "FROM_AUTO_UPLOAD_SETTING" when absent.
         */
        fun createInstance(source: String): BlockingAutoUploadSelectiveBucketsFragmentExperimental =
            BlockingAutoUploadSelectiveBucketsFragmentExperimental().apply {
                arguments = args("KEY_SOURCE" to source)
            }
    }

    /**
     * Registered as a field initializer, as the Activity Result API requires registration before
     * the fragment starts. The result code and data are ignored; only paymentSuccessRecently
     * decides whether the local selection is applied, and both branches end in the gallery.
     */
    private val billingLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { _ ->
        if (userPaymentStatusProvider.paymentSuccessRecently()) {
            // Pushes every album's local state to sync, including choices made through
            // unpaidBucketToggle before payment.
            applyBucketSettings()
            showPaymentResultSnackBar()
            openGalleryFragment()
        } else {
            openGalleryFragment()
        }
    }

    // Applies the change to auto-upload right away
    private val paidBucketToggle: (Long, String, Boolean) -> Unit =
        { bucketId, bucketName, isEnabled ->
            if (isEnabled) {
                report(ReportDsl.named("event_choose_album_click"))
                CloudServiceHelper.notifyLongEvent(bucketId, bucketName)
                CloudServiceHelper.startNewAutoUploadedBucketSync(bucketId)
                CloudServiceHelper.startSync()
                setBucketEnabled(bucketId, true)
            } else {
                CloudServiceHelper.cancelOperation(bucketId)
                CloudServiceHelper.startSync()
                setBucketEnabled(bucketId, false)
            }
        }

    // Only updates the local selection
    private val unpaidBucketToggle: (Long, String, Boolean) -> Unit = { id, _, enabled ->
        setBucketEnabled(id, enabled)
    }

    /**
     * hasEnabledBuckets comes from the presenter's selected list, not from the built items. For
     * example, buckets = null gives false, so the save button stays hidden until the user enables
     * an album.
     */
    override fun showBuckets(
        bucketsIds: List<Long>?,
        bucketsNames: List<String>?,
        bucketsWithPaths: List<AutoUploadBucketWithPath>?,
        buckets: List<Pair<Long, String>>?
    ) {
        selectedBucketPairs = buckets
        this.bucketsWithPaths = bucketsWithPaths
        hasEnabledBuckets = !buckets.isNullOrEmpty()
        loadBucketItems()
    }

    /**
     * Both this and onBucketDeselected invert the album's current state through toggleBucket; the
     * new state depends on the item, not on which callback fired.
     */
    override fun onBucketSelected(bucketId: Long?) {
        toggleBucket(bucketId)
    }

    override fun onBucketDeselected(bucketId: Long?) {
        toggleBucket(bucketId)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Read before inflation because resolveLayoutId depends on it. endSettingsText is computed
        // once here, so the button label keeps the paid status it had when the view was created.
        sourceScreen = arguments?.getString("KEY_SOURCE") ?: "FROM_AUTO_UPLOAD_SETTING"
        endSettingsText = getInfoText()
        CloudServiceHelper.startSync()
        return inflater.inflate(resolveLayoutId(sourceScreen), container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            activity?.supportFragmentManager?.popBackStack()
            true
        }

        else -> false
    }

    /**
     * Also rebuilds the list before showBuckets has delivered data. In that case bucketItems is
     * empty, so the "not added" title and the empty image appear, and the progress bar is hidden.
     */
    override fun onResume() {
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.show()
        refreshList()
    }

    override fun onStart() {
        super.onStart()
        // Sets the flag only the first time; later visits skip the write.
        if (!getPreferences().isSelectiveBucketsScreenOpened()) {
            getPreferences().setSelectiveBucketsScreenOpened(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(view)
        setupEndSettingsButton(view)

        progressBar = view.findViewById(R.id.progressBar)
        view.findViewById<RecyclerView>(R.id.bucketsRecyclerView).also { recyclerView ->
            val layoutManager = GridLayoutManager(recyclerView.context, 2)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = groupAdapter
            // Each refreshList replaces all items, so without this every toggle would animate the
            // whole grid.
            recyclerView.itemAnimator = null
            // The header (always position 0) and the empty-state image take both spans, and each
            // album takes one. For 3 albums: header row, then 2 albums, then 1.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position == 0 || groupAdapter.getItem(position) is SelectiveBucketsEmptyImageItem) 2 else 1
                }
            }
        }
        // Hidden again by the first refreshList, which onResume triggers.
        setProgressVisible(true)

        report(ReportDsl.named("event_choose_album_open"))
    }

    private fun getPreferences(): Preferences = preferencesProvider.get()

    private fun applyBucketSettings() {
        // Enabled albums get a notification and a per-bucket sync start; disabled ones have their
        // operation cancelled. A single startSync follows in every case, even when the list is
        // empty.
        bucketItems.takeIf { it.isNotEmpty() }?.forEach { bucket ->
            if (bucket.isEnabled) {
                CloudServiceHelper.notifyLongEvent(bucket.bucketId, bucket.bucketName)
                CloudServiceHelper.startNewAutoUploadedBucketSync(bucket.bucketId)
            } else {
                CloudServiceHelper.cancelOperation(bucket.bucketId)
            }
        }
        CloudServiceHelper.startSync()
    }

    /**
     * Matches on bucket id only; the name half of the pair is not compared.
     */
    private fun isBucketSelected(bucketData: AutoUploadBucketWithPath): Boolean =
        selectedBucketPairs?.any { it.first == bucketData.bucketId } ?: false

    private fun loadBucketItems() {
        // Example: paths for ids 1, 2, 3 and selected pairs [(2, "x")] give three items with only
        // id 2 enabled. Null bucketsWithPaths gives an empty list and the empty state.
        bucketItems =  bucketsWithPaths?.map { bucketData ->
            val isSelected = isBucketSelected(bucketData)
            SettingsAlbum(
                bucketData.bucketId, bucketData.path, isSelected, bucketData.bucketName
            )
        }?.toMutableList() ?: mutableListOf()
        refreshList()
    }

    /**
     * A null id matches nothing, but the flag is still recomputed and the list redrawn.
     */
    private fun toggleBucket(bucketId: Long?) {
        bucketItems = bucketItems.map { settingsAlbum ->
            if (bucketId != null && settingsAlbum.bucketId == bucketId) {
                SettingsAlbum(
                    settingsAlbum.bucketId, settingsAlbum.bucketPath, !settingsAlbum.isEnabled, settingsAlbum.bucketName
                )
            } else {
                settingsAlbum
            }
        }.toMutableList()
        hasEnabledBuckets = bucketItems.any { it.isEnabled }
        refreshList()
    }

    private fun refreshList() {
        setProgressVisible(false)
        // A non-empty list shows a title that depends on paid status; an empty one shows the "not
        // added" text.
        val descriptionText = if (bucketItems.isNotEmpty()) {
            getSelectionTitle()
        } else {
            resources.getString(R.string.selective_buckets_title_album_not_added)
        }
        // The description item always goes first, which the span lookup relies on to give position
        // 0 the full width.
        val items = mutableListOf<BindableItem<*>>(SettingsInfoItem(SettingsDescription(descriptionText)))
        if (bucketItems.isNotEmpty()) {
            items += buildBucketItems()
        } else {
            items += SelectiveBucketsEmptyImageItem()
        }
        // Redraws the button on every refresh so its visibility follows hasEnabledBuckets; skipped
        // before the view exists.
        view?.let { setupEndSettingsButton(it) }
        groupAdapter.X(items)
    }


    /**
     * Unlike toggleBucket, this sets an explicit state; both recompute whether any album is
     * enabled, which controls the end-settings button.
     */
    private fun setBucketEnabled(bucketId: Long, isEnabled: Boolean) {
        bucketItems = bucketItems.map { bucket ->
            if (bucket.bucketId == bucketId) {
                SettingsAlbum(bucket.bucketId, bucket.bucketPath, isEnabled, bucket.bucketName)
            } else {
                bucket
            }
        }
        hasEnabledBuckets = bucketItems.any { it.isEnabled }
        refreshList()
    }

    private fun buildBucketItems(): List<SettingsAlbumItem> {
        // Chosen on each rebuild, so after a recent payment the next refresh gives every item the
        // paid toggle.
        val toggle = if (hasPaidAccess()) paidBucketToggle else unpaidBucketToggle

        return bucketItems.map { SettingsAlbumItem(it, toggle) }
    }

    /**
     * Unlike getInfoText and onEndSettingsButtonClick, the corporate-account flag is not
     * considered here.
     */
    private fun getSelectionTitle(): String = if (isUserPaidUseCase.isSourceAllowed(tag)) {
        resources.getString(R.string.selective_buckets_title_selected)
    } else {
        resources.getString(R.string.selective_buckets_title_not_payed)
    }

    private fun getInfoText(): String = if (isUserPaidUseCase.isSourceAllowed(tag) || getPreferences().isCorpAccount()) {
        getString(R.string.selective_buckets_btn_end_setting_paid)
    } else {
        getString(R.string.selective_buckets_btn_end_setting_not_paid)
    }

    /**
     * "FROM_BANNER" gets its own layout, which carries its own toolbar; every other source shares
     * the standard one.
     */
    private fun resolveLayoutId(source: String): Int =
        if (source == "FROM_BANNER") R.layout.selective_buckets_banner_experimental
        else R.layout.selective_buckets_experimental

    /**
     * Broader than the check in onEndSettingsButtonClick: a recent payment alone is enough for
     * toggles to act immediately.
     */
    private fun hasPaidAccess(): Boolean =
        isUserPaidUseCase.isSourceAllowed(tag) || userPaymentStatusProvider.paymentSuccessRecently()

    /**
     * On the banner layout the toolbar is the fragment's own and navigates back by popping the
     * stack. Otherwise the host's toolbar is retitled, and the cast requires the host to be an
     * AppCompatActivity.
     */
    private fun setupToolbar(view: View) {
        if (sourceScreen == "FROM_BANNER") {
            view.findViewById<Toolbar>(R.id.toolbar).apply {
                setBackgroundColor(Colors.toolbarBackground.toArgb())
                setNavigationOnClickListener { requireActivity().supportFragmentManager.popBackStack() }
            }
        } else {
            (requireActivity() as AppCompatActivity).findViewById<Toolbar>(R.id.toolbar)
                .setTitle(R.string.selective_buckets_title)
        }
    }

    private fun setupEndSettingsButton(view: View) {
        endSettingsText?.let { text ->
            view.findViewById<ComposeView>(R.id.buttonSaveContainer).apply {
                isVisible = hasEnabledBuckets
                setContent {
                    AppTheme {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .testTag("END_SETTING_ROOT_TEST_TAG"),
                            contentAlignment = Alignment.Center
                        ) {
                            CloudExtraLargeTextButton(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .testTag("END_SETTING_BUTTON_TEST_TAG"),
                                onClick = {
                                    onEndSettingsButtonClick()
                                },
                                text = text
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Without source access or a corporate account, the webview opens if billing is available, and
     * the gallery opens otherwise. With access, the banner source shows "auto upload on" and opens
     * the gallery. The selective-setting source shows "albums saved" and returns to settings; any
     * other source opens AutoUploadSuccessSavedFragment.
     */
    private fun onEndSettingsButtonClick() {
        report(ReportDsl.namedWithParams("event_button_click", mapOf("name" to "choose_album_save")))
        if (!isUserPaidUseCase.isSourceAllowed(tag) && !getPreferences().isCorpAccount()) {
            if (billing.isBillingAvailable()) openBillingWebview(getBillingOpenSource())
            else openGalleryFragment()
        } else {
            when (sourceScreen) {
                "FROM_BANNER" -> {
                    showPaymentSnackBar(AutoUploadPaymentSuccessfulSnackBar.SnackBarLayout.AUTO_UPLOAD_ON)
                    openGalleryFragment()
                }
                "FROM_SELECTIVE_UPLOAD_SETTING" -> {
                    showPaymentSnackBar(AutoUploadPaymentSuccessfulSnackBar.SnackBarLayout.ALBUMS_SAVED)
                    openAutoUploadSettings()
                }
                else -> openPaymentFragment()
            }
        }
    }

    private fun showPaymentResultSnackBar() {
        // Same layout choice as the paid branch of onEndSettingsButtonClick, except that every
        // non-banner source gets ALBUMS_SAVED.
        val layout = if (sourceScreen == "FROM_BANNER") {
            AutoUploadPaymentSuccessfulSnackBar.SnackBarLayout.AUTO_UPLOAD_ON
        } else {
            AutoUploadPaymentSuccessfulSnackBar.SnackBarLayout.ALBUMS_SAVED
        }
        showPaymentSnackBar(layout)
    }

    private fun showPaymentSnackBar(layout: AutoUploadPaymentSuccessfulSnackBar.SnackBarLayout) {
        // The snackbar attaches to the container inside this fragment's view and is skipped when
        // the view is gone.
        view?.findViewById<ViewGroup>(R.id.container)?.let { container ->
            AutoUploadPaymentSuccessfulSnackBar.create(container, layout).show()
        }
    }

    private fun openAutoUploadSettings() {
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            replace(R.id.container, SettingsAutoUploadConfigFragment.newInstance())
            addToBackStack(SettingsAutoUploadConfigFragment::class.qualifiedName)
            commit()
        }
    }

    private fun openPaymentFragment() {
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            replace(R.id.container, AutoUploadSuccessSavedFragment())
            addToBackStack(AutoUploadSuccessSavedFragment::class.qualifiedName)
            commit()
        }
    }

    private fun openBillingWebview(openSource: String) {
        // remoteParamsProvider is invoked as a function to read the tariff id at launch time. The
        // UTM campaign reuses the same open-source value as the analytics extra.
        billingLauncher.launch(Intent(context, BillingWebviewActivity::class.java).apply {
            putExtra("analytics_key", openSource)
            putExtra("TARIFF_ID_KEY", remoteParamsProvider().autoUploadTariffId)
            putExtra("BILLING_CALLBACK", "AUTO_UPLOAD_EXPERIMENT_CALLBACK")
            putExtra(
                "UTM_PARAMS", UtmParams(
                    utmSource = "cloud_and",
                    utmMedium = "fast_checkout",
                    utmCampaign = openSource
                )
            )
        })
    }

    /**
     * Maps sourceScreen to a billing analytics value; unknown sources fall back to
     * CHOOSE_ALBUM_SPLASH.
     */
    private fun getBillingOpenSource(): String = when (sourceScreen) {
        "FROM_BANNER" -> Billing.OpenSource.CHOOSE_ALBUM_INFOBLOCK.analyticsValue
        "FROM_SELECTIVE_UPLOAD_SETTING" -> Billing.OpenSource.CHOOSE_ALBUM_BUTTON.analyticsValue
        else -> Billing.OpenSource.CHOOSE_ALBUM_SPLASH.analyticsValue
    }

    /**
     * Inside MainActivity, an existing GalleryFragment found by tag is reused instead of creating
     * a new one. In any other host, the activity is finished with a fixed result code.
     */
    private fun openGalleryFragment() {
        val activity = requireActivity()
        if (activity is MainActivity) {
            activity.supportFragmentManager.beginTransaction().apply {
                val gallery = activity.supportFragmentManager.findFragmentByTag("GalleryFragment")
                replace(R.id.container, gallery ?: GalleryFragment.newInstance(null), "GalleryFragment")
                addToBackStack(null)
                commit()
            }
        } else {
            activity.setResult(6967)
            activity.finish()
        }
    }

    /**
     * Null-safe, because progressBar is assigned only in onViewCreated and refreshList can run
     * earlier.
     */
    private fun setProgressVisible(isVisible: Boolean) {
        progressBar?.setVisible(isVisible)
    }
}
