/*
 * Bottom sheet that shows a ShareObject's public-link block, invite block and file-share button,
 * with all state read from shareLinkViewModel. refreshContent pushes that state into the three
 * renderers. It runs on the first view creation, on every updateViewState call and after a
 * successful init event. View-model events and activity results are offered to the access renderer
 * first, then the invite renderer, then the base class. On close, onCloseCleanup packs the link
 * and invite state into an Intent under request code 4601, and callers decode it with
 * handleActivityResult. show() builds the arguments bundle and refuses to add a second instance
 * with the same tag.
 */
package ru.pelraro.cloud.ui.weblink.dialogs

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.io.Serializable
import javax.inject.Inject
import access.SourceAccessGate
import app.analytics.sharing.SharingEventTracker
import app.sharelink2.ShareLinkToasts
import ru.pelraro.cloud.R
import ru.pelraro.cloud.base.FolderObserverActivity
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.csat.CSATTriggerManager
import ru.pelraro.cloud.databinding.DialogShareLinkLayoutV2Binding
import ru.pelraro.cloud.interactors.InteractorProvider
import ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor
import ru.pelraro.cloud.library.utils.livedata.evo.EvoResult
import ru.pelraro.cloud.models.weblink.PublicLink
import ru.pelraro.cloud.models.weblink.PublicLinkGetPasswordInfoResponse
import ru.pelraro.cloud.models.weblink.ShareObject
import ru.pelraro.cloud.presentation.weblink.ShareLinkDialogViewModel
import ru.pelraro.cloud.search.api.ISearchFeatureApi
import ru.pelraro.cloud.ui.weblink.dialogs.expires_dialog.ShareLinkTimeDialog
import ru.pelraro.cloud.ui.weblink.dialogs.invite_dialog.ShareLinkInviteDialog
import ru.pelraro.cloud.ui.weblink.dialogs.renders.FileShareLinkPresenter
import ru.pelraro.cloud.ui.weblink.dialogs.renders.LinkBlockRender
import ru.pelraro.cloud.ui.weblink.dialogs.renders.ShareLinkInviteBlock
import ru.pelraro.cloud.ui.weblink.dialogs.update.UiEffect
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.sharing.api.analytics.SharingAnalytics
import team.vk.sharing.api.analytics.enums.SharingPlace

class ShareLinkDialog : HiltShareLinkDialogBase() {

    @Inject
    lateinit var sharingAnalytics: SharingAnalytics

    @Inject
    lateinit var filesAnalyticsInteractor: FilesAnalyticsInteractor

    @Inject
    lateinit var csatTriggerManager: CSATTriggerManager

    @Inject
    lateinit var searchFeatureApi: ISearchFeatureApi

    @Inject
    lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    @Inject
    lateinit var preferencesProvider: @JvmSuppressWildcards Provider<Preferences>

    @Inject
    lateinit var billing: Billing

    @Inject
    lateinit var isUserPaidUseCase: SourceAccessGate

    private val binding by viewBinding<DialogShareLinkLayoutV2Binding>(CreateMethod.BIND)

    private val accessRenderLazy = lazy { LinkBlockRender(this, searchFeatureApi, remoteParamsProvider, preferencesProvider, billing, isUserPaidUseCase) }
    private val accessRender by accessRenderLazy

    /**
     * Created eagerly, since it needs only the fragment.
     */
    private val inviteRenderer = ShareLinkInviteBlock(this)

    /**
     * Also lazy, so source and sharingPlace are read after onCreate has filled them from the
     * arguments. A null source goes through orEmpty(), and a null place becomes SharingPlace.NONE.
     */
    private val mainRenderLazy = lazy {
        FileShareLinkPresenter(
            fragment = this,
            searchFeatureApi = searchFeatureApi,
            remoteParamsProvider = remoteParamsProvider,
            sharingAnalytics = sharingAnalytics,
            source = source.orEmpty(),
            sharingPlace = sharingPlace ?: SharingPlace.NONE,
        )
    }
    private val mainRenderer by mainRenderLazy

    /**
     * Tri-state values for the EXTRA_IS_LINK_EXISTS and EXTRA_IS_INVITES extras. UNDEFINED means
     * the share info was still in its init state. The enum is Serializable so it can travel in
     * Intent extras.
     */
    enum class Result : Serializable {
        TRUE,
        FALSE,
        UNDEFINED
    }

    private var source: String? = null
    private var sharingPlace: SharingPlace? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        accessRender.bindView(binding.blockLink.root)
        mainRenderer.setFileShareBlockView(binding.dialogShareLinkBtnShareFile)
        inviteRenderer.bindView(binding.shareBlockInvite.root)
        binding.button.setOnClickListener { onCloseClick() }

        // The first render uses init=true only on a fresh creation, not after state is restored.
        if (savedInstanceState == null) {
            refreshContent(true)
        }

        // The access renderer's completion callback counts as a file share and fires the CSAT and
        // analytics hooks.
        accessRender.setCompletionCallback { onShareFileClick() }
    }

    override fun onCloseCleanup() {
        super.onCloseCleanup()

        val intent = Intent()
        val shareInfo = shareLinkViewModel.getShareInfo()

        // The result of getShareInfo is asserted non-null. In the init state nothing is known yet,
        // so both flags are UNDEFINED and no link is attached. Example: an existing link with an
        // empty invite list gives LINK_EXISTS=TRUE and INVITES=FALSE, plus EXTRA_PUBLIC_LINK.
        if (shareInfo!!.isInit) {
            intent.putExtra("EXTRA_IS_LINK_EXISTS", Result.UNDEFINED)
            intent.putExtra("EXTRA_IS_INVITES", Result.UNDEFINED)
        } else {
            intent.putExtra("EXTRA_IS_LINK_EXISTS", if (shareInfo.webLinkInfoContainer.hasPublicLink()) Result.TRUE else Result.FALSE)
            intent.putExtra("EXTRA_IS_INVITES", if (shareInfo.invites.isNullOrEmpty().not()) Result.TRUE else Result.FALSE)

            if (shareInfo.webLinkInfoContainer.hasPublicLink()) {
                intent.putExtra("EXTRA_PUBLIC_LINK", shareInfo.webLinkInfoContainer.publicLink!!)
            }
        }

        when {
            // Only the first available receiver gets the result: the target fragment, then the
            // parent fragment, then a FolderObserverActivity. If none of these exists, the result
            // is not delivered. Code 4601 is the one handleActivityResult accepts.
            targetFragment != null -> targetFragment?.onActivityResult(4601, Activity.RESULT_OK, intent)
            parentFragment != null -> parentFragment?.onActivityResult(4601, Activity.RESULT_OK, intent)
            activity is FolderObserverActivity<*> -> (activity as FolderObserverActivity<*>).onActivityResult(4601, Activity.RESULT_OK, intent)
        }

        SharingEventTracker.logClose(getSource())
    }

    override fun updateViewState() {
        super.updateViewState()
        refreshContent(false)
    }

    /**
     * A failed init shows the error toast and closes the sheet, which also runs onCloseCleanup.
     * Each renderer returns true when it consumed the event, and that clears the event. The access
     * renderer is asked before the invite renderer, and unhandled events go to the base class.
     */
    override fun onShareLinkEvent(event: ShareLinkDialogViewModel.ViewEvent): EvoResult {
        when {
            event is ShareLinkDialogViewModel.ViewEvent.InitResult -> {
                if (event.isSuccess) {
                    refreshContent(true)
                } else {
                    ShareLinkToasts.showErrorToast(requireActivity(), event.e!!)
                    close()
                }
                return EvoResult.CLEAR
            }
            accessRender.onViewModelEvent(event) -> {
                return EvoResult.CLEAR
            }
            inviteRenderer.onViewModelEvent(event) -> {
                return EvoResult.CLEAR
            }
        }
        return super.onShareLinkEvent(event)
    }

    /**
     * Expiry and access changes coming in as UI effects are applied straight to the view model.
     */
    override fun onUiEffect(uiEffect: UiEffect) {
        when (uiEffect) {
            is UiEffect.UpdateTimeEffect -> {
                shareLinkViewModel.setExpires(uiEffect.expires)
            }
            is UiEffect.UpdateAccessEffect -> {
                shareLinkViewModel.setAccess(uiEffect.writable)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_share_link_layout_v2, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The fragment view's parent is the bottom sheet container. Forcing STATE_EXPANDED opens
        // the sheet fully instead of at its peek height.
        val bottomSheet = this.requireView().parent as View
        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The weblink interactor cache is cleared only on a fresh creation, so recreation keeps
        // the cached data.
        if (savedInstanceState == null) {
            InteractorProvider.getWeblinkInteractor().clearCache()
        }
        arguments?.let {
            source = it.getString("EXTRA_SOURCE")

            // API 33 and later use the typed getParcelable overload, and older versions fall back
            // to the untyped one.
            sharingPlace = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("EXTRA_PLACE_FROM", SharingPlace::class.java)
            } else {
                it.getParcelable("EXTRA_PLACE_FROM")
            }
        }
    }

    /**
     * Logs a sharing change with true as the flag.
     */
    fun logLinkShown() {
        SharingEventTracker.logSharingChange(getSource(), true)
    }

    /**
     * Sends link-shared analytics for the given public id through the view model.
     */
    fun updatePublicId(publicId: String) {
        shareLinkViewModel.sendLinkSharedAnalytics(publicId)
    }

    fun disableLink() {
        SharingEventTracker.logPublicLinkChange(getSource(), true)
        shareLinkViewModel.createLink()
    }

    fun enableLink() {
        SharingEventTracker.logPublicLinkChange(getSource(), false)
        shareLinkViewModel.deleteLink()
    }

    fun requestLinkCreation(publicLinkId: String, accessDenied: () -> Unit, accessAllowed: () -> Unit) {
        shareLinkViewModel.deletePassword(publicLinkId, accessDenied, accessAllowed)
    }

    fun refreshShareInfo() {
        shareLinkViewModel.markFinished()
    }

    fun setLinkPassword(publicLinkId: String, password: String, accessDenied: () -> Unit, accessAllowed: (PublicLinkGetPasswordInfoResponse) -> Unit) {
        shareLinkViewModel.getPasswordInfo(publicLinkId, password, accessDenied, accessAllowed)
    }

    fun isInProgress(): Boolean {
        return shareLinkViewModel.isProgress()
    }

    private fun onShareFileClick() {
        csatTriggerManager.onShare()
        filesAnalyticsInteractor.sendShareEvent(
            source.orEmpty(),
            shareLinkViewModel.getShareObject()
        )
    }

    /**
     * The overlay locks input while share info is loading. All three renderers get the same
     * ShareObject, and the init flag reaches only the access and invite renderers.
     */
    private fun refreshContent(init: Boolean) {
        setLocked(shareLinkViewModel.isLoadingShareInfo())

        accessRender.render(
            shareInfoContainer = shareLinkViewModel.getWebLinkInfoContainer(),
            shareObject = shareLinkViewModel.getShareObject(),
            init = init
        )
        inviteRenderer.updateInvites(shareLinkViewModel.getFolderInvites(), shareLinkViewModel.getShareObject(), init)
        mainRenderer.bind(shareLinkViewModel.getShareObject())
    }

    /**
     * Each renderer returns true when it owns the request code. Otherwise the base class handles
     * the cancel-confirmation code and 4100.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (accessRender.onActivityResult(requestCode, resultCode, data)) {
            return
        }
        if (inviteRenderer.onActivityResult(requestCode, resultCode, data)) {
            return
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The access dialog is added to the parent fragment manager, so it sits beside this sheet
     * rather than inside it. It gets the share object and the source.
     */
    fun openAccessDialog() {
        SharingEventTracker.logMainChooseAccess(getSource())
        ShareLinkAccessDialog.show(
            this.parentFragmentManager,
            shareLinkViewModel.getShareObject(),
            getSource()
        )
    }

    /**
     * Logs the users-open event, then shows the invite dialog beside this sheet with the same
     * share object and source.
     */
    fun openInviteDialog() {
        SharingEventTracker.logUsersOpen(getSource())
        ShareLinkInviteDialog.show(
            this.parentFragmentManager,
            shareLinkViewModel.getShareObject(),
            getSource()
        )
    }

    /**
     * Logs the TTL-choice event, then shows the expiry dialog beside this sheet.
     */
    fun openTimeDialog() {
        SharingEventTracker.logChooseTtl(getSource())
        ShareLinkTimeDialog.show(
            this.parentFragmentManager,
            shareLinkViewModel.getShareObject(),
            getSource()
        )
    }

    fun removeLink() {
        SharingEventTracker.logSharingChange(getSource(), false)
        shareLinkViewModel.rejectInvites()
    }

    fun setPasswordAndNotify(publicLinkId: String, password: String, accessDenied: () -> Unit, accessAllowed: () -> Unit) {
        shareLinkViewModel.setPassword(publicLinkId, password, accessDenied, accessAllowed)
    }

    fun requestPasswordInfo(publicId: String) {
        shareLinkViewModel.sendLinkCopiedAnalytics(publicId)
    }

    companion object {
        /**
         * The tag check stops a second sheet from opening while one is already attached. Cached
         * contacts are requested and the open event is logged before the sheet is shown. The
         * entries in data are added after the base keys, so a key with the same name in data
         * replaces the base value.
         */
        fun show(fragmentManager: FragmentManager, shareObject: ShareObject, source: String, place: SharingPlace, data: Bundle?) {
            if (fragmentManager.findFragmentByTag("ShareLinkDialog") == null) {
                InteractorProvider.getCachedContactsInteractor().cachedContacts(false)
                SharingEventTracker.logOpen(source)
                val dialog = ShareLinkDialog()
                dialog.arguments = bundleOf("EXTRA_SHARE_OBJECT" to shareObject, "EXTRA_SOURCE" to source, "EXTRA_PLACE_FROM" to place).also {
                    it.putAll(data)
                }
                dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.V3_DialogSheetStyle)
                dialog.show(fragmentManager, "ShareLinkDialog")
            }
        }

        /**
         * Returns false for other request codes, so the caller can try other handlers. It returns
         * true for 4601 even when the result is canceled or has no data, but the callback runs
         * only on RESULT_OK with data. A missing link flag reads as UNDEFINED, and a missing link
         * is passed as null.
         */
        fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: (publicLink: PublicLink?, isLinkExist: Result) -> Unit): Boolean {
            if (requestCode != 4601) {
                return false
            }
            if (resultCode == Activity.RESULT_OK && data != null) {
                val isLinkExists = (data.getSerializableExtra("EXTRA_IS_LINK_EXISTS") ?: Result.UNDEFINED) as Result
                callback.invoke(data.getSerializableExtra("EXTRA_PUBLIC_LINK") as PublicLink?, isLinkExists)
            }
            return true
        }
    }
}
