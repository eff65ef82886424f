/*
 * Runs a modal authorization bottom sheet that shows the account to sign in with, the requested
 * scopes, legal notes and an optional domain warning, and passes user actions to a presenter that
 * subclasses supply. onCreateDialog picks one of two layouts, depending on whether the SAK QR
 * screen is enabled. It then binds the views, creates the presenter, gives it the auth info and
 * renders any initial state. The presenter sends CounterHolder states back through renderState,
 * which switches loading and fills the scope list, account card and button. selectedUserId and the
 * loading flag are shared by rendering, account selection and the click handlers. Dismissing the
 * sheet may finish a ModalAuthHostActivity unless skipFinishActivity was called first.
 */
package com.vk.auth.modal.base

import app.screen.ScreenEventProvider
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import attrs.ThemeAttrs
import com.pnikosis.materialishprogress.ProgressWheel
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.ui.consent.VkConsentBottomSheet
import com.vk.auth.ui.multiaccount.VkMultiAccountSelectorView
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.core.design.lego.LegoScreen
import com.vk.core.extensions.getColorFromAttr
import com.vk.core.extensions.hide
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setTextOrGone
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.extensions.setVisibility
import com.vk.core.extensions.show
import com.vk.core.ui.bottomsheet.BottomSheet
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKReplacerView
import com.vk.core.util.coreLazy
import com.vk.core.view.components.banner.VkBanner
import com.vk.core.view.components.bottombar.VkBottomAccessory
import com.vk.core.view.components.bottombar.VkBottomBarBase
import com.vk.core.view.components.button.VkButton
import com.vk.core.view.components.button.VkSimpleButton
import com.vk.core.view.components.topbar.VkTopBar
import com.vk.core.view.components.topbar.VkTopBarStyle
import com.vk.core.view.model.DrawableSources
import com.vk.core.view.model.IconTint
import com.vk.core.view.model.iconOf
import com.vk.core.view.model.resIconOf
import com.vk.dto.common.id.UserId
import com.vk.registration.funnels.ScreenProvider
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.bridges.SuperappBridges
import app.text.render.applyTextStyle
import com.vk.superapp.multiaccount.api.AccountStatus
import com.vk.superapp.multiaccount.api.MultiAccountComponent
import com.vk.superapp.multiaccount.api.MultiAccountEntryPoint
import com.vk.superapp.multiaccount.api.MultiAccountInfo
import com.vk.superapp.multiaccount.api.SwitcherActionCallback
import com.vk.superapp.multiaccount.api.SwitcherLaunchMode
import com.vk.superapp.multiaccount.api.SwitcherLauncher
import com.vk.superapp.multiaccount.api.SwitcherUiMode
import com.vk.superapp.sessionmanagment.api.domain.di.SessionManagementComponent
import com.vk.superapp.sessionmanagment.api.domain.repository.SessionReadOnlyRepository
import com.vk.superapp.ui.UiStrings
import com.vk.superapp.ui.toolbar.VkAuthToolbar
import di.weakRefDiContext
import icons.IconResources
import lego.screen.LegoScreenGate
import resids.DrawableIds
import g8.LayoutIds
import resids.StringIds
import resids.StyleIds
import g8.ViewIds
import sdk.ui.VkSdkDialogFragmentAttacher
import app.auth.legal.TermsActions
import app.auth.legal.TermsController
import text.TextSource
import theme.ThemeColors

/**
 * Generic over the presenter type, so createPresenter hands back a typed presenter; subclasses
 * must provide getAuthInfo, createPresenter and getTitleRes.
 */
abstract class ModalAuthBottomSheet<P : ModalAuthPresenter<*>> : BottomSheet(), ModalAuthView, ScreenProvider,
    ScreenEventProvider {
    /**
     * Created in onCreateDialog; its view replaces avatarView when Content is rendered and is
     * hidden while Loading is shown.
     */
    protected lateinit var avatarController: VKImageController<View>
    /**
     * Assigned only in the SAK QR layout; setTopBarExpanded does nothing while this is null.
     */
    private var topBar: VkTopBar? = null
    /**
     * Non-null only in the SAK QR layout, and several branches use its nullness to tell which
     * layout is active.
     */
    private var accountCard: AuthActivityAnalytics? = null
    private var accountCardView: View? = null
    /**
     * Assigned only in the SAK QR layout, where the attention view id resolves to a banner;
     * subclasses can read it but not replace it.
     */
    protected var banner: VkBanner? = null
        private set
    /**
     * Like the other lateinit views, it is only usable after onCreateDialog has bound it.
     */
    private lateinit var btnTitle: TextView
    /**
     * Initialized only in the classic layout; refreshAccounts reads it only when accountCard is
     * null, which matches that layout.
     */
    private lateinit var selector: VkMultiAccountSelectorView
    /**
     * Set by bindButtons in the classic layout, or by attachToBottomSheet when the buttons live in
     * another sheet's accessory.
     */
    private var continueButton: VkButton? = null
    /**
     * Mirrors the last value passed to setLoading; refreshAccounts will not open the switcher
     * while it is true, and updateButtonVisibility and attachToBottomSheet reapply it.
     */
    private var loading = false
    /**
     * Resolved lazily from the weak-reference DI context on first use.
     */
    private val multiAccountSwitcher =
        coreLazy<SwitcherLauncher> {
            this.weakRefDiContext().get(MultiAccountComponent::class).accounts
        }
    /**
     * Supplies the account list used for selection and status lookups; the init block may resolve
     * it during construction.
     */
    private val multiAccountApi =
        coreLazy<MultiAccountInfo> {
            this.weakRefDiContext().get(MultiAccountComponent::class).switcher
        }
    private lateinit var button: ConstraintLayout
    protected lateinit var negativeButton: View
    protected lateinit var btnSubtitle: TextView
    protected lateinit var titleText: TextView
    protected lateinit var avatarView: VKReplacerView
    private lateinit var legalNotes: TextView
    private lateinit var termsMore: LinearLayout
    private lateinit var scopesAdapter: ModalAuthAdapter
    private lateinit var scopesList: RecyclerView
    protected lateinit var presenter: P
    protected lateinit var endIconImageParams: VKImageController.ImageParams
    private lateinit var progressWheel: ProgressWheel
    protected lateinit var attentionView: ConstraintLayout
    protected lateinit var attentionViewText: TextView
    protected lateinit var attentionViewIcon: ImageView
    /**
     * Set by onCloseRequested or skipFinishActivity; subclasses read it through isFinishRequested.
     */
    private var finishRequested = false
    /**
     * The lazy holder is read at once, so the current session user is fixed at construction; after
     * that, only selectUser changes it.
     */
    protected var selectedUserId: UserId =
        coreLazy<SessionReadOnlyRepository> {
            this.weakRefDiContext().get(SessionManagementComponent::class).sessionReadOnlyRepository()
        }.value.getCurrentUserId()
        private set
    /**
     * Opens the privacy or terms link from the auth model as a deep link; requireContext means it
     * only works while the fragment is attached.
     */
    private var legalCallback: TermsActions = object : TermsActions {

        private var enabled = true

        override fun onPolicyClick() {
            val uri = Uri.parse(AuthConfigHolder.authModel.getPrivacyLink())
            SuperappBridges.superappLinksBridge.openDeepLink(requireContext(), uri)
        }

        override fun onTermsClick() {
            val uri = Uri.parse(AuthConfigHolder.authModel.getTermsLink())
            SuperappBridges.superappLinksBridge.openDeepLink(requireContext(), uri)
        }
    }

    /**
     * Looks up the selected user in the multi-account list by raw id value and maps the account
     * status to the QR user type sent with a continue click. For example, a matching banned
     * account gives BANNED, and a user missing from the list gives NORMAL.
     */
    private val selectedQrUserType: SelectedQrUserType
        get() {
            return when (
                multiAccountApi.value.getAccounts()
                    .firstOrNull {
                        it.data.userId.value == selectedUserId.value
                    }
            ) {
                is AccountStatus.ActiveStatus -> SelectedQrUserType.NORMAL
                is AccountStatus.RestrictedStatus.BannedStatus -> SelectedQrUserType.BANNED
                is AccountStatus.RestrictedStatus.ValidationRequiredStatus -> SelectedQrUserType.UNAVAILABLE
                is AccountStatus.RestrictedStatus.DeletedStatus -> SelectedQrUserType.DELETED
                null -> SelectedQrUserType.NORMAL
            }
        }

    /**
     * Runs at construction, before any view exists; a predicate from the settings decides whether
     * the account list is refreshed early.
     */
    init {
        if (AuthConfigHolder.getSettings().getRefreshAccountsCondition().invoke()) {
            multiAccountApi.value.refresh()
        }
    }

    /**
     * Finishes the host only when it is a ModalAuthHostActivity and the presenter agrees; the
     * "need_finish_activity" flag defaults to true when it is absent or there is no arguments
     * bundle.
     */
    protected fun finishIfNeeded() {
        if (activity is ModalAuthHostActivity && presenter.shouldFinishActivity()) {
            val needFinishActivity = arguments?.getBoolean("need_finish_activity", true) ?: true
            if (needFinishActivity) {
                requireActivity().finish()
            }
        }
    }

    /**
     * Stores false in the arguments so a later dismiss leaves the activity running; with no
     * arguments bundle only finishRequested changes, and finishIfNeeded still falls back to true.
     */
    fun skipFinishActivity() {
        finishRequested = true
        arguments?.putBoolean("need_finish_activity", false)
    }

    protected fun isFinishRequested() = finishRequested

    override fun commonErrorHost(): Context = requireContext()

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    /**
     * Every dismissal goes through finishIfNeeded, so this is where the host activity may be
     * finished.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        finishIfNeeded()
    }

    /**
     * A non-null result takes priority over the name-based button title in renderState.
     */
    open fun getTitleResId(): Int? {
        return null
    }

    /**
     * Together with the Lego gate, this decides the layout, the theme and the QR map variant;
     * false keeps the classic layout.
     */
    protected open fun isSakQrEnabled() = false

    /**
     * Marks the close as requested before closing, so isFinishRequested reports it to subclasses.
     */
    override fun onCloseRequested() {
        finishRequested = true
        closeSheet()
    }

    /**
     * In the classic layout it rebinds the selector with the current selection and the presenter's
     * callback. In the SAK QR layout it opens the switcher only when not loading and the switcher
     * is enabled, and otherwise does nothing.
     */
    override fun refreshAccounts() {
        if (accountCard == null) {
            selector.bindAccounts(selectedUserId, presenter::selectUser)
        } else if (!loading && ModalAuthRefs.isSwitcherEnabled()) {
            multiAccountSwitcher.value.show(
                parentFragmentManager,
                MultiAccountEntryPoint.Unknown,
                SwitcherLaunchMode.SwitcherCallbackMode(
                    object : SwitcherActionCallback {},
                    selectedUserId
                ),
                SwitcherUiMode.EcoplateRestricted
            )
        }
    }

    /**
     * The id is updated first, so later continue clicks and selectedQrUserType use the new
     * account; for example, a null phone becomes "" and then falls back to the login.
     */
    override fun selectUser(selectedUser: AccountStatus) {
        selectedUserId = selectedUser.data.userId
        accountCard?.bind(
            name = selectedUser.data.name(),
            phone = selectedUser.data.phone().orEmpty().ifEmpty { selectedUser.data.login() },
            avatar = selectedUser.data.avatar,
        )
        avatarController.load(
            selectedUser.data.avatar,
            endIconImageParams
        )
        btnTitle.text = selectedUser.data.name()
        // The Lego flag is passed to the phone formatter.
        btnSubtitle.text = VkPhoneFormatUtils.formatPhone(
            selectedUser.data.phone(),
            LegoScreenGate.isLegoVisible(btnSubtitle.context)
        )
    }

    /**
     * Content fills every part of the sheet, Loading shows the progress wheel and loading
     * placeholders, and Empty ends loading without new data.
     */
    override fun renderState(state: CounterHolder) {
        when (state) {
            is CounterHolder.Content -> {
                scopesAdapter.setScopes(state.scopes)
                setLoading(false)
                // In the SAK QR layout the card prefers the selected account from the
                // multi-account list and falls back to the state's name, phone and avatar only
                // when that account is not found.
                if (accountCard != null) {
                    multiAccountApi.value.getAccounts()
                        .firstOrNull { it.data.userId == selectedUserId }
                        ?.let { selectedUser ->
                            accountCard?.bind(
                                name = selectedUser.data.name(),
                                phone = selectedUser.data.phone().orEmpty()
                                    .ifEmpty { selectedUser.data.login() },
                                avatar = selectedUser.data.avatar,
                            )
                        } ?: accountCard?.bind(
                        name = state.name,
                        phone = state.phone,
                        avatar = state.avatar,
                    )
                }
                // Title priority is the getTitleResId override, then "continue as" with the state
                // name if it is non-empty, then the default text; for example, a name of "" gives
                // the default.
                btnTitle.text = getTitleResId()?.let(::getString)
                    ?: if (state.name?.isNotEmpty() == true) getString(
                        StringIds.continue_as_name, state.name
                    )
                    else getString(StringIds.continue_default)
                btnSubtitle.setTextOrGone(
                    VkPhoneFormatUtils.formatPhone(
                        state.phone,
                        LegoScreenGate.isLegoVisible(btnSubtitle.context),
                    )
                )
                avatarController.load(state.avatar, endIconImageParams)
                progressWheel.hide()
                // Puts the loader's view in place of the avatar placeholder and shows it once the
                // wheel is hidden.
                avatarView.replaceWith(avatarController.view)
                avatarController.view.show()
                // The domain warning and the terms-more link both follow the rendered state.
                bindAttentionDomain(state.domain)
                termsMore.setVisibility(!state.isTermsMoreHidden)
            }

            is CounterHolder.Loading -> {
                setLoading(true)
                progressWheel.show()
                avatarController.view.hide()
                scopesAdapter.showLoading()
            }

            is CounterHolder.Empty -> {
                setLoading(false)
                if (accountCard != null) {
                    // Only in the SAK QR layout: re-submits a copy of the adapter's current
                    // scopes, because Empty brings no new scopes.
                    scopesAdapter.setScopes(scopesAdapter.scopes.toList())
                }
                progressWheel.hide()
                avatarController.view.show()
            }
        }
    }

    /**
     * A non-null result is rendered at the end of onCreateDialog, after the presenter exists.
     */
    protected open fun getInitialState(): CounterHolder? {
        return null
    }

    /**
     * This is the one place the loading flag changes; the card's visibility follows the switcher
     * flag, and its retry goes to onLoadingRetry.
     */
    private fun setLoading(isLoading: Boolean) {
        loading = isLoading
        accountCard?.setState(
            isVisible = ModalAuthRefs.isSwitcherEnabled(),
            isLoading = isLoading,
            onRetryClicked = ::onLoadingRetry,
        )
        continueButton?.setLoading(isLoading)
    }

    /**
     * Used only in the SAK QR layout: the multi-account flag chooses between the account card and
     * the plain button, so with the flag on the button is hidden and the card shown.
     */
    private fun updateButtonVisibility() {
        val isWebFlow = ModalAuthRefs.isMultiAccountEnabled()
        button.setVisibility(!isWebFlow)
        accountCardView?.setVisibility(isWebFlow)
        accountCard?.setState(
            isVisible = ModalAuthRefs.isSwitcherEnabled(),
            isLoading = loading,
            onRetryClicked = ::onAccountCardRetry,
        )
    }

    /**
     * Background for the classic attention block; onCreateDialog replaces it when multi-account is
     * disabled.
     */
    open fun getBackgroundRes(): Int {
        return DrawableIds.default_modal_auth_bottom_background
    }

    /**
     * Order matters: the views are bound and the presenter created before super.onCreateDialog.
     * Auth info goes to the presenter before the dialog in the classic layout and after it in the
     * SAK QR layout, and the initial state is rendered last.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        VkSdkDialogFragmentAttacher(this)

        // A value of -1 from getContextThemeRes means no custom themed context, so the context is
        // wrapped with the getTheme result.
        val dialogContext = if (getContextThemeRes() == -1) {
            ContextThemeWrapper(requireContext(), theme)
        } else {
            requireNotNull(getThemedContext())
        }
        // The same condition is used in getTheme and showQrMapSheet, so the layout, the theme and
        // the map sheet variant agree.
        val useStGoti = isSakQrEnabled() && LegoScreenGate.isScreenEnabled(LegoScreen.SAK_QR_AUTH)
        val layoutId = if (useStGoti) LayoutIds.dialog_auth_smart_lock_stgoti else LayoutIds.dialog_auth_smart_lock
        val view = LayoutInflater.from(dialogContext).inflate(layoutId, null, false)

        setSheetContent(view, true)

        // Shared by every avatar load: tinted from the theme attribute, with the badge at half
        // scale.
        endIconImageParams = VKImageController.ImageParams(
            tintWithSecondaryColor = true,
            badgeScale = 0.5f,
            tint = view.context.getColorFromAttr(ThemeAttrs.end_icon_tint)
        )

        avatarController = SuperappBridges.superappImage.imageLoader.create(view.context)
        btnTitle = view.findViewById(ViewIds.btn_title)
        btnSubtitle = view.findViewById(ViewIds.btn_subtitle)

        titleText = view.findViewById(ViewIds.title)
        // getTitleRes sets the header; getTitleResId affects only the button title.
        titleText.text = getString(getTitleRes())

        // The same attention id is a banner in the SAK QR layout and a ConstraintLayout block in
        // the classic one, so only one of banner or the attentionView fields is initialized.
        if (useStGoti) {
            titleText.applyTextStyle(ThemeAttrs.title_text_style)
            banner = view.findViewById(ViewIds.attention)
        } else {
            attentionView = view.findViewById<ConstraintLayout>(ViewIds.attention).apply {
                setBackgroundResource(getBackgroundRes())
            }
            attentionViewText = view.findViewById(ViewIds.attention_text)
            attentionViewIcon = view.findViewById(ViewIds.attention_icon)
        }

        // Must run before TermsController and the button listener, because legalNotes and button
        // are assigned here.
        bindViews(view)
        bindSelector(view, useStGoti)

        val legalContainer: LinearLayout = view.findViewById(ViewIds.legal_notes_container)
        val linkColorRes = if (useStGoti) ThemeAttrs.stgoti_link_color else ThemeAttrs.link_color
        val linkColor = view.context.getColorFromAttr(linkColorRes)

        // Wires legalNotes to legalCallback, with the link colour chosen for the active layout.
        TermsController(
            legalCallback,
            legalNotes,
            getString(StringIds.legal_notes),
            false,
            linkColor
        ).init(getString(StringIds.legal_notes))

        if (useStGoti) {
            legalNotes.applyTextStyle(ThemeAttrs.legal_notes_text_style)
            legalNotes.setTextColor(view.context.getColorFromAttr(ThemeAttrs.legal_notes_text_color))
            view.findViewById<TextView>(ViewIds.auth_terms).applyTextStyle(ThemeAttrs.auth_terms_text_style)
        }

        // The SAK QR top bar gets a static background and the router's picture centered in the
        // middle, or an empty middle when the router returns null; setTopBarExpanded adds the
        // close button later.
        if (useStGoti) {
            val vkTopBar = view.findViewById<VkTopBar>(ViewIds.toolbar)
            vkTopBar.style = VkTopBarStyle(VkTopBar.Background.StaticBackground())
            val picture = AuthConfigHolder.authRouter.getToolbarPicture(vkTopBar.context)
            vkTopBar.setMiddle(
                picture?.let { drawable ->
                    VkTopBar.Middle.Custom(
                        ImageView(vkTopBar.context).apply {
                            layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            scaleType = ImageView.ScaleType.CENTER
                            setImageDrawable(drawable)
                            contentDescription = context.getString(UiStrings.toolbar_picture_description)
                        }
                    )
                } ?: VkTopBar.Middle.Empty
            )
            topBar = vkTopBar
        } else {
            view.findViewById<VkAuthToolbar>(ViewIds.toolbar).setPicture(
                AuthConfigHolder.authRouter.getToolbarPicture(view.context)
            )
        }

        scopesList = view.findViewById(ViewIds.scopes)
        // The adapter is told which layout is active.
        scopesAdapter = ModalAuthAdapter(useStGoti)
        scopesList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        scopesList.adapter = scopesAdapter
        scopesList.visibility = View.VISIBLE

        presenter = createPresenter(requireContext(), this)

        if (!useStGoti) {
            presenter.setAuthInfo(getAuthInfo())
        }

        // Tapping the plain account button continues with the selected user and its status-based
        // QR type, without setting loading, unlike onContinue.
        button.setOnClickListener { onSelectedUserClick(it) }
        // Does nothing in the SAK QR layout, where continueButton comes from attachToBottomSheet
        // instead.
        bindButtons(view, useStGoti)

        if (useStGoti) {
            updateButtonVisibility()
        } else {
            // In classic multi-account mode the selector and continue button replace the plain
            // button; the non-null assertion relies on bindButtons having just set continueButton.
            if (ModalAuthRefs.isMultiAccountEnabled()) {
                selector.show()
                button.setGone()
                continueButton!!.show()
            } else {
                // Without multi-account, the attention block switches to the app background,
                // overriding getBackgroundRes, and the terms-more link is hidden.
                attentionView.setBackgroundResource(DrawableIds.default_modal_auth_bottom_app_background)
                termsMore.setGone()
            }
        }

        val dialog = super.onCreateDialog(savedInstanceState)

        if (useStGoti) {
            presenter.setAuthInfo(getAuthInfo())
        }

        // Rendered only after the presenter and all views exist, because renderState touches both.
        getInitialState()?.let { renderState(it) }

        return dialog
    }

    /**
     * These views exist in both layouts.
     */
    private fun bindViews(view: View) {
        avatarView = view.findViewById(ViewIds.avatar)
        legalNotes = view.findViewById(ViewIds.legal_notes)
        termsMore = view.findViewById(ViewIds.terms_more)
        termsMore.setOnClickListener(::onTermsMoreClick)
        button = view.findViewById(ViewIds.button)
        progressWheel = view.findViewById(ViewIds.progress)
    }

    /**
     * The SAK QR layout has no buttons in the sheet body.
     */
    private fun bindButtons(view: View, useStGoti: Boolean) {
        if (useStGoti) {
            return
        }
        val positiveId = ViewIds.positive_button
        continueButton = view.findViewById<VkButton>(positiveId).apply {
            id = positiveId
            setText(getContinueButtonTextRes())
            // The throttled action limits repeated taps on continue.
            setThrottledClickAction(::onContinueButtonClick)
        }
        val negativeId = ViewIds.negative_button
        negativeButton = view.findViewById<VkSimpleButton>(negativeId).apply {
            id = negativeId
            visibility = if (showNegativeButton()) View.VISIBLE else View.GONE
            setOnClickListener(::onNegativeButtonClick)
        }
    }

    open fun showNegativeButton(): Boolean {
        return false
    }

    open fun getContinueButtonTextRes(): Int {
        return StringIds.continue_button
    }

    /**
     * The selector id resolves to the account card view in the SAK QR layout and to the
     * multi-account selector otherwise, so exactly one of accountCard or selector is set.
     */
    private fun bindSelector(view: View, useStGoti: Boolean) {
        if (useStGoti) {
            view.findViewById<View>(ViewIds.selector).also {
                accountCard = AuthActivityAnalytics(it)
                accountCardView = it
            }
        } else {
            view.findViewById<VkMultiAccountSelectorView>(ViewIds.selector).also {
                selector = it
            }.setOnClickListener(::onSelectorClick)
        }
    }

    override fun showQrMapSheet(
        ipAddress: String,
        locationName: String,
        mapUrl: String,
        authId: String,
        appId: String
    ) {
        // The confirm flag is true only when the current screen is QR_CODE_ASK_CONFIRM; the last
        // argument repeats the layout check.
        val isConfirmScreen = getScreen() == SchemeStatSak.EventScreen.QR_CODE_ASK_CONFIRM
        TileImageSource.newInstance(
            ipAddress,
            locationName,
            mapUrl,
            isConfirmScreen,
            authId,
            appId,
            isSakQrEnabled() && LegoScreenGate.isScreenEnabled(LegoScreen.SAK_QR_AUTH),
        ).show(requireActivity().supportFragmentManager, "qr_map_bottom_sheet")
    }

    /**
     * Both retry paths and the selector click lead to the presenter's account card handler.
     */
    private fun onLoadingRetry() {
        presenter.onAccountCardClick()
    }

    private fun onNegativeButtonClick(view: View) {
        presenter.onDenyClick()
    }

    private fun onAccountCardRetry() {
        presenter.onAccountCardClick()
    }

    private fun onSelectorClick(view: View) {
        presenter.onAccountCardClick()
    }

    private fun onSelectedUserClick(view: View) {
        presenter.onContinueClick(selectedUserId, selectedQrUserType)
    }

    private fun onTermsMoreClick(view: View) {
        showConsentScreen()
    }

    /**
     * Requires scopeScreenInfo; if it is null, error throws IllegalStateException before anything
     * is shown.
     */
    open fun showConsentScreen() {
        val authInfo = getAuthInfo()
        val consentScreenInfo = authInfo.scopeScreenInfo
            ?: error("Modal Auth: ConsentScreenInfo must not be null")
        val fragment = VkConsentBottomSheet.newInstance(consentScreenInfo, authInfo.userAvatar)
        fragment.show(requireActivity().supportFragmentManager, "consentFragment")
    }

    private fun onBackClick() {
        onCloseRequested()
    }

    internal fun onContinueButtonClick(view: View) {
        onContinue()
    }

    abstract fun getAuthInfo(): ModalAuthInfo

    /**
     * Delegates to the presenter's deny handler.
     */
    fun requestRetry() {
        presenter.onDenyClick()
    }

    /**
     * Sets loading first, so the button and card show progress until a Content or Empty state
     * calls setLoading(false).
     */
    fun onContinue() {
        setLoading(true)
        presenter.onContinueClick(selectedUserId, selectedQrUserType)
    }

    /**
     * Moves the continue and negative buttons and the legal notes into another sheet's bottom
     * accessory; the buttons are visible only in multi-account mode and copy the current loading
     * flag. It needs legalNotes, so it must be called after onCreateDialog.
     */
    fun attachToBottomSheet(bottomSheet: BottomSheet) {
        val isWebFlow = ModalAuthRefs.isMultiAccountEnabled()
        val bottomAccessory = bottomSheet.getBottomContainer() as VkBottomAccessory
        val currentStyle = bottomAccessory.getStyle()
        bottomAccessory.setStyle(
            currentStyle.copy(appearance = VkBottomBarBase.Appearance2.Static())
        )

        continueButton = bottomSheet.getPositiveButton().apply {
            id = ViewIds.positive_button
            setLoading(this@ModalAuthBottomSheet.loading)
            setVisibility(isWebFlow)
        }

        negativeButton = bottomAccessory.negativeButton.apply {
            id = ViewIds.negative_button
            setVisibility(isWebFlow)
        }

        // The legal notes block moves from the sheet body into the bottom accessory.
        val legalNotesContainer = (legalNotes.parent as View).also {
            (it.parent as? ViewGroup)?.removeView(it)
        }
        bottomAccessory.setContentFactory { legalNotesContainer }
    }

    /**
     * Null or blank hides the block. Otherwise the highlight covers the last domain.length
     * characters, which requires the formatted text to end with the domain; for example, text
     * ending in "example.com" colours its final 11 characters.
     */
    protected open fun bindAttentionDomain(domain: String?) {
        if (domain.isNullOrBlank()) {
            attentionView.setGone()
        } else {
            attentionView.show()
            val attentionText = getString(StringIds.attention_domain, domain)
            val spannable = SpannableStringBuilder()
                .append(attentionText)
            spannable.setSpan(
                ForegroundColorSpan(ThemeColors.resolveColor(ThemeAttrs.domain_highlight_color)),
                attentionText.length - domain.length,
                spannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            attentionViewText.text = spannable
        }
    }

    abstract fun createPresenter(context: Context, view: ModalAuthView): P

    abstract fun getTitleRes(): Int

    /**
     * The base BottomSheet theme is used only in the SAK QR layout; otherwise the
     * modal_auth_dialog style applies.
     */
    override fun getTheme(): Int {
        return if (isSakQrEnabled() && LegoScreenGate.isScreenEnabled(LegoScreen.SAK_QR_AUTH)) {
            super.getTheme()
        } else {
            StyleIds.modal_auth_dialog
        }
    }

    /**
     * Does nothing in the classic layout, where topBar is null. When expanded it sets a
     * transparent leading icon and a close button that routes through onBackClick to
     * onCloseRequested; when collapsed it removes both.
     */
    fun setTopBarExpanded(isExpanded: Boolean) {
        val vkTopBar = topBar ?: return
        vkTopBar.setBefore(
            if (isExpanded) {
                VkTopBar.Before.Icon(
                    iconOf(DrawableSources.fromDrawable(ColorDrawable(Color.TRANSPARENT)))
                )
            } else null
        )
        vkTopBar.setAfter(
            if (isExpanded) {
                VkTopBar.After.of(
                    VkTopBar.After.Item.IconButton(
                        icon = resIconOf(DrawableSources.fromRes(IconResources.close_icon)),
                        description = TextSource.fromString(
                            vkTopBar.context.getString(StringIds.close)
                        ),
                        action = ::onBackClick,
                        tint = IconTint.fromColor(
                            vkTopBar.context.getColorFromAttr(ThemeAttrs.top_bar_icon_color)
                        ),
                    )
                )
            } else null
        )
    }

    companion object
}
