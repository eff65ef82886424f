/*
 * Shows a promo bottom sheet that offers a paid upgrade for editing documents, with an
 * illustration, a title, a subtitle and two buttons. onCreateView reads an R7EditPromoUserInfo
 * from the arguments and hosts the Compose sheet, and the helpers pick the picture, texts and
 * offsets from the user's paid and business-tariff flags. The measured image height is kept in
 * composition state and fed back into the image offset and the text padding. Each way of closing
 * dismisses the fragment and logs an analytics event, and the paywall button also opens the
 * paywall.
 */
package team.vk.cloud.r7office.presentation.editpromo

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import colors.ColorResources
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import app.cloud.colors.LocalCloudColors
import paywall.PaywallLauncher
import resources.IconResources
import resources.R_Strings
import ru.pelraro.cloud.uikit.cloudui.compose.Colors
import ru.pelraro.cloud.uikit.cloudui.compose.backgroundPrimary
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudTextButton
import ru.pelraro.cloud.uikit.cloudui.compose.iconSecondary
import ru.pelraro.cloud.uikit.cloudui.compose.textPrimary
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.uikit.config.isDarkThemeState
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import team.vk.cloud.r7office.domain.model.R7EditPromoUserInfo
import team.vk.cloud.r7office.presentation.R7Analytics
import theme2.AppTheme
import typography.LocalCloudTypography
import app.branetix.icons.Cancel16

/**
 * Bottom-sheet fragment whose window is set up in onCreateDialog and onStart, while all of its
 * content is Compose.
 */
class R7EditPromoDialog : HiltBottomSheetFragment() {

    /**
     * Supplies the dark-theme flag read in onCreateView, which selects the AppTheme variant for
     * the sheet.
     */
    @Inject
    lateinit var themeProvider: ThemeProvider

    /**
     * Opens the paywall from the primary button. It is lateinit, so using it before injection
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var paywallFeature: PaywallLauncher

    /**
     * Receives every event of this screen under the "r7_edit_promo" category: show, close,
     * open_paywall and view_document.
     */
    @Inject
    lateinit var r7Analytics: R7Analytics

    companion object {
        /**
         * Key of the R7EditPromoUserInfo parcelable that the caller puts into the arguments. If it
         * is absent, onCreateView falls back to a default-constructed info.
         */
        const val ARG_USER_DATA = "arg_r7_edit_promo_user_data"
    }

    /**
     * Stacks an image box above a rounded Surface that holds the close icon, the texts and the
     * buttons. action runs only from the paywall button, after dismiss().
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun ShowEditPromoDialog(
        user: R7EditPromoUserInfo,
        isDark: Boolean,
        action: () -> Unit,
    ) {
        // Skipping the partial state makes the sheet open straight to full height.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        AppTheme(darkTheme = isDark) {
            // The transparent container hides the default sheet background, so only the rounded
            // Surface reads as the sheet and the image can show above it. Zero content insets
            // leave the bottom spacing to getBottomSpace. Dragging down or tapping outside reaches
            // onDismissRequest, which logs the same close event as the icon.
            ModalBottomSheet(
                onDismissRequest = {
                    dismiss()
                    r7Analytics.trackEvent("r7_edit_promo", "close")
                },
                modifier = Modifier,
                sheetState = sheetState,
                containerColor = Color.Transparent,
                contentColor = Colors.textPrimary,
                contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
            ) {
                // Measured image height in pixels; drives how far the image and the text below are shifted
                val stickOut = remember { mutableIntStateOf(0) }
                Column(
                    modifier = Modifier
                        .padding(0.dp)
                        .wrapContentHeight()
                ) {
                    // zIndex 1 on the box and on the image draws the picture over the Surface that
                    // follows, which the picture overlaps once it is shifted down.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .zIndex(1f)
                    ) {
                        // onSizeChanged stores the height in pixels, and the next composition
                        // reads it in getStickOut. On the first frame the value is still 0, so
                        // only the constant part of the offset applies.
                        Image(
                            painter = getPic(user),
                            contentDescription = "Изображение",
                            modifier = Modifier
                                .fillMaxWidth()
                                .zIndex(1f)
                                .onSizeChanged { stickOut.intValue = it.height }
                                .offset(y = getStickOut(user, stickOut.intValue)),
                            contentScale = ContentScale.FillWidth,
                        )
                    }
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(24.dp),
                        color = Colors.backgroundPrimary,
                        tonalElevation = 2.dp,
                    ) {
                        Box(modifier = Modifier.fillMaxWidth()) {
                            // Placed in its own box at TopEnd, so it stays in the surface corner
                            // whatever top padding the text column gets.
                            CloseIcon(
                                icon = VkUiIcons.Outlined.Cancel16,
                                contentDescription = "Закрыть",
                                onClick = {
                                    dismiss()
                                    r7Analytics.trackEvent("r7_edit_promo", "close")
                                },
                                modifier = Modifier
                                    .padding(2.dp)
                                    .align(Alignment.TopEnd)
                            )
                        }

                        // The top padding equals the image offset, which pushes the title below
                        // the part of the picture that overlaps the surface.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = getStickOut(user, stickOut.intValue))
                        ) {
                            // The title depends only on isUserPaid, while the subtitle below
                            // depends on both flags.
                            Title(
                                text = getTitleText(user),
                                modifier = Modifier
                                    .padding(start = 24.dp, top = 24.dp, end = 24.dp)
                            )

                            Spacer(Modifier.height(8.dp))

                            SubTitle(
                                text = getSubTitleText(user),
                                modifier = Modifier
                                    .padding(horizontal = 24.dp)
                            )

                            Spacer(Modifier.height(32.dp))

                            // Dismisses first, then opens the paywall through action, then logs
                            // open_paywall.
                            CloudTextButton(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(44.dp)
                                    .padding(horizontal = 24.dp),
                                text = stringResource(id = R_Strings.r7_edit_promo_open_paywall),
                                onClick = {
                                    dismiss()
                                    action.invoke()
                                    r7Analytics.trackEvent("r7_edit_promo", "open_paywall")
                                },
                            )

                            Spacer(Modifier.height(8.dp))

                            // A custom appearance with primary text on a primary background makes
                            // this read as plain text on the surface. It only closes the sheet and
                            // logs view_document.
                            CloudTextButton(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(44.dp)
                                    .padding(horizontal = 24.dp),
                                text = stringResource(id = R_Strings.r7_edit_promo_view_document),
                                appearance = CloudButtonAppearance.custom(
                                    content = LocalCloudColors.current.text.primary,
                                    background = LocalCloudColors.current.background.primary
                                ),
                                onClick = {
                                    dismiss()
                                    r7Analytics.trackEvent("r7_edit_promo", "view_document")
                                },
                            )

                            // Keeps the buttons above the navigation bar, since the sheet draws
                            // under it.
                            Spacer(modifier = Modifier.height(getBottomSpace()))
                        }
                    }
                }
            }
        }
    }

    /**
     * Converts the navigation bar's bottom inset to dp and adds a 20dp margin. Example: a 96 px
     * inset at density 3 gives 32dp, so the space is 52dp.
     */
    @Composable
    private fun getBottomSpace(): Dp {
        val density = LocalDensity.current
        val systemNavigationHeight = with(density) {
            WindowInsets
                .navigationBars
                .getBottom(density)
                .toDp()
        }
        return systemNavigationHeight + 20.dp
    }

    /**
     * Picks one of four illustrations from the pair (isUserPaid, isUseBizTariffs). For example, a
     * paid user without a business tariff gets r7_edit_promo_paid.
     */
    @Composable
    private fun getPic(info: R7EditPromoUserInfo): Painter {
        return when ((info.isUserPaid to info.isUseBizTariffs)) {
            true to true -> if (isSystemInDarkTheme()) {
                painterResource(IconResources.r7_edit_promo_paid_biz)
            } else {
                painterResource(IconResources.r7_edit_promo_paid_biz)
            }
            true to false -> if (isSystemInDarkTheme()) {
                painterResource(IconResources.r7_edit_promo_paid)
            } else {
                painterResource(IconResources.r7_edit_promo_paid)
            }
            false to true -> if (isSystemInDarkTheme()) {
                painterResource(IconResources.r7_edit_promo_free_biz)
            } else {
                painterResource(IconResources.r7_edit_promo_free_biz)
            }
            false to false -> if (isSystemInDarkTheme()) {
                painterResource(IconResources.r7_edit_promo_free)
            } else {
                painterResource(IconResources.r7_edit_promo_free)
            }
            else -> if (isSystemInDarkTheme()) {
                painterResource(IconResources.r7_edit_promo_free)
            } else {
                painterResource(IconResources.r7_edit_promo_free)
            }
        }
    }

    /**
     * Gives the vertical shift of the image and the text in dp: the measured image height divided
     * by 5 and truncated, plus a constant for each flag pair. Example: a free non-business user
     * with a 600 px image gets 600 / 5 + 35 = 155dp, and before measurement the shift is 35dp. The
     * pixel count is used directly as a dp number.
     */
    @Composable
    private fun getStickOut(info: R7EditPromoUserInfo, mult: Int): Dp {
        return when ((info.isUserPaid to info.isUseBizTariffs)) {
            true to true -> (mult / 5 + 10).dp
            true to false -> (mult / 5 + 40).dp
            false to true -> (mult / 5 + 30).dp
            false to false -> (mult / 5 + 35).dp
            else -> (mult / 4).dp
        }
    }

    /**
     * Picks the subtitle from both flags, matching the four picture variants.
     */
    @Composable
    private fun getSubTitleText(info: R7EditPromoUserInfo): String {
        return when ((info.isUserPaid to info.isUseBizTariffs)) {
            true to true -> stringResource(R_Strings.r7_edit_promo_subtitle_paid_biz)
            true to false -> stringResource(R_Strings.r7_edit_promo_subtitle_paid)
            false to true -> stringResource(R_Strings.r7_edit_promo_subtitle_free_biz)
            false to false -> stringResource(R_Strings.r7_edit_promo_subtitle_free)
            else -> stringResource(R_Strings.r7_edit_promo_subtitle_free)
        }
    }

    /**
     * Only isUserPaid matters here, and isUseBizTariffs is ignored.
     */
    @Composable
    private fun getTitleText(info: R7EditPromoUserInfo): String {
        return if (info.isUserPaid) {
            stringResource(R_Strings.r7_edit_promo_title_paid)
        } else {
            stringResource(R_Strings.r7_edit_promo_title_free)
        }
    }

    /**
     * clickable comes before the 10dp padding, so the ripple and the touch area cover a 44dp
     * square around the 24dp icon.
     */
    @Composable
    fun CloseIcon(
        icon: ImageVector,
        contentDescription: String,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
    ) {
        val tint = Colors.iconSecondary
        // Remembered so that the same source survives recompositions and the ripple keeps its
        // press state.
        val interactionSource = remember { MutableInteractionSource() }
        val newModifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onClick = onClick
            )
            .padding(10.dp)
            .size(24.dp)
        Icon(
            imageVector = icon,
            contentDescription = contentDescription,
            modifier = newModifier,
            tint = tint,
        )
    }

    /**
     * 17sp regular text with a 22sp line height, in the app typography's font family.
     */
    @Composable
    fun SubTitle(
        text: String,
        modifier: Modifier = Modifier,
    ) {
        val font = LocalCloudTypography.current.fontFamily
        Text(
            text = text,
            modifier = modifier,
            fontSize = 17.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Normal,
            fontFamily = font,
            lineHeight = 22.sp,
        )
    }

    /**
     * 24sp bold text with a 28sp line height, in the same font family as SubTitle.
     */
    @Composable
    fun Title(
        text: String,
        modifier: Modifier = Modifier,
    ) {
        val font = LocalCloudTypography.current.fontFamily
        Text(
            text = text,
            modifier = modifier,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = font,
            lineHeight = 28.sp,
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws ClassCastException if the base dialog is not a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The design_bottom_sheet container is looked up only once the dialog is shown. Turning
        // off fitsSystemWindows stops it from insetting for the system bars, and the safe call
        // skips a missing view.
        dialog.setOnShowListener {
            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.fitsSystemWindows = false
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // DisposeOnViewTreeLifecycleDestroyed ties the composition to the fragment view's
        // lifecycle, so it is disposed with the view rather than on detach.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // isDark drives AppTheme only, while getPic checks isSystemInDarkTheme separately.
                val isDark = themeProvider.isDarkThemeState()
                // A missing argument falls back to the default info. requireArguments throws if
                // the fragment has no arguments bundle at all.
                val info =
                    BundleCompat.getParcelable(
                        requireArguments(),
                        ARG_USER_DATA,
                        R7EditPromoUserInfo::class.java
                    ) ?: R7EditPromoUserInfo()

                // The trailing lambda is the action: it opens the paywall for the host activity
                // with the info's paywallUrl.
                ShowEditPromoDialog(user = info, isDark = isDark) {
                    paywallFeature.openPaywall(requireActivity(), info.paywallUrl)
                }
                // The Unit key logs the show event once when this content enters composition, not
                // on recompositions. A recreated view logs it again.
                LaunchedEffect(Unit) {
                    r7Analytics.trackEvent("r7_edit_promo", "show")
                }
            }
        }
    }

    /**
     * Sets the navigation bar color on every start, when the dialog window exists.
     */
    override fun onStart() {
        super.onStart()
        // If the dialog or its window is null, the color change is skipped.
        dialog?.window?.navigationBarColor =
            ContextCompat.getColor(requireContext(), ColorResources.navigation_bar)
    }
}
