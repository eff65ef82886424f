/*
 * Shows the user's documents as a grid driven by DocumentsViewModel, whose LiveData state is
 * passed to renderState to switch between the progress indicators, error views, list, empty state
 * and info-block dialog. Expanding the search menu item adds DocumentsSearchFragment to a child
 * back stack. SearchView text then goes through a PublishSubject, debounced by 300 ms, into that
 * fragment's filter, and a selection there opens DocumentAlbumActivity and pops the search.
 * Compose views host the recognition dialogs and the empty state, and their effects call back into
 * the main view model. The Rx subscriptions and the back-stack listener are created in onStart and
 * the listener is removed in onStop. Each onCreateView also emits on a static subject that other
 * code can observe.
 */
package ru.pelraro.cloud.documents.ui.main

import app.aisearch.IconSpec
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import decoration.ButtonMetrics
import decoration.DividerDecoration
import app.synolio.ui.DialogHelper
import documents.DocumentsAdapter
import documents.ui.emptystate.DocumentEmptyStateRecognitionOff
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.webview.callback.ViewerLoadingListener
import app.metrics.bootstrap.SpeedMetricTimer
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.NavigationAnalytics
import ru.pelraro.cloud.analytics.models.infoblock.InfoBlockAnalyticsAction
import ru.pelraro.cloud.analytics.models.infoblock.InfoBlockAnalyticsPlace
import ru.pelraro.cloud.analytics.models.infoblock.InfoBlockAnalyticsType
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.databinding.FragmentDocumentsBinding
import ru.pelraro.cloud.documents.domain.Document
import ru.pelraro.cloud.documents.domain.DocumentsInteractor
import ru.pelraro.cloud.documents.repo.loadGroupedCounts
import ru.pelraro.cloud.documents.ui.album.DocumentAlbumActivity
import ru.pelraro.cloud.documents.ui.main.dialogs.DocumentsDialogAction
import ru.pelraro.cloud.documents.ui.main.dialogs.MoveDialogAction
import ru.pelraro.cloud.documents.ui.main.dialogs.DocumentsDialogsViewModel
import ru.pelraro.cloud.documents.ui.main.dialogs.DocumentsDialogs
import ru.pelraro.cloud.documents.ui.search.DocumentsSearchFragment
import ru.pelraro.cloud.feature.search.torlevan.ISearchable.EnterFragment
import ru.pelraro.cloud.feature.search.torlevan.TorleVanActivity
import ru.pelraro.cloud.feature.upload.uploadsdk.IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase
import ru.pelraro.cloud.synolio.result.GlobalSynolioResultHandler
import ru.pelraro.cloud.library.extensions.invalidateMenu
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import ru.pelraro.cloud.ui.dialogs.TwoButtonDialogV2
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper
import ru.pelraro.cloud.ui.tabbar.TabBarController
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.OnItemMovedListener
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.uikit.config.isDarkThemeState
import ru.pelraro.cloud.universalpromo.UniversalConfigProvider
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.RxSchedulers
import ru.pelraro.cloud.utils.SearchViewUtils
import ru.pelraro.cloud.utils.ToolbarHelper
import ru.pelraro.cloud.utils.ViewUtils2
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind
import app.lifecycle.rx.disposeWhenDestroyed
import team.vk.cloud.belveria.api.ui.FeatureAiSearchTordelix
import team.vk.cloud.belveria.api.ui.model.Screen
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.mvi.collectWithLifecycleOwner
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.installer.InstallerRepository
import team.vk.cloud.vpn.detect.api.data.VpnRepository
import team.vk.cloud.vpn.detect.ui.VpnModalDialog
import theme2.AppTheme
import vk.search.torlevan.cloud.domain.models.OpenedFrom
import vk.team.cloud.logger.facade.CloudLogger.cLogD

/**
 * Registers itself as the adapter's OnItemMovedListener, so list item callbacks arrive in
 * onItemMoved, and as a DialogHelper result listener, which delivers onMountResult.
 */
class DocumentsFragment :
    HiltFragmentBase(),
    OnItemMovedListener,
    DialogHelper.ResultListener {
    @Inject
    lateinit var toolbarHelper: ToolbarHelper

    @Inject
    lateinit var thumbBind: ThumbBind

    @Inject
    lateinit var overquotaHelper: OverquotaHelper

    @Inject
    lateinit var universalConfigProvider: UniversalConfigProvider

    @Inject
    lateinit var themeProvider: ThemeProvider

    @Inject
    lateinit var installerRepository: InstallerRepository

    @Inject
    lateinit var vpnRepository: VpnRepository

    @Inject
    lateinit var featureAiSearchTordelix: FeatureAiSearchTordelix

    @Inject
    lateinit var isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase: IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase

    @Inject
    lateinit var viewModelFactory: DocumentsViewModel.Factory

    @Inject
    lateinit var searchFeatureInjectorProvider: @JvmSuppressWildcards Provider<SearchFeatureInjector>

    @Inject
    lateinit var documentsInteractor: DocumentsInteractor

    @Inject
    lateinit var recognitionBannerStateManager: RecognitionBannerStateManager

    @Inject
    lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    @Inject
    lateinit var preferencesProvider: @JvmSuppressWildcards Provider<Preferences>

    @Inject
    lateinit var billing: Billing

    @Inject
    lateinit var globalSynolioResultHandler: GlobalSynolioResultHandler

    /**
     * Holds the SearchView taken from the inflated menu in onCreateOptionsMenu and stays null
     * until then. onSaveInstanceState and onSearchCollapsed read it.
     */
    private var searchView: SearchView? = null
    /**
     * Restored from the "search_focused" key in onViewCreated; onSaveInstanceState writes that key
     * from the activity's current input focus.
     */
    private var searchFocused = false
    /**
     * Read back in onCreate and written out again in onSaveInstanceState, so a non-null tag
     * survives configuration changes and process recreation.
     */
    private var extraInfoBlockErrorDialogTag: String? = null
    /**
     * Query restored in onViewCreated and applied to the SearchView once the menu is created. An
     * empty or blank value means there is nothing to restore.
     */
    private var pendingQuery: String = ""
    /**
     * Collector of processorActiveFlow for the current menu, kept so the next onCreateOptionsMenu
     * can cancel it before wiring the new menu.
     */
    private var aiSearchJob: Job? = null

    /**
     * The factory reads requireActivity().contentResolver, so the first access to this view model
     * must happen while the fragment is attached.
     */
    private val viewModel: DocumentsViewModel by viewModels {
        createViewModelFactory()
    }

    private val secondaryViewModel: DocumentsSecondaryViewModel by viewModels()

    private val dialogsViewModel: DocumentsDialogsViewModel by viewModels()

    /**
     * Created on first use, which can be renderState or onViewCreated. Stable ids let the
     * RecyclerView match items across setItems calls.
     */
    private val adapter: DocumentsAdapter by lazy {
        createAdapter()
    }

    private val impressionTracker =
        SpeedMetricTimer("documents_open")

    /**
     * Each span lookup asks the adapter for the view type at that position. For example, with
     * spanCount 2, a type-2 row returns 2 and fills the row, while an ordinary tile returns 1, so
     * two tiles share a row.
     */
    private val spanSizeLookup =
        object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // item view types 2 and 3 take the whole row
                val isFullSpan = listOf(2, 3).contains(adapter.getItemViewType(position))
                return if (isFullSpan) {
                    spanCount
                } else {
                    1
                }
            }
        }

    /**
     * Binds to the view returned by onCreateView (CreateMethod.BIND), so it is only usable between
     * view creation and view destruction.
     */
    private val binding: FragmentDocumentsBinding by viewBinding(CreateMethod.BIND)

    private val toolbarController: ToolbarHelper.ToolbarViews by lazy {
        createToolbarController()
    }

    /**
     * Fires on every change of the child back stack. onSearchCollapsed then acts only once no
     * search fragment is registered any more.
     */
    private val backStackListener =
        FragmentManager.OnBackStackChangedListener {
            onSearchCollapsed()
        }

    /**
     * Receives raw SearchView text: the current query when the menu is built and each text change
     * afterwards. subscribeQuery consumes it.
     */
    private val queryChanges = PublishSubject.create<String>()

    /**
     * Hands the view model a loading checker built on this activity's content resolver, plus the
     * banner manager and the interactor.
     */
    private fun createViewModelFactory(): androidx.lifecycle.ViewModelProvider.Factory =
        DocumentsViewModel.createFactory(
            factory = viewModelFactory,
            loadingChecker = loadGroupedCounts(requireActivity().contentResolver),
            infoBlockManager = recognitionBannerStateManager,
            documentsInteractor = documentsInteractor,
        )

    private fun createAdapter(): DocumentsAdapter =
        DocumentsAdapter(
            thumbBind = thumbBind,
            onItemMovedListener = this,
        ).apply {
            setHasStableIds(true)
        }

    private fun createToolbarController(): ToolbarHelper.ToolbarViews = ToolbarHelper.createViews(requireActivity())

    /**
     * The swipe spinner appears only for reloads. Example: loading=true and initial=true gives no
     * spinner, because updateProgress shows the full-screen documentsProgress instead;
     * loading=true and initial=false gives the spinner.
     */
    private fun setRefreshing(
        isLoading: Boolean,
        isInitialLoading: Boolean,
    ) {
        binding.refreshLayout.isRefreshing = isLoading && !isInitialLoading
    }

    private fun notifyHostVisibility(isVisible: Boolean) {
        (activity as? ViewerLoadingListener)?.setLoading(isVisible)
    }

    /**
     * The tag lookup keeps repeated renders from stacking copies of the dialog while
     * infoBlockError stays set. At most one is shown under "TwoButtonDialogV2".
     */
    private fun showTwoButtonDialog(dialogEnabled: Boolean) {
        if (dialogEnabled && childFragmentManager.findFragmentByTag("TwoButtonDialogV2") == null) {
            TwoButtonDialogV2.create(
                TwoButtonDialogV2.Info(
                    title = getString(R.string.smarty_groups_documents_content_error_title),
                    message = getString(R.string.smarty_groups_documents_content_error_message),
                    positiveBtnTxt = getString(R.string.smarty_groups_update_button),
                    negativeBtnTxt = getString(R.string.smarty_groups_close_button),
                ),
                1001,
                2132149420,
            ).show(childFragmentManager, "TwoButtonDialogV2")
        }
    }

    /**
     * The refresh spinner is updated through a post on the layout's queue, while the full-screen
     * progress visibility changes immediately within this call.
     */
    private fun updateProgress(
        isLoading: Boolean,
        isInitialLoading: Boolean,
    ) {
        binding.refreshLayout.post {
            setRefreshing(isLoading, isInitialLoading)
        }
        binding.documentsProgress.setVisible(isLoading && isInitialLoading)
    }

    /**
     * Looks the fragment up by its class name, the same tag showSearchFragment uses when adding
     * it.
     */
    private fun findSearchFragment(): DocumentsSearchFragment? {
        val tag = DocumentsSearchFragment::class.java.name
        return childFragmentManager.findFragmentByTag(tag) as? DocumentsSearchFragment
    }

    /**
     * Pops whatever entry is on top of the child back stack; the search transaction added in
     * showSearchFragment is the entry pushed with addToBackStack.
     */
    private fun popSearchFragment() {
        childFragmentManager.popBackStack()
    }

    /**
     * Opens a document for every selection the search fragment emits. The subscription is tied to
     * the search fragment's own lifecycle, and the method is called both when the fragment is
     * added and from onStart when it already exists.
     */
    private fun bindSearchFragment(fragment: DocumentsSearchFragment) {
        fragment.disposeWhenDestroyed {
            fragment.selections.subscribe { document ->
                openDocument(fragment, document)
            }
        }
    }

    /**
     * hasDocs falls back to true when no data has been loaded yet. The album is started with the
     * search fragment as owner, then the search is closed.
     */
    private fun openDocument(
        searchFragment: DocumentsSearchFragment,
        document: Document,
    ) {
        val documents = viewModel.currentState.data
        DocumentAlbumActivity.start(
            owner = searchFragment,
            document = document,
            hasDocs = documents?.containsDocumentWithCount() ?: true,
        )

        val tag = DocumentsSearchFragment::class.java.name
        // Only pops the search fragment when one is registered under this tag in this
        // fragment's child manager.
        if (childFragmentManager.findFragmentByTag(tag) != null) {
            popSearchFragment()
        }
    }

    /**
     * A click on the recognition stub reloads through the view model, the same as pull-to-refresh
     * and the error retry button.
     */
    private fun subscribeRefresh(): Disposable =
        binding.recognitionStubView.getClicks().subscribe {
            viewModel.refresh()
        }

    /**
     * Debouncing coalesces fast typing: entering "abc" within 300 ms yields a single filter "abc"
     * 300 ms after the last key. debounce emits on a background scheduler, hence the switch back
     * to the main thread before touching the fragment.
     */
    private fun subscribeQuery(): Disposable =
        queryChanges
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(RxSchedulers.mainThread())
            .subscribe { query ->
                findSearchFragment()?.filter = query
            }

    /**
     * Each action the view model emits is run against this fragment's child FragmentManager.
     */
    private fun subscribeSearchCommands(): Disposable =
        viewModel.fragmentActions.subscribe { action ->
            action.invoke(childFragmentManager)
        }

    /**
     * A null state is ignored. The order matters: the new-empty-state block runs after
     * showDocuments, so it can hide the list that showDocuments just made visible.
     */
    private fun renderState(state: DocumentsViewModel.State?) {
        if (state == null) return
        applyRecognitionState(state.recognitionState)
        updateProgress(state.loading, state.isInitialLoading())
        // The third argument comes from state.hasError() and decides between the full errorArea
        // and the smaller no-network strip.
        showNetworkError(
            isVisible = state.error != null,
            throwable = state.error,
            isInitialLoading = state.hasError(),
        )
        showDocuments(
            isVisible = state.isLoaded(),
            documents = state.createInitialLoadItems(),
        )
        // With the remote flag on, the empty state shows only when no document has a count and
        // auto recognition is off, and in that case the list is also hidden. With the flag off,
        // the empty state's visibility is left untouched.
        if (remoteParamsProvider.get().isNewEmptyStateEnabled) {
            if (state.data?.containsDocumentWithCount() == true || viewModel.isAutoRecognitionEnabled()) {
                binding.emptyStateDocRecognition.setVisible(false)
            } else {
                binding.emptyStateDocRecognition.setVisible(true)
                binding.documentsContentList.setVisible(false)
            }
        }
        notifyHostVisibility(state.overlayLoading)
        showTwoButtonDialog(state.infoBlockError != null)
    }

    /**
     * While a recognition state is present, the stub view replaces the pull-to-refresh list, and
     * the options menu is invalidated so it is rebuilt for the new state.
     */
    private fun applyRecognitionState(recognitionState: DocumentsViewModel.RecognitionState?) {
        binding.recognitionStubView.recognitionState = recognitionState
        binding.refreshLayout.visibility =
            if (recognitionState != null) {
                View.GONE
            } else {
                View.VISIBLE
            }
        invalidateMenu()
    }

    /**
     * Binds the toolbar once right away with the promo informer off. It then binds again with each
     * pair from the combined flows, which only starts after both flows have emitted and is
     * collected only while the fragment is STARTED. Called from onCreateView, so it works from
     * activity views and not from this fragment's layout.
     */
    private fun setupToolbar() {
        val avatarUrl = MenuHelper.getAvatarUrl2()
        toolbarHelper.bind(
            context = requireContext(),
            activity = requireActivity(),
            views = toolbarController,
            avatarUrl = avatarUrl,
            isNeedToShowPromoInformer = false,
            isNeedToShowAutoUploadTurnedOffIndicator = isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase.shouldShowIndicator(),
        )
        viewLifecycleOwner.lifecycleScope.launch {
            combine(
                secondaryViewModel.informerPointStateFlow,
                secondaryViewModel.getNeedToShowAvatarIndicatorFlow(),
            ) { informerPointStateFlow, needToShowAvatarIndicatorFlow ->
                Pair(informerPointStateFlow, needToShowAvatarIndicatorFlow)
            }
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { pair ->
                    toolbarHelper.bind(
                        context = requireContext(),
                        activity = requireActivity(),
                        views = toolbarController,
                        avatarUrl = avatarUrl,
                        isNeedToShowPromoInformer = pair.first,
                        isNeedToShowAutoUploadTurnedOffIndicator = pair.second,
                    )
                }
        }
    }

    /**
     * The composition is disposed with the view tree's lifecycle. Of the dialog effects, only the
     * recognition on/off effects reach the view model; the move and delete effects are ignored
     * here.
     */
    private fun setupDialogs() {
        binding.composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )
        binding.composeView.setContent {
            AppTheme(themeProvider.isDarkThemeState()) {
                val dialogsState by dialogsViewModel.uiState.collectAsStateWithLifecycle()
                DocumentsDialogs(
                    dialog = dialogsState.activeDialog,
                    onEvent = dialogsViewModel.onEvent,
                )
            }
        }

        dialogsViewModel.effects.collectWithLifecycleOwner(viewLifecycleOwner) { effect ->
            when (effect) {
                is MoveDialogAction.DeleteFiles -> Unit
                MoveDialogAction.TurnOnRecognition -> {
                    viewModel.turnOnAutoDocsRecognition()
                }

                MoveDialogAction.TurnOffRecognition -> {
                    viewModel.turnOffAutoDocRecognition()
                }

                MoveDialogAction.RetryMove,
                MoveDialogAction.CancelMove,
                MoveDialogAction.ContactSupport,
                -> Unit
            }
        }
    }

    /**
     * Shows the recognition-off empty state; its button enables auto recognition without an
     * analytics source, unlike the info block in onItemMoved.
     */
    private fun setupEmptyState() {
        binding.emptyStateDocRecognition.setContent {
            AppTheme(themeProvider.isDarkThemeState()) {
                DocumentEmptyStateRecognitionOff(
                    onEnableRecognitionClick = { viewModel.turnOnAutoDocsRecognition() },
                )
            }
        }
    }

    /**
     * Items are always handed to the adapter, even when the list is hidden. The impression report
     * is posted to the list's queue so it runs after this render's updates.
     */
    private fun showDocuments(
        isVisible: Boolean,
        documents: List<Any>,
    ) {
        binding.documentsContentList.setVisible(isVisible)
        adapter.setItems(documents, true)
        binding.documentsContentList.post { impressionTracker.report() }
    }

    /**
     * Example: with an error present and hasError() true, only errorArea shows; with an error
     * present and hasError() false, only the no-network strip shows; with no error, both are
     * hidden. The retry listener is set again on every render.
     */
    private fun showNetworkError(
        isVisible: Boolean,
        throwable: Throwable?,
        isInitialLoading: Boolean,
    ) {
        binding.documentsNoNetwork.setVisible(isVisible && !isInitialLoading)
        binding.errorArea.setVisible(isVisible && isInitialLoading)
        binding.errorArea.showError(throwable as Exception?)
        binding.errorArea.button.setOnClickListener { onRetryClicked() }
    }

    private fun onRetryClicked() {
        viewModel.refresh()
    }

    /**
     * Adds the search fragment only when none exists, so expanding again does not stack copies.
     * The fragment is created reflectively, which needs its public no-argument constructor.
     */
    private fun showSearchFragment() {
        val tag = DocumentsSearchFragment::class.java.name
        if (childFragmentManager.findFragmentByTag(tag) == null) {
            val transaction = childFragmentManager.beginTransaction()
            val fragment = DocumentsSearchFragment::class.java.newInstance()
            transaction.add(R.id.searchContainer, fragment, tag)
            transaction.addToBackStack(null)
            transaction.commit()
            bindSearchFragment(fragment)
        }
    }

    /**
     * Acts only after the search fragment has left the child manager: it drops SearchView focus,
     * rebuilds the activity menu and passes a drawable id to the activity through ViewUtils2.
     */
    private fun onSearchCollapsed() {
        val tag = DocumentsSearchFragment::class.java.name
        if (childFragmentManager.findFragmentByTag(tag) == null) {
            searchView?.clearFocus()
            activity?.invalidateOptionsMenu()
            ViewUtils2.dispatchInt(activity, R.drawable.ic_steam)
        }
    }

    /**
     * When a local VPN is detected, shows the VPN modal instead of starting search. Both branches
     * return true, so the click counts as handled.
     */
    private fun onTorleVanClicked(
        context: Context,
        from: OpenedFrom,
    ): Boolean {
        if (vpnRepository.isLocalVpnDetected()) {
            VpnModalDialog.create(
                fm = parentFragmentManager,
                trigger = "search",
                screen = "documents",
                probability = vpnRepository.getProbability(),
                vpnState = vpnRepository.getVpnState(),
                throttleMs = vpnRepository.getDelayMs(),
            )

            return true
        }
        TorleVanActivity.start(context, from)
        return true
    }

    private fun onSearchMenuClicked(
        context: Context,
        from: OpenedFrom,
    ): Boolean {
        // Same VPN gate as meta search. The classic search item also ends up starting
        // TorleVanActivity.
        if (vpnRepository.isLocalVpnDetected()) {
            VpnModalDialog.create(
                fm = parentFragmentManager,
                trigger = "search",
                screen = "documents",
                probability = vpnRepository.getProbability(),
                vpnState = vpnRepository.getVpnState(),
                throttleMs = vpnRepository.getDelayMs(),
            )

            return true
        }

        TorleVanActivity.start(context, from)
        return true
    }

    /**
     * Passes the result string to the app-wide handler together with the host activity.
     */
    override fun onMountResult(value: String) {
        globalSynolioResultHandler.handleResult(requireActivity(), value)
    }

    /**
     * The view model sees every result; one specific request/result code pair additionally
     * triggers a reload.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onActivityResult(requestCode, resultCode)

        if (requestCode == 110 &&
            resultCode == 111
        ) {
            viewModel.refresh()
        }
    }

    /**
     * Turns on this fragment's options menu and restores the saved dialog tag. It also reports the
     * screen open with the installer package and loads the informer point status used by
     * setupToolbar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        if (savedInstanceState != null) {
            extraInfoBlockErrorDialogTag =
                savedInstanceState.getString(KEY_EXTRA_INFO_BLOCK_ERROR_DIALOG, null)
        }

        NavigationAnalytics.reportDocumentsOpen(vpnRepository, installerRepository.getInstallerPackageName())

        secondaryViewModel.loadInformerPromotionPointStatus()
    }

    /**
     * Emits on the static refreshSubject each time the view is created, including on return from
     * the back stack, before the toolbar is bound and the layout inflated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        refreshSubject.onNext(Unit)
        setupToolbar()

        return inflater.inflate(R.layout.fragment_documents, container, false)
    }

    /**
     * The settings item opens the recognition settings dialog with the current auto-recognition
     * flag. The result still goes to super, so the click is not marked as handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_settings) {
            val isAutoRecognitionEnabled = viewModel.isAutoRecognitionEnabled()
            dialogsViewModel.onEvent.invoke(
                DocumentsDialogAction.ShowRecognitionSettings(isAutoRecognitionEnabled),
            )
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Without a context, the callback is logged and dropped. Action 1 is blocked by the VPN modal
     * (trigger "open_item") and opens only Document items; actions 2 and 3 also report the
     * info-block click or close.
     */
    override fun onItemMoved(
        action: Int,
        position: Int,
    ) {
        if (context == null) {
            cLogD(
                tag = DocumentsFragment::class.java,
                printToGJ = true,
            ) { "[Documents] context == null" }

            return
        }

        val item = adapter.getItem(position)
        // 1 opens the item, 2 and 3 are the recognition info block's action and close
        when (action) {
            1 -> {
                if (vpnRepository.isLocalVpnDetected()) {
                    VpnModalDialog.create(
                        fm = parentFragmentManager,
                        trigger = "open_item",
                        screen = "documents",
                        probability = vpnRepository.getProbability(),
                        vpnState = vpnRepository.getVpnState(),
                        throttleMs = vpnRepository.getDelayMs(),
                    )
                    return
                }
                if (item is Document) {
                    openDocumentItem(item)
                }
            }

            2 -> {
                viewModel.turnOnAutoDocsRecognition(Analytics.DocumentAnalytics.Source.INFO_BLOCK)
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.CLICK,
                    InfoBlockAnalyticsPlace.DOCUMENTS,
                    InfoBlockAnalyticsType.DOCS_RECOGNITION,
                )
            }

            3 -> {
                viewModel.dismissRecognitionBanner()
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.CLOSE,
                    InfoBlockAnalyticsPlace.DOCUMENTS,
                    InfoBlockAnalyticsType.DOCS_RECOGNITION,
                )
            }
        }
    }

    /**
     * State observation starts before the grid is configured, so a first render can fill the
     * adapter before it is attached. Search focus and the pending query are restored from the keys
     * written in onSaveInstanceState.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupEmptyState()
        setupDialogs()
        viewModel.liveState.observe(viewLifecycleOwner) { state ->
            renderState(state)
        }

        searchFocused = savedInstanceState?.getBoolean("search_focused", false) ?: false
        pendingQuery = savedInstanceState?.getString("query_string_key") ?: ""

        (activity as? TabBarController)?.refreshTabs()
        val context = context ?: return
        // The span count is read once here, so a rotation changes the grid only through view
        // recreation. spanSizeLookup reads the same value for full-width rows.
        val layoutManager = GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false)
        layoutManager.setSpanSizeLookup(spanSizeLookup)

        binding.documentsContentList.layoutManager = layoutManager
        binding.documentsContentList.itemAnimator = DefaultItemAnimator()

        binding.documentsContentList.addItemDecoration(ButtonMetrics(context, 3f))
        binding.documentsContentList.addItemDecoration(DividerDecoration(context))
        binding.documentsContentList.adapter = adapter

        binding.refreshLayout.setColorSchemeResources(R.color.mailRu)
        binding.refreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }

        // The badge visibility is pushed to MainActivity only while the fragment is STARTED; any
        // other host activity is skipped.
        secondaryViewModel.badgeState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { showBadges ->
                (requireActivity() as? MainActivity)?.setBadgeVisible(showBadges)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Example: in landscape the grid has 4 columns; in portrait it has 2 on a non-large screen and
     * 3 on a large one.
     */
    private val spanCount: Int
        get() {
            return when {
                isLandscape -> 4
                !isLargeScreen -> 2
                else -> 3
            }
        }

    /**
     * When documents search is disabled, neither item is changed and both keep their visibility
     * from the menu resource. Otherwise exactly one of the two search items is shown. The classic
     * item loses its action view, so tapping it runs the click listener instead of expanding the
     * inline SearchView.
     */
    fun setupSearchMenu(
        enterFragment: EnterFragment,
        context: Context,
        menu: Menu,
        openedFrom: OpenedFrom,
    ) {
        if (searchFeatureInjectorProvider().documentsEnabled) {
            if (searchFeatureInjectorProvider().getSearchEntryPointUi2022Enabled()) {
                val fileMenuSearch = menu.findItem(R.id.fileMenuSearch)
                fileMenuSearch.isVisible = false
                menu
                    .findItem(R.id.fileMenuTorleVan)
                    .setVisible(true)
                    .setOnMenuItemClickListener { onTorleVanClicked(context, openedFrom) }
            } else {
                val fileMenuTorleVan = menu.findItem(R.id.fileMenuTorleVan)
                fileMenuTorleVan.isVisible = false
                menu
                    .findItem(R.id.fileMenuSearch)
                    .setVisible(true)
                    .setActionView(null)
                    .setOnMenuItemClickListener { onSearchMenuClicked(context, openedFrom) }
            }
        }
    }

    /**
     * After recreation, the search fragment restored by the child manager is bound again, because
     * its selections subscription belonged to the previous instance.
     */
    override fun onStart() {
        super.onStart()

        findSearchFragment()?.let { fragment ->
            bindSearchFragment(fragment)
        }

        // Each subscription created in onStart is disposed when the fragment stops:
        // disposeWhenDestroyed disposes at ON_STOP (LifecycleStopObserver).
        disposeWhenDestroyed {
            subscribeRefresh()
        }

        disposeWhenDestroyed {
            subscribeQuery()
        }

        // Added here and removed in onStop, so back-stack changes react only while the fragment is
        // started.
        childFragmentManager.addOnBackStackChangedListener(backStackListener)

        disposeWhenDestroyed {
            subscribeSearchCommands()
        }

        secondaryViewModel.updateStoriesBadgeIfNeed()
    }

    override fun onStop() {
        super.onStop()

        childFragmentManager.removeOnBackStackChangedListener(backStackListener)
    }

    /**
     * The query is stored only when it is not blank; focus is read from the activity's current
     * input state at save time.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        extraInfoBlockErrorDialogTag?.let {
            outState.putString(KEY_EXTRA_INFO_BLOCK_ERROR_DIALOG, it)
        }

        searchView?.query?.takeIf { it.isNotBlank() }?.let {
            outState.putString("query_string_key", searchView!!.query.toString())
        }

        outState.putBoolean("search_focused", SearchViewUtils.isSearchInputFocused(activity))
    }

    /**
     * Expanding the search item adds the search fragment and hides settings; collapsing pops it
     * and shows settings again. A search fragment that already exists makes the item expand at
     * once, and any pending query is written into the view before the current text is pushed, so
     * the filter matches the restored query.
     */
    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.menu_documents, menu)
        val searchItem = menu.findItem(R.id.fileMenuSearch) ?: return
        searchItem.setOnActionExpandListener(
            object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                    showSearchFragment()
                    menu.findItem(R.id.action_settings).isVisible = false
                    return true
                }

                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    popSearchFragment()
                    menu.findItem(R.id.action_settings).isVisible = true
                    return true
                }
            },
        )

        val searchActionView = searchItem.actionView

        (searchActionView as? SearchView)?.let { view ->
            searchView = view
            SearchViewUtils.fixSearchViewLayout(view)

            view.queryHint = "\u041f\u043e\u0438\u0441\u043a \u043f\u043e \u0434\u043e\u043a\u0443\u043c\u0435\u043d\u0442\u0430\u043c"
            view.maxWidth = Int.MAX_VALUE

            val searchFragment = findSearchFragment()
            if (searchFragment != null) {
                searchItem.expandActionView()
            }

            if (pendingQuery.isBlank().not()) {
                searchView?.setQuery(pendingQuery, false)
            }

            queryChanges.onNext(view.query?.toString().orEmpty())
            view.setOnQueryTextListener(
                object : SearchView.OnQueryTextListener {
                    override fun onQueryTextChange(newText: String?): Boolean {
                        // A null text is consumed without emitting.
                        queryChanges.onNext(newText ?: return true)
                        return true
                    }

                    // Submitting is consumed and does nothing; filtering follows text changes
                    // only.
                    override fun onQueryTextSubmit(query: String?): Boolean = true
                },
            )
        }

        setupSearchMenu(
            enterFragment = EnterFragment.DOCUMENTS_FRAGMENT,
            context = requireContext(),
            menu = menu,
            openedFrom = OpenedFrom.DOCUMENTS,
        )

        // Each menu creation replaces the previous collector, tied to the fragment lifecycle.
        // Visibility of the AI search item follows processorActiveFlow.
        aiSearchJob?.cancel()
        // Collected in the fragment's lifecycleScope while STARTED. The item becomes visible with
        // a click handler that shows the AI search for the documents screen, or hidden when the
        // processor is inactive.
        aiSearchJob = viewModel.processorActiveFlow
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { isActive ->
                val item = menu.findItem(R.id.action_ai_search)
                if (isActive) {
                    item?.isVisible = true
                    item?.setOnMenuItemClickListener {
                        featureAiSearchTordelix
                            .show(childFragmentManager, IconSpec.AiSearchIcon(Screen.DOCUMENTS))
                        true
                    }
                } else {
                    item?.isVisible = false
                }
            }
            .launchIn(lifecycleScope)
    }

    /**
     * Tracks the open by document id, then starts the album from this fragment; hasDocs is true
     * when no data has been loaded.
     */
    private fun openDocumentItem(item: Document) {
        Analytics.getDocumentAnalytics().trackDocumentOpen(item.id)

        val documents = viewModel.currentState.data
        DocumentAlbumActivity.start(
            owner = this,
            document = item,
            hasDocs = documents?.containsDocumentWithCount() ?: true,
        )
    }

    companion object {
        private const val KEY_EXTRA_INFO_BLOCK_ERROR_DIALOG =
            "extra_info_block_error_dialog_tag"

        /**
         * Static, so one subject is shared by every instance for the life of the process;
         * onCreateView feeds it.
         */
        private val refreshSubject = PublishSubject.create<Unit>()

        /**
         * Exposes the subject only as an Observable, so outside code can subscribe but not emit.
         */
        @JvmStatic
        val refreshEvents: Observable<Unit>
            get() = refreshSubject

        @JvmStatic
        fun newInstance(): DocumentsFragment = DocumentsFragment()
    }
}
