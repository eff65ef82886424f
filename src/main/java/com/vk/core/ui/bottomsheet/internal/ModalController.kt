/*
 * Builds the view tree of a modal bottom sheet from settings that Params.apply copies in, and
 * turns clicks on its buttons into listener calls and dismissal of the owning dialog fragment.
 * createView inflates one layout and then takes one of two paths. It either places a
 * caller-supplied content view, or it fills the standard header (icon, photo, title, subtitle,
 * message, more button, extra view, list), followed by the buttons and a custom bottom view.
 * Settings are read only inside createView, so they must be in place before it runs. The positive
 * and negative buttons keep their current state in their view tag, which setButtonState writes and
 * onButtonClick reads.
 */
package com.vk.core.ui.bottomsheet.internal

import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.view.N_2
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import drawables.SheetBackgrounds
import com.vk.core.extensions.*
import com.vk.core.ui.R
import com.vk.core.ui.adapter.RecyclerViewState
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.bottomsheet.ModalBottomSheetDialog
import com.vk.core.ui.bottomsheet.SheetContent
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.ui.utils.CenterLayoutManager
import com.vk.core.util.LocalMessageSource
import com.vk.core.util.Screen
import dialogs.ButtonClickListener
import com.vk.superapp.browser.ui.discount.DialogCallback
import listeners.ShowListener
import paddings.updatePaddingTop
import paddings.updatePaddings
import photo.PhotoSource
import drawables.DrawableLoader
import outline.RoundedOutlineProvider

/**
 * The dialog fragment is held only through clickListener, which hands it to onButtonClick so that
 * a click can dismiss it.
 */
internal class ModalController(di: AppCompatDialogFragment) {

    companion object {
        /**
         * Pixel values from Screen.dp, computed once when the companion object is initialized and
         * shared by every instance.
         */
        private val SPACING_8 = Screen.dp(8)
        private val SPACING_12 = Screen.dp(12)
        private val SPACING_16 = Screen.dp(16)
        private val SPACING_24 = Screen.dp(24)
        /**
         * Square edge used for the photo when largePhoto (80) or photoFixedSize (72) asks for a
         * fixed size without an explicit width and height.
         */
        private val PHOTO_SIZE_LARGE = Screen.dp(80)
        private val PHOTO_SIZE_SMALL = Screen.dp(72)
    }

    /**
     * When true, the list's scroll listener hides the keyboard as soon as the user starts dragging
     * the list.
     */
    private var scrollHideEnabled = false

    /**
     * When false, createView skips setupButtons, so btnPositive and btnNegative stay uninitialized
     * and positiveButton returns null.
     */
    private var autoSetupButtons: Boolean = true

    private var scrollStateListener: ((RecyclerViewState) -> Unit)? = null

    /**
     * Gates every dismissal in onButtonClick. When false, listeners still run and secondary states
     * still switch, but the dialog stays open.
     */
    private var cancelable: Boolean = true

    /**
     * Set as the root background only on the fullscreen path; elsewhere root gets either the
     * default sheet background or none.
     */
    private var rootBackground: Drawable? = null
    /**
     * -1 means unset. Because -1 is also the ARGB value of opaque white (0xFFFFFFFF), that color
     * reads as unset too.
     */
    private var rootBackgroundColor: Int = -1
    /**
     * Horizontal padding for contentContainer in pixels; -1 leaves the inflated padding untouched.
     */
    private var contentPadding = -1
    /**
     * contentHorizontalPadding and contentVerticalPadding add 8dp to the matching sides of root,
     * but only on the standard-header path (no contentView). apply copies them only when not
     * fullscreen.
     */
    private var contentHorizontalPadding = false
    /**
     * rootMarginTop and its three siblings are written as root padding after every other padding
     * step in createView, so any value other than -1 overrides that side. For example,
     * rootMarginTop = 0 removes the 12dp or 16dp top padding set by setupHeader.
     */
    private var rootMarginTop = -1
    private var contentVerticalPadding = false
    private var rootMarginBottom = -1
    private var rootMarginStart = -1
    private var rootMarginEnd = -1
    /**
     * Top margin for buttonsContainer when the more button or the additional view is shown; null
     * falls back to 24dp or 16dp respectively.
     */
    private var buttonsMargin: Int? = null

    /**
     * These three are read only when contentView replaces all of root's children. verticalPadding
     * = true (8dp) takes precedence over verticalPaddingPx, and -1 adds no vertical padding.
     */
    private var verticalPaddingPx = -1
    private var verticalPadding = false
    private var horizontalPadding = false

    /**
     * A non-null adapter turns on rvList and also changes title margins and root padding in
     * setupHeader.
     */
    private var adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null
    /**
     * apply adds to this list with addAll instead of replacing it; setupHeader attaches each entry
     * to rvList in list order.
     */
    private val decorations: MutableList<RecyclerView.ItemDecoration> = ArrayList()
    private var additionalView: View? = null
    /**
     * Read only by removeHeader, which detaches it from its current parent.
     */
    private var customTopView: View? = null
    private var customBottomView: View? = null
    /**
     * When non-null, createView skips the standard header and shows this view instead.
     */
    private var contentView: View? = null
    /**
     * When true, contentView's layout height is set to MATCH_PARENT after the view is added.
     */
    private var matchParentHeight: Boolean = false

    private var itemAnimator: RecyclerView.ItemAnimator? = null
    private var hasFixedSize = true
    /**
     * Top padding for rvList in pixels; null leaves the inflated padding.
     */
    private var listTopPadding: Int? = null
    /**
     * null or -1 selects a plain LinearLayoutManager. Any other value selects CenterLayoutManager,
     * and the list smooth-scrolls to that position once the adapter is set.
     */
    private var centerListPosition: Int? = null
    private var showListener: ShowListener? = null

    private var iconDrawable: Drawable? = null
    private var endIconDrawable: Drawable? = null
    private var endIconDescription: CharSequence? = null
    private var endIconClickListener: ((View) -> Unit)? = null
    /**
     * Remote image source, used only when photoRes is null; a local resource takes precedence.
     */
    private var photoController: PhotoSource? = null
    private var photoRes: Int? = null
    /**
     * Selects a 50dp corner radius instead of 14dp; for photoRes it also selects CENTER_CROP
     * scaling.
     */
    private var photoCenterCrop = false
    private var photoIndicatorDrawable: Drawable? = null
    private var hideIndicatorBackground = false
    private var largePhoto = false
    private var photoFixedSize = false
    /**
     * An explicit size is used only when both photoWidth and photoHeight are non-null, and it then
     * wins over largePhoto and photoFixedSize.
     */
    private var photoWidth: Int? = null
    private var photoHeight: Int? = null
    private var photoClickListener: (() -> Unit)? = null

    private var title: CharSequence? = null
    private var titleColor: Int? = null
    private var titleGravity: Int? = null
    private var titleTextAppearance: Int? = null
    private var titleMaxLines: Int? = null
    private var titleMargin: Int? = null
    private var titleTopMargin: Int? = null
    private var titleBottomMargin: Int? = null

    private var subtitle: CharSequence? = null
    private var subtitleTextAppearance: Int? = null
    private var subtitleGravity: Int? = null
    private var subtitleMarginTop: Int? = null
    private var subtitleMarginBottom: Int? = null

    private var messageText: CharSequence? = null
    private var messageMargin: Int? = null
    /**
     * Only values above 0 are applied, together with end ellipsizing; -1 and 0 keep the layout's
     * line limit.
     */
    private var messageMaxLines = -1
    /**
     * CENTER_HORIZONTAL is treated as the default and is never written to tvMessage, so in that
     * case the gravity from the layout stays.
     */
    private var messageGravity = Gravity.CENTER_HORIZONTAL

    private var moreButtonText: CharSequence? = null
    private var moreListener: ButtonClickListener? = null
    /**
     * When true, setupButtons re-adds the buttons vertically in the order positive, divider,
     * negative.
     */
    private var stackedButtons = false

    private var positiveButtonText: CharSequence? = null
    private var positiveListener: ButtonClickListener? = null
    private var positiveButtonBackground: Int? = null
    private var positiveButtonIcon: Drawable? = null
    private var positiveSecondaryText: CharSequence? = null
    private var positiveSecondaryListener: ButtonClickListener? = null
    /**
     * When true, finishing the secondary action returns the positive button to its primary state
     * instead of dismissing.
     */
    private var positiveSecondaryConfirm = false

    private var negativeButtonText: CharSequence? = null
    private var negativeListener: ButtonClickListener? = null
    private var negativeButtonBackground: Int? = null
    private var negativeButtonIcon: Drawable? = null
    private var negativeSecondaryText: CharSequence? = null
    private var negativeSecondaryListener: ButtonClickListener? = null
    private var negativeSecondaryConfirm = false

    /**
     * Fullscreen drops the default sheet background, sizes root and contentContainer to
     * MATCH_PARENT and clears root padding around a list. It also makes apply skip all header and
     * button settings.
     */
    private var fullscreen: Boolean = false

    /**
     * When true and not fullscreen, contentContainer is moved into a new NestedScrollView that is
     * added at index 0 of the container's former parent.
     */
    private var nestedScroll: Boolean = false

    /**
     * Defaults to false here while Params defaults it to true. When false on the non-fullscreen
     * path, root padding is reset to zero instead of the sheet background being set.
     */
    private var rootBackgroundEnabled: Boolean = false

    /**
     * root, contentContainer and buttonsContainer are set by createView, the header views below
     * only by setupHeader, and btnPositive/btnNegative only by setupButtons. Touching one whose
     * setup did not run throws UninitializedPropertyAccessException.
     */
    private lateinit var root: ViewGroup
    private lateinit var contentContainer: LinearLayout
    private lateinit var buttonsContainer: LinearLayout
    private lateinit var ivIcon: ImageView
    private lateinit var ivEndIcon: ImageView
    private lateinit var flPhotoContainer: FrameLayout
    private lateinit var placeholderPhoto: VKPlaceholderView
    private lateinit var ivPhoto: ImageView
    private lateinit var ivPhotoIndicator: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvSubtitle: TextView
    private lateinit var tvMessage: TextView
    private lateinit var btnMore: TextView
    private lateinit var additionalContainer: FrameLayout
    private lateinit var customBottomContainer: FrameLayout
    private lateinit var rvList: RecyclerView

    /**
     * Their tag holds the current state: BUTTON_POSITIVE or -4, and BUTTON_NEGATIVE or -5.
     * onButtonClick reads it.
     */
    private lateinit var btnPositive: TextView
    private lateinit var btnNegative: TextView

    /**
     * One listener is shared by the positive, negative and more buttons; onButtonClick tells them
     * apart by identity.
     */
    private val clickListener = View.OnClickListener { onButtonClick(di, it) }

    /**
     * Every setting is read here. Steps run in a fixed order: inflate and size, place content or
     * header, buttons and custom bottom, padding overrides, then wrapper and decorator. Each call
     * inflates a fresh tree and reassigns the lateinit views.
     */
    fun createView(context: Context): View {
        // Inflated without a parent, so root has no layout params until the fullscreen branch or
        // the host sets them.
        root = LayoutInflater.from(context).inflate(R.layout.vk_ui_modal_bottom_sheet, null, false) as ViewGroup
        contentContainer = root.findViewById(R.id.vk_modal_content_container)
        buttonsContainer = root.findViewById(R.id.vk_modal_buttons)
        if (contentPadding != -1) {
            contentContainer.setHorizontalPadding(contentPadding)
        }

        // Fullscreen skips both the sheet background and the nestedScroll wrapping.
        if (fullscreen) {
            root.background = rootBackground
            // Example: with rootBackground set and rootBackgroundColor = 0xFF000000, black is
            // passed on. With no drawable, or with the color left at -1, color 0 is passed
            // instead.
            root.applyBackgroundColor(if (rootBackground == null || rootBackgroundColor == -1) 0 else rootBackgroundColor)
            root.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            contentContainer.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            if (rootBackgroundEnabled) {
                root.background = SheetBackgrounds.createDefault(context)
            } else {
                // Without the sheet background, the layout's padding is cleared as well.
                root.updatePaddings(0, 0, 0, 0)
            }
            // The scroll view goes to index 0 whatever index the container had. Nothing happens if
            // that parent is not a ViewGroup.
            if (nestedScroll) {
                (contentContainer.parent as? ViewGroup)?.also { parent ->
                    parent.removeView(contentContainer)
                    val sc = NestedScrollView(context)
                    sc.overScrollMode = View.OVER_SCROLL_NEVER
                    sc.addView(contentContainer)
                    parent.addView(sc, 0)
                }
            }
        }
        if (contentView != null) {
            // positiveListener can only be non-null here when not fullscreen and a non-blank
            // positive text came with it, per apply. Replacing all of root's children drops the
            // header, buttons and custom bottom. The other branch keeps the layout and swaps only
            // the contents of contentContainer.
            if (fullscreen || positiveListener == null) {
                root.removeAllViews()
                root.addView(contentView)
                // Both flags add 8dp. Example: verticalPaddingPx = 20 with verticalPadding true
                // gives 8dp top and bottom, not 20px.
                if (horizontalPadding) {
                    root.updatePaddings(start = SPACING_8, end = SPACING_8)
                }
                if (verticalPadding) {
                    root.updatePaddings(top = SPACING_8, bottom = SPACING_8)
                } else if (verticalPaddingPx != -1) {
                    root.updatePaddings(top = verticalPaddingPx, bottom = verticalPaddingPx)
                }
            } else {
                contentContainer.removeAllViews()
                contentContainer.addView(contentView)
                if (autoSetupButtons) {
                    setupButtons()
                }
                setupCustomBottom()
            }
            // Runs after addView, so the layout params are the ones the parent assigned or
            // generated.
            if (matchParentHeight) {
                contentView?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        } else {
            // The 8dp content paddings are applied before setupHeader, whose own top-padding
            // changes can overwrite the top value.
            if (contentHorizontalPadding) {
                root.updatePaddings(start = SPACING_8, end = SPACING_8)
            }
            if (contentVerticalPadding) {
                root.updatePaddings(top = SPACING_8, bottom = SPACING_8)
            }
            setupHeader(context)
            if (autoSetupButtons) {
                setupButtons()
            }
            setupCustomBottom()
        }

        if (rootMarginTop != -1) {
            root.updatePaddings(top = rootMarginTop)
        }
        if (rootMarginBottom != -1) {
            root.updatePaddings(bottom = rootMarginBottom)
        }
        if (rootMarginStart != -1) {
            root.updatePaddings(start = rootMarginStart)
        }
        if (rootMarginEnd != -1) {
            root.updatePaddings(end = rootMarginEnd)
        }
        // The wrapper's result is what createView returns and what the decorator receives.
        // contentContainer is clipped to its outline afterwards either way.
        return contentWrapper(root).also {
            contentDecorator(it)
            contentContainer.clipToOutline = true
        }
    }

    /**
     * Each header piece is filled when configured; otherwise it is set GONE and removed from
     * contentContainer, and GONE alone hides it even when it is not a direct child there. Later
     * steps test earlier pieces with isGone, so the order of the blocks matters.
     */
    private fun setupHeader(context: Context) {
        ivIcon = root.findViewById(R.id.vk_dialog_icon)
        ivEndIcon = root.findViewById(R.id.vk_dialog_end_icon)
        flPhotoContainer = root.findViewById(R.id.vk_dialog_photo_container)
        ivPhoto = root.findViewById(R.id.vk_dialog_photo)
        placeholderPhoto = root.findViewById(R.id.vk_dialog_photo_placeholder)
        ivPhotoIndicator = root.findViewById(R.id.vk_dialog_photo_indicator)
        tvTitle = root.findViewById(R.id.vk_dialog_title)
        tvSubtitle = root.findViewById(R.id.vk_dialog_subtitle)
        tvMessage = root.findViewById(R.id.vk_dialog_message)
        btnMore = root.findViewById(R.id.vk_dialog_more_button)
        additionalContainer = root.findViewById(R.id.vk_dialog_additional_container)
        rvList = root.findViewById(R.id.vk_dialog_buttons)
        // Registered on each setupHeader call against the freshly inflated rvList that createView
        // just produced.
        rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (scrollHideEnabled && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    LocalMessageSource.hideKeyboard(rvList)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(-1) means there is content above, and 1 means content below.
                // Example: a list resting at its top with more rows below reports
                // CAN_SCROLL_BOTTOM.
                val hasTopScroll = rvList.canScrollVertically(-1)
                val hasBottomScroll = rvList.canScrollVertically(1)
                val state = when {
                    hasTopScroll && hasBottomScroll -> RecyclerViewState.CAN_SCROLL_BOTH
                    hasBottomScroll -> RecyclerViewState.CAN_SCROLL_BOTTOM
                    hasTopScroll -> RecyclerViewState.CAN_SCROLL_TOP
                    else -> RecyclerViewState.CANT_SCROLL
                }
                scrollStateListener?.invoke(state)
                super.onScrolled(recyclerView, dx, dy)
            }
        })
        // A hidden icon, together with a hidden photo, triggers the 12dp top padding set further
        // down.
        if (iconDrawable != null) {
            ivIcon.setImageDrawable(iconDrawable)
        } else {
            ivIcon.visibility = View.GONE
            contentContainer.removeView(ivIcon)
        }
        if (endIconDrawable != null) {
            ivEndIcon.setImageDrawable(endIconDrawable)
            ivEndIcon.setClickAction(endIconClickListener)
            if (endIconDescription != null) {
                ivEndIcon.contentDescription = endIconDescription
            }
        } else {
            ivEndIcon.visibility = View.GONE
            ivEndIcon.setOnClickListener(null)
            contentContainer.removeView(ivEndIcon)
        }
        // Local copies let the null checks smart-cast the mutable fields.
        val photoRes = photoRes
        val photoController = photoController
        // photoRes wins when both sources are set.
        if (photoController != null || photoRes != null) {
            val photoView: View = if (photoRes != null) {
                if (placeholderPhoto.isPlaceholderShown()) placeholderPhoto.setGone()
                ivPhoto.setImageResource(photoRes)
                // Corner radius is 50dp with photoCenterCrop and 14dp otherwise; the scale type
                // changes only when center-cropping.
                ivPhoto.outlineProvider = RoundedOutlineProvider(Screen.dpFloat(if (photoCenterCrop) 50f else 14f))
                if (photoCenterCrop) {
                    ivPhoto.scaleType = ImageView.ScaleType.CENTER_CROP
                }
                ivPhoto
            } else {
                // For a remote photo, the local ImageView is hidden and the controller's view
                // takes the placeholder's place. Loading starts only if replaceWith reports true.
                // Here CENTER_CROP is always requested, and photoCenterCrop only switches the
                // first ImageParams value between 50f and 14f.
                ivPhoto.setGone()
                photoController!!.controller.view.apply {
                    if (placeholderPhoto.replaceWith(this)) {
                        photoController.controller.load(photoController.url, VKImageController.ImageParams(if (photoCenterCrop) 50f else 14f,
                            scaleType = VKImageController.ScaleType.CENTER_CROP))
                    }
                }
            }
            photoView.clipToOutline = true
            photoView.contentDescription = context.getString(R.string.modal_bottom_sheet_dialog_picture_content_description)
            // Example: largePhoto alone gives an 80dp square and photoFixedSize alone gives 72dp.
            // photoWidth = 100 with photoHeight = 60 gives 100x60 regardless of the flags. With
            // none of these set, the layout size stays.
            val hasCustomSize = photoWidth != null && photoHeight != null
            if (largePhoto || photoFixedSize || hasCustomSize) {
                photoView.updateLayoutParams<ViewGroup.LayoutParams> {
                    if (hasCustomSize) {
                        width = photoWidth ?: 0
                        height = photoHeight ?: 0
                    } else {
                        width = if (largePhoto) PHOTO_SIZE_LARGE else PHOTO_SIZE_SMALL
                        height = width
                    }
                }
            }
            // The click action is attached to whichever view shows the photo.
            photoClickListener?.also { listener -> photoView.setClickAction { listener() } }
            // Without an indicator drawable, the indicator view is hidden.
            photoIndicatorDrawable?.also {
                ivPhotoIndicator.setImageDrawable(it)
            } ?: run {
                ivPhotoIndicator.setGone()
            }
            if (hideIndicatorBackground) {
                ivPhotoIndicator.background = null
            }
            // The title gets a 16dp top margin when a photo is shown; the list branch and
            // titleTopMargin below can still replace it.
            tvTitle.setMarginTop(SPACING_16)
        } else {
            flPhotoContainer.visibility = View.GONE
            contentContainer.removeView(flPhotoContainer)
        }
        // With neither icon nor photo, root's top padding becomes 12dp.
        if (ivIcon.isGone()) {
            if (flPhotoContainer.isGone()) {
                root.updatePaddings(top = SPACING_12)
            }
        }
        if (!title.isNullOrBlank()) {
            // The text appearance is applied before titleColor, so an explicit color wins over the
            // appearance's color.
            titleTextAppearance?.also { TextViewCompat.setTextAppearance(tvTitle, it) }
            titleGravity?.also { tvTitle.gravity = it }
            titleMaxLines?.also { tvTitle.maxLines = it }
            tvTitle.text = title
            titleColor?.also { tvTitle.setTextColor(it) }
            if (adapter != null) {
                // title is non-blank inside this block, so this check passes unless icon,
                // photoController and messageText are all set. Example: an icon with a photoRes
                // image still gets 16dp, because photoController is null then.
                if (iconDrawable == null || photoController == null || title == null || messageText == null) {
                    root.updatePaddings(top = SPACING_16)
                }
                // With a list, the title gets 16dp above and below; titleTopMargin and
                // titleBottomMargin are applied after and override these.
                tvTitle.setMarginTop(SPACING_16)
                tvTitle.setMarginBottom(SPACING_16)
            }
            titleMargin?.also {
                tvTitle.setMarginStart(it)
                tvTitle.setMarginEnd(it)
            }
            titleTopMargin?.also { tvTitle.setMarginTop(it) }
            titleBottomMargin?.also { tvTitle.setMarginBottom(it) }
        } else {
            tvTitle.visibility = View.GONE
            contentContainer.removeView(tvTitle)
        }
        // Same show-or-remove pattern as the title. No later step adjusts the subtitle's margins.
        if (!subtitle.isNullOrBlank()) {
            tvSubtitle.text = subtitle
            subtitleTextAppearance?.also { TextViewCompat.setTextAppearance(tvSubtitle, it) }
            subtitleGravity?.also { tvSubtitle.gravity = it }
            subtitleMarginTop?.also { tvSubtitle.setMarginTop(it) }
            subtitleMarginBottom?.also { tvSubtitle.setMarginBottom(it) }
        } else {
            tvSubtitle.visibility = View.GONE
            contentContainer.removeView(tvSubtitle)
        }
        if (!messageText.isNullOrBlank()) {
            tvMessage.text = messageText
            if (messageMaxLines > 0) {
                tvMessage.maxLines = messageMaxLines
                tvMessage.ellipsize = TextUtils.TruncateAt.END
            }
            if (messageGravity != Gravity.CENTER_HORIZONTAL) {
                tvMessage.gravity = messageGravity
            }
            messageMargin?.also {
                tvMessage.setMarginStart(it)
                tvMessage.setMarginEnd(it)
            }
        } else {
            tvMessage.visibility = View.GONE
            contentContainer.removeView(tvMessage)
        }
        // Shown only with non-blank text, which apply copies only together with a listener.
        // buttonsContainer gets a 24dp top margin by default. The more button gets an 8dp bottom
        // margin when no positive or negative text-and-listener pair and no list follow it.
        if (!moreButtonText.isNullOrBlank()) {
            btnMore.text = moreButtonText
            btnMore.setClickListener(clickListener)
            buttonsContainer.setMarginTop(buttonsMargin ?: SPACING_24)
            if ((positiveButtonText == null || positiveListener == null) && (negativeButtonText == null || negativeListener == null) && adapter == null) {
                btnMore.setMarginBottom(SPACING_8)
            }
        } else {
            btnMore.visibility = View.GONE
            contentContainer.removeView(btnMore)
        }
        if (additionalView != null) {
            additionalContainer.addView(additionalView)
            additionalContainer.setMarginTop(SPACING_24)
            // Runs after the more-button block. With both present and buttonsMargin null, the
            // buttons end up with a 16dp top margin, not 24dp.
            buttonsContainer.setMarginTop(buttonsMargin ?: SPACING_16)
        } else {
            additionalContainer.setGone()
            contentContainer.removeView(additionalContainer)
        }
        if (adapter != null) {
            rvList.also {
                listTopPadding?.let { s -> rvList.updatePaddingTop(s) }
                it.setHasFixedSize(hasFixedSize)
                it.layoutManager =
                    if (centerListPosition == null || centerListPosition == -1) LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    else CenterLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                it.itemAnimator = itemAnimator
                // Layout animation is cleared, so item changes animate only through itemAnimator,
                // which may be null.
                it.layoutAnimation = null
                decorations.forEach { d -> it.addItemDecoration(d) }
                it.adapter = adapter
                it.overScrollMode = View.OVER_SCROLL_NEVER
                if (!fullscreen) {
                    // Top padding is 8dp when every header piece above is gone; otherwise it keeps
                    // the value earlier steps chose. Bottom padding is always 16dp. Fullscreen
                    // clears all four sides instead.
                    val topPadding = if (ivIcon.isGone() && flPhotoContainer.isGone() && tvTitle.isGone() && tvMessage.isGone() && btnMore.isGone() && additionalContainer.isGone()) {
                        SPACING_8
                    } else {
                        root.paddingTop
                    }
                    root.updatePaddings(top = topPadding, bottom = SPACING_16)
                } else {
                    root.updatePaddings(0, 0, 0, 0)
                }
                // This is skipped for -1. It smooth-scrolls to the requested item after the adapter
                // is attached.
                centerListPosition?.takeIf { it != -1 }?.also { p ->
                    rvList.layoutManager?.smoothScrollToPosition(rvList, null, p)
                }
            }
        } else {
            rvList.visibility = View.GONE
            contentContainer.removeView(rvList)
        }
        // Without a list or any button pair, the last text gets 16dp below it: the title when
        // there is no message, otherwise the message. The subtitle is not considered.
        if (adapter == null && (positiveButtonText == null || positiveListener == null) && (negativeButtonText == null
                        || negativeListener == null) && (moreButtonText == null || moreListener == null)) {
            if (!title.isNullOrBlank() && messageText.isNullOrBlank()) {
                tvTitle.setMarginBottom(SPACING_16)
            } else if (!messageText.isNullOrBlank()) {
                tvMessage.setMarginBottom(SPACING_16)
            }
        }
    }

    /**
     * Called on both paths that keep root's layout. The container is detached from root itself,
     * not from contentContainer.
     */
    private fun setupCustomBottom() {
        customBottomContainer = root.findViewById(R.id.vk_modal_custom_bottom_container)
        if (customBottomView != null) {
            customBottomContainer.addView(customBottomView)
            customBottomContainer.setVisible()
        } else {
            customBottomContainer.setGone()
            root.removeView(customBottomContainer)
        }
    }

    /**
     * Sets the starting tags that onButtonClick reads, then shows each button that has non-blank
     * text and records it in flags.
     */
    private fun setupButtons() {
        btnPositive = root.findViewById(R.id.vk_dialog_positive_button)
        btnPositive.tag = DialogInterface.BUTTON_POSITIVE
        btnNegative = root.findViewById(R.id.vk_dialog_negative_button)
        btnNegative.tag = DialogInterface.BUTTON_NEGATIVE

        // 0x01 — показана позитивная кнопка, 0x02 — негативная
        var flags = 0

        if (stackedButtons) {
            val divider = root.findViewById<View>(R.id.vk_dialog_divider_horizontal)
            buttonsContainer.removeAllViews()
            buttonsContainer.orientation = LinearLayout.VERTICAL
            // Both buttons get the positive button's own params object, widened to MATCH_PARENT.
            // The divider's params take their former width as height and get width 0.
            val verticalLayoutParams = btnPositive.layoutParams.also { lp -> lp.width = ViewGroup.LayoutParams.MATCH_PARENT }
            val horizontalLayoutParams = divider.layoutParams.also { lp ->
                lp.height = divider.layoutParams.width
                lp.width = 0
            }
            buttonsContainer.addView(btnPositive, verticalLayoutParams)
            buttonsContainer.addView(divider, horizontalLayoutParams)
            buttonsContainer.addView(btnNegative, verticalLayoutParams)
        }

        btnPositive.also {
            if (!positiveButtonText.isNullOrBlank()) {
                it.text = positiveButtonText
                ActionsHolder.setStartDrawable(it, positiveButtonIcon)
                it.setClickListener(clickListener)
                // The background is a resource id resolved through DrawableLoader; null keeps the
                // layout's background.
                positiveButtonBackground?.also { b -> it.background = DrawableLoader.getDrawable(it.context, b) }
                flags = flags or 0x01
            } else {
                it.visibility = View.GONE
            }
        }

        btnNegative.also {
            if (!negativeButtonText.isNullOrBlank()) {
                it.text = negativeButtonText
                ActionsHolder.setStartDrawable(it, negativeButtonIcon)
                it.setClickListener(clickListener)
                flags = flags or 0x02
                negativeButtonBackground?.also { b -> it.background = DrawableLoader.getDrawable(it.context, b) }
            } else {
                it.visibility = View.GONE
            }
        }

        // Example: only a negative text gives flags 0x02, so the divider is removed. 0x03 keeps
        // it, and 0x00 removes the whole buttons row from root.
        if (flags == 0x01 || flags == 0x02) {
            val divider = root.findViewById<View>(R.id.vk_dialog_divider_horizontal)
            divider.visibility = View.GONE
            buttonsContainer.removeView(divider)
        } else if (flags == 0x00) {
            buttonsContainer.visibility = View.GONE
            root.removeView(buttonsContainer)
        }
    }

    /**
     * Null until setupButtons has run, so callers can check before using the button.
     */
    val positiveButton: TextView? get() = if (::btnPositive.isInitialized) btnPositive else null

    /**
     * Does nothing when no ShowListener was set.
     */
    fun notifyShow(bottomSheet: ModalBottomSheet) {
        showListener?.onShow(bottomSheet)
    }

    /**
     * No-op when customTopView is null or has no ViewGroup parent.
     */
    fun removeHeader() {
        val view = customTopView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
    }

    /**
     * contentView sits either in root or in contentContainer, depending on the branch createView
     * took, so it is removed from both. Before createView nothing happens.
     */
    fun removeContent() {
        if (::root.isInitialized && ::contentContainer.isInitialized) {
            root.removeView(contentView)
            contentContainer.removeView(contentView)
        }
    }

    /**
     * Переключает кнопку в указанное состояние и выставляет соответствующий текст.
     * @param state состояние кнопки: [DialogInterface.BUTTON_POSITIVE], [DialogInterface.BUTTON_NEGATIVE],
     * -4 для вторичного действия позитивной кнопки или -5 для вторичного действия негативной.
     * Для других значений метод ничего не делает
     */
    fun setButtonState(state: Int) {
        // Only the tag and text change; the click listeners stay. Needs setupButtons to have run,
        // because the states go straight to btnPositive and btnNegative. Example: state -4 makes
        // the next positive click call positiveSecondaryListener.
        when (state) {
            DialogInterface.BUTTON_POSITIVE -> btnPositive.run {
                tag = DialogInterface.BUTTON_POSITIVE
                text = positiveButtonText
            }

            -4 -> btnPositive.run {
                tag = -4
                text = positiveSecondaryText
            }
            DialogInterface.BUTTON_NEGATIVE -> btnNegative.run {
                tag = DialogInterface.BUTTON_NEGATIVE
                text = negativeButtonText
            }
            -5 -> btnNegative.run {
                tag = -5
                text = negativeSecondaryText
            }
        }
    }

    /**
     * Stores the view and height flag for the next createView; a tree that is already built is not
     * changed.
     */
    fun setContent(view: View, matchParentHeight: Boolean, addButtons: Boolean) {
        contentView = view
        this.matchParentHeight = matchParentHeight
    }

    /**
     * With these defaults (identity wrapper, no-op decorator), createView returns root unchanged.
     */
    private var contentWrapper: (View) -> View = { it }
    private var contentDecorator: (View) -> Unit = {}

    fun setContentWrapper(decorator: (View) -> View) {
        contentWrapper = decorator
    }

    fun setContentDecorator(decorator: (View) -> Unit) {
        contentDecorator = decorator
    }

    /**
     * Example, negative button with a secondary action: the first click calls negativeListener and
     * switches to -5. The second click calls negativeSecondaryListener, then returns to the
     * primary state if negativeSecondaryConfirm is true, or otherwise dismisses when cancelable.
     * The primary positive path uses dismissAllowingStateLoss, which, unlike dismiss, does not
     * throw after the fragment's state has been saved.
     */
    private fun onButtonClick(di: AppCompatDialogFragment, v: View) {
        when (v) {
            // Matching on btnPositive reads the lateinit field, so setupButtons must have run
            // before any button click.
            btnPositive -> {
                val buttonState = btnPositive.tag
                if (buttonState == DialogInterface.BUTTON_POSITIVE) {
                    positiveListener?.onClick(DialogInterface.BUTTON_POSITIVE)
                    if (positiveSecondaryListener == null) {
                        if (cancelable) di.dismissAllowingStateLoss()
                    } else {
                        setButtonState(-4)
                    }
                } else if (buttonState == -4) {
                    positiveSecondaryListener?.onClick(-4)
                    if (positiveSecondaryConfirm) {
                        setButtonState(DialogInterface.BUTTON_POSITIVE)
                    } else if (cancelable) di.dismiss()
                }
            }

            btnNegative -> {
                val buttonState = btnNegative.tag
                if (buttonState == DialogInterface.BUTTON_NEGATIVE) {
                    negativeListener?.onClick(DialogInterface.BUTTON_NEGATIVE)
                    if (negativeSecondaryListener == null) {
                        if (cancelable) di.dismiss()
                    } else {
                        setButtonState(-5)
                    }
                } else if (buttonState == -5) {
                    negativeSecondaryListener?.onClick(-5)
                    if (negativeSecondaryConfirm) {
                        setButtonState(DialogInterface.BUTTON_NEGATIVE)
                    } else if (cancelable) di.dismiss()
                }
            }

            // The more button has no secondary state; it reports BUTTON_NEUTRAL and dismisses when
            // cancelable.
            btnMore -> {
                moreListener?.onClick(DialogInterface.BUTTON_NEUTRAL)
                if (cancelable) di.dismiss()
            }
        }
    }

    /**
     * Mutable settings holder; apply copies into the controller the fields the controller keeps.
     */
    class Params {
        var touchBlock = false
        var scrollHideEnabled = false
        var onClose: (() -> Unit)? = null
        var cancelableOverride: Boolean? = null
        var adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null
        var skipAnimation = false
        var additionalView: View? = null
        var closeOnBackPress = false
        var customBottomView: View? = null
        var stackedButtons = false
        var buttonsMargin: Int? = null
        var moreButtonText: CharSequence? = null
        var iconDrawable: Drawable? = null
        var moreListener: ButtonClickListener? = null
        var photoController: PhotoSource? = null
        var positiveButtonText: CharSequence? = null
        var photoRes: Int? = null
        var positiveButtonIcon: Drawable? = null
        var photoCenterCrop = false
        var positiveListener: ButtonClickListener? = null
        var photoIndicatorDrawable: Drawable? = null
        var positiveButtonBackground: Int? = null
        var hideIndicatorBackground = false
        var positiveSecondaryText: CharSequence? = null
        var largePhoto = false
        var positiveSecondaryListener: ButtonClickListener? = null
        var photoFixedSize = false
        var positiveSecondaryConfirm = false
        var photoWidth: Int? = null
        var negativeButtonText: CharSequence? = null
        var photoHeight: Int? = null
        var negativeButtonIcon: Drawable? = null
        var title: CharSequence? = null
        var negativeListener: ButtonClickListener? = null
        var titleColor: Int? = null
        var negativeButtonBackground: Int? = null
        var titleTextAppearance: Int? = null
        var negativeSecondaryText: CharSequence? = null
        var titleMaxLines: Int? = null
        var negativeSecondaryListener: ButtonClickListener? = null
        var dimAmount: Float? = null
        var negativeSecondaryConfirm = false
        var titleGravity: Int? = null
        var dialogCallback: DialogCallback? = null
        var windowRect: Rect? = null
        var keyListener: DialogInterface.OnKeyListener? = null
        var titleMargin: Int? = null
        var showListener: ShowListener? = null
        var titleTopMargin: Int? = null
        var endIconClickListener: ((View) -> Unit)? = null
        var titleBottomMargin: Int? = null
        var onViewCreated: ((View) -> Unit)? = null
        var titleAnimated = false
        var touchListener: ((View, MotionEvent) -> Boolean)? = null
        var subtitle: CharSequence? = null
        var dismissListener: DialogInterface.OnDismissListener? = null
        var tappable = false
        var subtitleTextAppearance: Int? = null
        var onShowDialog: ((ModalBottomSheetDialog) -> Unit)? = null
        var fullscreen: Boolean = false
        var subtitleGravity: Int? = null
        var behaviorFactory: ConfigItem? = null
        var contentHorizontalPadding = false
        var subtitleMarginTop: Int? = null
        var behaviorParams: N_2? = null
        var contentVerticalPadding = false
        var subtitleMarginBottom: Int? = null
        var behaviorCallback: ModalBottomSheetBehavior.BottomSheetCallback? = null
        var contentDescription: CharSequence? = null
        var contentConfig: SheetContent.Config? = null
        var nestedScroll = false
        var onHeaderCreated: ((View) -> Unit)? = null
        var endIconDrawable: Drawable? = null
        var collapsible = false
        var messageText: CharSequence? = null
        var endIconDescription: CharSequence? = null
        var contentView: View? = null
        var messageMargin: Int? = null
        var matchParentHeight: Boolean = false
        var customTopView: View? = null
        var layoutId: Int? = null
        var swipeToDismiss = false
        var dimmed = false
        var statusBar = false
        var fixedPadding = false
        var builderBehaviorFactory: ((ConfigItem, N_2) -> ModalBottomSheetBehavior<ViewGroup>)? = null
        var horizontalPadding = false
        var layoutToInflate: Int? = null
        var verticalPadding = false
        var contentHeight: Int? = null
        var rootBackground: Drawable? = null
        var itemAnimator: RecyclerView.ItemAnimator? = null
        var messageGravityOverride = 0
        var listTopPadding: Int? = null
        var centerListPosition: Int? = null
        var messageMaxLinesOverride = 0
        var bottomSheet: Boolean = false
        var showOnStart = false
        var positiveConfirmEnabled = false
        var photoClickListener: (() -> Unit)? = null
        var handleDrawable: Drawable? = null
        var cornerRadius = 14f
        /**
         * Defaults to true here, so a controller configured through apply gets the sheet
         * background unless this is turned off.
         */
        var rootBackgroundEnabled = true
        var swipeEnabled = true
        var paddingStart = -1
        var paddingTop = -1
        var contentPadding = -1
        var rootMarginTop = -1
        var rootMarginBottom = -1
        var rootMarginStart = -1
        var rootMarginEnd = -1
        var paddingEnd = -1
        var paddingBottom = -1
        var messageMaxLines: Int = -1
        var messageGravity: Int = Gravity.CENTER_HORIZONTAL
        var showTitle = true
        var showMessage = true
        var rootMarginBottomOverride = -1
        var rootMarginEndOverride = -1
        var rootBackgroundColor = -1
        var dimAmountOverride: Float = -1f
        var sheetDefault = ModalBottomSheet.defaultSheetStyle()
        val decorations: ArrayList<RecyclerView.ItemDecoration> = ArrayList()
        /**
         * Defaults to a no-op, so after apply the controller's scroll listener is never null.
         */
        var scrollStateListener: (RecyclerViewState) -> Unit = {}
        var contentDecorator: (View) -> Unit = {}
        var contentWrapper: (View) -> View = { it }
        var closeOnClick = true
        var imageIndicatorEnabled = true
        var cancelable = true
        var verticalPaddingPx = -1
        var centerListPositionOverride: Int = -1
        var paddingEnabled = true
        var hasFixedSize = true

        /**
         * Call before createView. Header, text, photo, icon, button and nestedScroll settings are
         * copied only when fullscreen is false, so a fullscreen controller keeps their defaults
         * and shows no buttons of its own. decorations are appended, so a second apply adds them
         * again.
         */
        fun apply(controller: ModalController) {
            controller.horizontalPadding = horizontalPadding
            controller.verticalPadding = verticalPadding
            controller.verticalPaddingPx = verticalPaddingPx
            controller.fullscreen = fullscreen
            controller.rootBackgroundEnabled = rootBackgroundEnabled
            controller.adapter = adapter
            controller.decorations.addAll(decorations)
            controller.contentView = contentView
            controller.matchParentHeight = matchParentHeight
            controller.customTopView = customTopView
            controller.additionalView = additionalView
            controller.customBottomView = customBottomView
            controller.setContentDecorator(contentDecorator)
            controller.setContentWrapper(contentWrapper)
            controller.showListener = showListener
            controller.scrollHideEnabled = scrollHideEnabled
            controller.cancelable = cancelable
            controller.rootBackground = rootBackground
            controller.rootBackgroundColor = rootBackgroundColor
            controller.contentPadding = contentPadding
            controller.rootMarginTop = rootMarginTop
            controller.rootMarginBottom = rootMarginBottom
            controller.rootMarginStart = rootMarginStart
            controller.rootMarginEnd = rootMarginEnd
            controller.buttonsMargin = buttonsMargin
            controller.scrollStateListener = scrollStateListener
            controller.hasFixedSize = hasFixedSize
            controller.itemAnimator = itemAnimator
            controller.listTopPadding = listTopPadding
            controller.centerListPosition = centerListPosition
            if (!fullscreen) {
                controller.contentHorizontalPadding = contentHorizontalPadding
                controller.contentVerticalPadding = contentVerticalPadding
                controller.title = title
                controller.titleColor = titleColor
                controller.titleTextAppearance = titleTextAppearance
                controller.titleMaxLines = titleMaxLines
                controller.titleGravity = titleGravity
                controller.titleMargin = titleMargin
                controller.titleTopMargin = titleTopMargin
                controller.titleBottomMargin = titleBottomMargin
                controller.subtitle = subtitle
                controller.subtitleTextAppearance = subtitleTextAppearance
                controller.subtitleGravity = subtitleGravity
                controller.subtitleMarginTop = subtitleMarginTop
                controller.subtitleMarginBottom = subtitleMarginBottom
                controller.endIconClickListener = endIconClickListener
                // Text, listener and background are copied only as a set: blank text or a missing
                // listener leaves the controller's button hidden. The icon is copied regardless.
                if (!positiveButtonText.isNullOrBlank() && positiveListener != null) {
                    controller.positiveButtonText = positiveButtonText
                    controller.positiveListener = positiveListener
                    controller.positiveButtonBackground = positiveButtonBackground
                }
                controller.positiveButtonIcon = positiveButtonIcon
                // The secondary action needs both text and a listener; without them, the first
                // positive click dismisses instead of switching state.
                if (!positiveSecondaryText.isNullOrBlank() && positiveSecondaryListener != null) {
                    controller.positiveSecondaryText = positiveSecondaryText
                    controller.positiveSecondaryListener = positiveSecondaryListener
                    controller.positiveSecondaryConfirm = positiveSecondaryConfirm
                }
                controller.iconDrawable = iconDrawable
                controller.endIconDrawable = endIconDrawable
                controller.endIconDescription = endIconDescription
                controller.photoRes = photoRes
                controller.photoController = photoController
                controller.photoCenterCrop = photoCenterCrop
                controller.photoIndicatorDrawable = photoIndicatorDrawable
                controller.hideIndicatorBackground = hideIndicatorBackground
                controller.largePhoto = largePhoto
                controller.photoFixedSize = photoFixedSize
                controller.photoHeight = photoHeight
                controller.photoWidth = photoWidth
                controller.messageText = messageText
                controller.messageMargin = messageMargin
                controller.messageMaxLines = messageMaxLines
                controller.messageGravity = messageGravity
                controller.photoClickListener = photoClickListener
                controller.stackedButtons = stackedButtons
                // The more button is likewise copied only with both non-blank text and a listener.
                if (!moreButtonText.isNullOrBlank() && moreListener != null) {
                    controller.moreButtonText = moreButtonText
                    controller.moreListener = moreListener
                }
                if (!negativeButtonText.isNullOrBlank() && negativeListener != null) {
                    controller.negativeButtonText = negativeButtonText
                    controller.negativeListener = negativeListener
                    controller.negativeButtonBackground = negativeButtonBackground
                }
                controller.negativeButtonIcon = negativeButtonIcon
                if (!negativeSecondaryText.isNullOrBlank() && negativeSecondaryListener != null) {
                    controller.negativeSecondaryText = negativeSecondaryText
                    controller.negativeSecondaryListener = negativeSecondaryListener
                    controller.negativeSecondaryConfirm = negativeSecondaryConfirm
                }
                controller.nestedScroll = nestedScroll
            }
        }
    }
}
