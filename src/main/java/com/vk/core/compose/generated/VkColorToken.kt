/*
 * Names a fixed set of color tokens and turns any of them into a Compose Color during composition.
 * A caller holds a VkColorToken constant and calls colorFromToken. That method looks the constant
 * up in a private, lazily built hash map and invokes the composable lambda stored there. The
 * lambda reads or calls the matching color target at that moment, so only the lambdas are kept and
 * the colors themselves are never cached. The map is built once, on the first colorFromToken call,
 * and is only read afterwards. Declaring a constant and registering its entry in the map are
 * separate steps that the compiler does not tie together.
 */
package com.vk.core.compose.generated

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The constants carry no fields; what each one means comes only from the lambda registered for it
 * in matches. Kotlin assigns ordinal in declaration order, so inserting a constant between others
 * shifts the ordinal of every later constant. The map lookup is keyed by the constant itself and
 * is not affected by that shift.
 */
public enum class VkColorToken {
    /**
     * Adding a constant anywhere in this list compiles on its own. Unless a matching entry is also
     * added to matches, colorFromToken on the new constant gets null from the map and throws
     * IllegalArgumentException at runtime.
     */
    AccentAzure,
    AccentBlue,
    AccentCyan,
    AccentGray,
    AccentGreen,
    AccentLime,
    AccentMint,
    AccentOrange,
    AccentOrangeFire,
    AccentOrangePeach,
    AccentPink,
    AccentPurple,
    AccentRaspberryPink,
    AccentRed,
    AccentSecondary,
    AccentViolet,
    ActionSheetText,
    AvatarOverlay,
    AvatarOverlayInverseAlpha,
    Background,
    BackgroundAccent,
    BackgroundAccentAlternative,
    BackgroundAccentThemed,
    BackgroundAccentThemedAlpha,
    BackgroundAccentTint,
    BackgroundContent,
    BackgroundContentAlpha,
    BackgroundContentInverse,
    BackgroundContrast,
    BackgroundContrastHover,
    BackgroundContrastInverse,
    BackgroundContrastSecondaryAlpha,
    BackgroundContrastThemed,
    BackgroundContrastThemedActive,
    BackgroundInfoTint,
    BackgroundInverse,
    BackgroundModal,
    BackgroundModalInverse,
    BackgroundNegative,
    BackgroundNegativeTint,
    BackgroundPositive,
    BackgroundPositiveTint,
    BackgroundSecondary,
    BackgroundSecondaryActive,
    BackgroundSecondaryAlpha,
    BackgroundSecondaryAlphaActive,
    BackgroundTertiary,
    BackgroundTertiaryAlpha,
    BackgroundWarning,
    ButtonIcon,
    ButtonStroke,
    ButtonText,
    FieldBackground,
    FieldBorderAlpha,
    FieldBorderAlphaActive,
    FieldBorderAlphaHover,
    HeaderBackground,
    IconAccent,
    IconAccentThemed,
    IconContrast,
    IconContrastSecondary,
    IconContrastSecondaryAlpha,
    IconContrastThemed,
    IconMedium,
    IconMediumAlpha,
    IconNegative,
    IconPositive,
    IconPrimary,
    IconPrimaryInvariably,
    IconSecondary,
    IconSecondaryAlpha,
    IconTertiary,
    IconTertiaryAlpha,
    IconWarning,
    ImageBorderAlpha,
    ImagePlaceholder,
    ImagePlaceholderAlpha,
    LinkContrast,
    OverlayPrimary,
    OverlaySecondary,
    OverlaySecondaryThemed,
    PanelHeaderIcon,
    SearchFieldBackground,
    SegmentedControl,
    SegmentedControlActive,
    SeparatorPrimary,
    SeparatorPrimary2x,
    SeparatorPrimary3x,
    SeparatorPrimaryAlpha,
    SeparatorSecondary,
    SkeletonFrom,
    SkeletonTo,
    StrokeAccent,
    StrokeAccentThemed,
    StrokeContrast,
    StrokeContrastSecondaryAlpha,
    StrokeNegative,
    StrokePositive,
    StrokePrimary,
    TabbarTextInactive,
    TextAccent,
    TextAccentActive,
    TextAccentThemed,
    TextContrast,
    TextContrastSecondaryAlpha,
    TextContrastThemed,
    TextLink,
    TextLinkInContrast,
    TextLinkInContrastSecondaryAlpha,
    TextLinkInPrimary,
    TextLinkInSecondary,
    TextLinkThemed,
    TextLinkTint,
    TextLinkVisited,
    TextMuted,
    TextNegative,
    TextPositive,
    TextPrimary,
    TextPrimaryAlpha,
    TextPrimaryInvariably,
    TextSecondary,
    TextSecondaryAlpha,
    TextSubhead,
    TextTertiary,
    TextTertiaryAlpha,
    TrackBackground,
    TrackBuffer,
    Transparent,
    TransparentActive,
    TransparentHover,
    /**
     * Constants with the Vkontakte prefix go through the same lookup as the rest. In matches, some
     * of their targets are read as values and others are called with no arguments; this matters
     * only when writing the entry, not to callers of colorFromToken.
     */
    VkontakteBackgroundHoverAlpha,
    VkontakteButtonMutedBackground,
    VkontakteButtonTertiaryBackground,
    VkontakteButtonTertiaryForeground,
    VkontakteColorAccentAlternate,
    VkontakteColorActionSheetSeparatorAlpha,
    VkontakteColorAlphaSkeletonShimmerTo,
    VkontakteColorBackgroundKeyboard,
    VkontakteColorBackgroundSuggestions,
    VkontakteColorBackgroundTextAlpha,
    VkontakteColorContentPlaceholderIcon,
    VkontakteColorContentTintForeground,
    VkontakteColorControlBackground,
    VkontakteColorControlForeground,
    VkontakteColorControlTintMuted,
    VkontakteColorHeaderSearchFieldBackground,
    VkontakteColorHeaderSearchFieldTint,
    VkontakteColorHeaderTabActiveIndicator,
    VkontakteColorIconName,
    VkontakteColorIconOutlineMedium,
    VkontakteColorIconOutlineSecondary,
    VkontakteColorImBubbleBorderAlternateHighlightedAlpha,
    VkontakteColorImBubbleGiftText,
    VkontakteColorImBubbleGiftTextSecondary,
    VkontakteColorImBubbleIncoming,
    VkontakteColorImBubbleIncomingAlternate,
    VkontakteColorImBubbleIncomingAlternateActive,
    VkontakteColorImBubbleIncomingExpiring,
    VkontakteColorImBubbleIncomingExpiringActive,
    VkontakteColorImBubbleOutgoing,
    VkontakteColorImBubbleOutgoingExpiringHighlighted,
    VkontakteColorImForwardLineAlpha,
    VkontakteColorImTextName,
    VkontakteColorInputBorder,
    VkontakteColorLandingSnippetBorderAlpha,
    VkontakteColorLoaderBackground,
    VkontakteColorLoaderTint,
    VkontakteColorModalCardBorderAlpha,
    VkontakteColorModalCardHeaderClose,
    VkontakteColorMusicPlaybackIcon,
    VkontakteColorPanelTabActiveText,
    VkontakteColorPlaceholderIconForegroundPrimary,
    VkontakteColorPlaceholderIconForegroundSecondary,
    VkontakteColorPlaceholderIconTint,
    VkontakteColorPollOptionBackground,
    VkontakteColorSearchBarBackground,
    VkontakteColorSearchBarFieldTint,
    VkontakteColorSkeletonShimmerFrom,
    VkontakteColorSnippetBackground,
    VkontakteColorSnippetBorderAlpha,
    VkontakteColorSplashScreenIcon,
    VkontakteColorStatusBackground,
    VkontakteColorTabbarActiveIcon,
    VkontakteColorTabbarBackground,
    VkontakteColorTabbarInactiveIcon,
    VkontakteColorTabbarTabletTextSecondary,
    VkontakteColorTextName,
    VkontakteColorToolbarAttachBackgroundFrom,
    VkontakteFloatButtonForeground,
    VkontakteImAttachTint,
    VkontakteImBubbleButtonBackground,
    VkontakteImBubbleButtonBackgroundHighlighted,
    VkontakteImBubbleButtonForeground,
    VkontakteImBubbleButtonOutgoingBackgroundAlpha,
    VkontakteImBubbleGiftBackground,
    VkontakteImBubbleGiftBackgroundHighlighted,
    VkontakteImBubbleIncomingAlternateHighlighted,
    VkontakteImBubbleIncomingExpiringHighlighted,
    VkontakteImBubbleIncomingHighlighted,
    VkontakteImBubbleMableOutgoing,
    VkontakteImBubbleMableOutgoingExpiringHighlighted,
    VkontakteImBubbleMableOutgoingHighlighted,
    VkontakteImBubbleMableWallpaperOutgoing,
    VkontakteImBubbleMableWallpaperOutgoingHighlighted,
    VkontakteImBubbleOutgoingAlternate,
    VkontakteImBubbleOutgoingAlternateActive,
    VkontakteImBubbleOutgoingHighlighted,
    VkontakteImBubbleWallpaperButtonForeground,
    VkontakteImReplySeparator,
    VkontakteImServiceMessageText,
    VkontakteImToolbarVoiceMsgBackground,
    VkontakteLandingBackground,
    VkontakteLandingSecondaryButtonBackground,
    VkontaktePaletteBlack,
    VkontakteStoriesSkeletonLoaderBackground,
    WriteBarIcon,
    WriteBarInputBackground,
    WriteBarInputBorder,
    WriteBarInputBorderAlpha,
    /**
     * The semicolon ends the constant list, and Kotlin requires it here because the enum body
     * declares members after the constants.
     */
    ;

    /**
     * Marked composable because it invokes the stored composable lambdas, which may only run
     * inside a composition, so calling it from ordinary code does not compile. Each call resolves
     * the color again, so a caller that recomposes gets whatever the target yields at that time.
     */
    @Composable
    public fun colorFromToken(): Color =
        matches[this]?.invoke() ?: throw IllegalArgumentException("Unknown token $name}")

    /**
     * Kept private so no code outside the enum can read or change the map. There is a single
     * companion for the whole enum, so all constants share one map.
     */
    private companion object {
        // Built on first use: maps every token to the composable that resolves its current color.
        private val matches: HashMap<VkColorToken, @Composable () -> Color> by lazy {
            // This local variable shadows the property name inside the lazy block; it is filled
            // below and handed back as the block's last expression. With Kotlin's default lazy
            // mode the block runs at most once, even if several threads make the first call
            // together, and later calls reuse the same map.
            val matches = HashMap<VkColorToken, @Composable () -> Color>()
            // Each entry stores a lambda, not a color, so no target is read while the map is
            // built. The lazy block is an ordinary lambda, so anything that needs a composition
            // can only be reached later, when colorFromToken invokes the entry. A second
            // assignment to the same key silently replaces the first, so a duplicated token keeps
            // only its last lambda.
            matches[TextPrimary] = { TextPrimaryColor }
            matches[TextPrimaryAlpha] = { TextPrimaryAlphaColor }
            matches[TextPrimaryInvariably] = { TextPrimaryInvariablyColor }
            matches[TextSecondary] = { TextSecondaryColor }
            matches[TextSecondaryAlpha] = { TextSecondaryAlphaColor }
            matches[TextTertiary] = { TextTertiaryColor }
            matches[TextTertiaryAlpha] = { TextTertiaryAlphaColor }
            matches[TextAccent] = { TextAccentColor }
            matches[TextAccentThemed] = { TextAccentThemedColor }
            matches[TextAccentActive] = { TextAccentActiveColor }
            matches[TextMuted] = { TextMutedColor }
            matches[TextSubhead] = { TextSubheadColor }
            matches[TextPositive] = { TextPositiveColor }
            matches[TextNegative] = { TextNegativeColor }
            matches[TextLink] = { TextLinkColor }
            matches[TextLinkThemed] = { TextLinkThemedColor }
            matches[TextLinkVisited] = { TextLinkVisitedColor }
            matches[TextLinkInPrimary] = { TextLinkInPrimaryColor }
            matches[TextLinkInSecondary] = { TextLinkInSecondaryColor }
            matches[TextLinkInContrast] = { TextLinkInContrastColor }
            matches[TextLinkInContrastSecondaryAlpha] = { TextLinkInContrastSecondaryAlphaColor }
            matches[TextLinkTint] = { TextLinkTintColor }
            matches[TextContrast] = { TextContrastColor }
            matches[TextContrastThemed] = { TextContrastThemedColor }
            matches[TextContrastSecondaryAlpha] = { TextContrastSecondaryAlphaColor }
            matches[LinkContrast] = { LinkContrastColor }
            // The order of entries in this block does not affect lookups. A HashMap finds keys by
            // hash and equality, and enum constants compare by identity, so entries can be grouped
            // by kind as here rather than follow the enum's declaration order.
            matches[IconPrimary] = { IconPrimaryColor }
            matches[IconPrimaryInvariably] = { IconPrimaryInvariablyColor }
            matches[IconSecondary] = { IconSecondaryColor }
            matches[IconSecondaryAlpha] = { IconSecondaryAlphaColor }
            matches[IconTertiary] = { IconTertiaryColor }
            matches[IconTertiaryAlpha] = { IconTertiaryAlphaColor }
            matches[IconAccent] = { IconAccentColor }
            matches[IconAccentThemed] = { IconAccentThemedColor }
            matches[IconMedium] = { IconMediumColor }
            matches[IconMediumAlpha] = { IconMediumAlphaColor }
            matches[IconPositive] = { IconPositiveColor }
            matches[IconNegative] = { IconNegativeColor }
            matches[IconWarning] = { IconWarningColor }
            matches[IconContrast] = { IconContrastColor }
            matches[IconContrastThemed] = { IconContrastThemedColor }
            matches[IconContrastSecondary] = { IconContrastSecondaryColor }
            matches[IconContrastSecondaryAlpha] = { IconContrastSecondaryAlphaColor }
            matches[StrokePrimary] = { StrokePrimaryColor }
            matches[StrokeAccent] = { StrokeAccentColor }
            matches[StrokeAccentThemed] = { StrokeAccentThemedColor }
            matches[StrokePositive] = { StrokePositiveColor }
            matches[StrokeNegative] = { StrokeNegativeColor }
            matches[StrokeContrast] = { StrokeContrastColor }
            matches[StrokeContrastSecondaryAlpha] = { StrokeContrastSecondaryAlphaColor }
            matches[AccentBlue] = { AccentBlueColor }
            matches[AccentOrangeFire] = { AccentOrangeFireColor }
            matches[AccentOrangePeach] = { AccentOrangePeachColor }
            matches[AccentPink] = { AccentPinkColor }
            matches[AccentLime] = { AccentLimeColor }
            matches[AccentCyan] = { AccentCyanColor }
            matches[AccentAzure] = { AccentAzureColor }
            matches[AccentMint] = { AccentMintColor }
            matches[AccentGreen] = { AccentGreenColor }
            matches[AccentViolet] = { AccentVioletColor }
            matches[AccentPurple] = { AccentPurpleColor }
            matches[AccentOrange] = { AccentOrangeColor }
            matches[AccentRaspberryPink] = { AccentRaspberryPinkColor }
            matches[AccentGray] = { AccentGrayColor }
            matches[AccentRed] = { AccentRedColor }
            matches[AccentSecondary] = { AccentSecondaryColor }
            // Here each target is named after its key with a Color suffix. A key paired with the
            // wrong target would still compile when the types fit, and keeping this naming pattern
            // makes such a mismatch easy to spot.
            matches[Background] = { BackgroundColor }
            matches[BackgroundContent] = { BackgroundContentColor }
            matches[BackgroundAccent] = { BackgroundAccentColor }
            matches[BackgroundAccentAlternative] = { BackgroundAccentAlternativeColor }
            matches[BackgroundAccentThemed] = { BackgroundAccentThemedColor }
            matches[BackgroundAccentThemedAlpha] = { BackgroundAccentThemedAlphaColor }
            matches[BackgroundAccentTint] = { BackgroundAccentTintColor }
            matches[BackgroundContrast] = { BackgroundContrastColor }
            matches[BackgroundContentInverse] = { BackgroundContentInverseColor }
            matches[BackgroundContentAlpha] = { BackgroundContentAlphaColor }
            matches[BackgroundInverse] = { BackgroundInverseColor }
            matches[BackgroundTertiary] = { BackgroundTertiaryColor }
            matches[BackgroundTertiaryAlpha] = { BackgroundTertiaryAlphaColor }
            matches[BackgroundSecondary] = { BackgroundSecondaryColor }
            matches[BackgroundSecondaryActive] = { BackgroundSecondaryActiveColor }
            matches[BackgroundSecondaryAlpha] = { BackgroundSecondaryAlphaColor }
            matches[BackgroundSecondaryAlphaActive] = { BackgroundSecondaryAlphaActiveColor }
            matches[BackgroundContrastHover] = { BackgroundContrastHoverColor }
            matches[BackgroundContrastThemed] = { BackgroundContrastThemedColor }
            matches[BackgroundContrastThemedActive] = { BackgroundContrastThemedActiveColor }
            matches[BackgroundContrastSecondaryAlpha] = { BackgroundContrastSecondaryAlphaColor }
            matches[BackgroundWarning] = { BackgroundWarningColor }
            matches[BackgroundPositive] = { BackgroundPositiveColor }
            matches[BackgroundPositiveTint] = { BackgroundPositiveTintColor }
            matches[BackgroundNegative] = { BackgroundNegativeColor }
            matches[BackgroundNegativeTint] = { BackgroundNegativeTintColor }
            matches[BackgroundContrastInverse] = { BackgroundContrastInverseColor }
            matches[BackgroundInfoTint] = { BackgroundInfoTintColor }
            matches[BackgroundModal] = { BackgroundModalColor }
            matches[BackgroundModalInverse] = { BackgroundModalInverseColor }
            matches[SeparatorPrimary] = { SeparatorPrimaryColor }
            matches[SeparatorPrimaryAlpha] = { SeparatorPrimaryAlphaColor }
            matches[SeparatorPrimary2x] = { SeparatorPrimary2xColor }
            matches[SeparatorPrimary3x] = { SeparatorPrimary3xColor }
            matches[SeparatorSecondary] = { SeparatorSecondaryColor }
            matches[AvatarOverlay] = { AvatarOverlayColor }
            matches[AvatarOverlayInverseAlpha] = { AvatarOverlayInverseAlphaColor }
            matches[ImagePlaceholder] = { ImagePlaceholderColor }
            matches[ImagePlaceholderAlpha] = { ImagePlaceholderAlphaColor }
            matches[ImageBorderAlpha] = { ImageBorderAlphaColor }
            matches[ButtonText] = { ButtonTextColor }
            matches[ButtonIcon] = { ButtonIconColor }
            matches[ButtonStroke] = { ButtonStrokeColor }
            matches[SegmentedControl] = { SegmentedControlColor }
            matches[SegmentedControlActive] = { SegmentedControlActiveColor }
            // Transparent is an ordinary token here: its color comes from TransparentColor through
            // the same stored lambda as every neighbouring entry.
            matches[Transparent] = { TransparentColor }
            matches[TransparentHover] = { TransparentHoverColor }
            matches[TransparentActive] = { TransparentActiveColor }
            matches[SearchFieldBackground] = { SearchFieldBackgroundColor }
            matches[TabbarTextInactive] = { TabbarTextInactiveColor }
            matches[HeaderBackground] = { HeaderBackgroundColor }
            matches[WriteBarIcon] = { WriteBarIconColor }
            matches[WriteBarInputBackground] = { WriteBarInputBackgroundColor }
            matches[WriteBarInputBorder] = { WriteBarInputBorderColor }
            matches[WriteBarInputBorderAlpha] = { WriteBarInputBorderAlphaColor }
            // SkeletonFrom and SkeletonTo are separate keys with separate lambdas, so a caller
            // that needs both ends of the range makes two colorFromToken calls.
            matches[SkeletonFrom] = { SkeletonFromColor }
            matches[SkeletonTo] = { SkeletonToColor }
            matches[TrackBackground] = { TrackBackgroundColor }
            matches[TrackBuffer] = { TrackBufferColor }
            matches[OverlayPrimary] = { OverlayPrimaryColor }
            matches[OverlaySecondary] = { OverlaySecondaryColor }
            matches[OverlaySecondaryThemed] = { OverlaySecondaryThemedColor }
            matches[PanelHeaderIcon] = { PanelHeaderIconColor }
            matches[FieldBackground] = { FieldBackgroundColor }
            matches[FieldBorderAlpha] = { FieldBorderAlphaColor }
            matches[FieldBorderAlphaActive] = { FieldBorderAlphaActiveColor }
            matches[FieldBorderAlphaHover] = { FieldBorderAlphaHoverColor }
            matches[ActionSheetText] = { ActionSheetTextColor }
            // From here the entries cover the Vkontakte-prefixed constants, registered in an order
            // unrelated to their declaration. As with the rest, a constant left out of this list
            // shows up only when colorFromToken is called on it, not at build time.
            matches[VkontakteImAttachTint] = { VkontakteImAttachTintColor }
            matches[VkontakteColorTabbarBackground] = { VkontakteColorTabbarBackgroundColor }
            matches[VkontakteColorTabbarActiveIcon] = { VkontakteColorTabbarActiveIconColor }
            matches[VkontakteColorTabbarInactiveIcon] = { VkontakteColorTabbarInactiveIconColor }
            matches[VkontakteColorTabbarTabletTextSecondary] = { VkontakteColorTabbarTabletTextSecondaryColor }
            matches[VkontakteColorIconOutlineMedium] = { VkontakteColorIconOutlineMediumColor }
            matches[VkontakteColorIconOutlineSecondary] = { VkontakteColorIconOutlineSecondaryColor }
            matches[VkontakteColorTextName] = { VkontakteColorTextNameColor }
            matches[VkontakteColorToolbarAttachBackgroundFrom] = { VkontakteColorToolbarAttachBackgroundFromColor }
            matches[VkontakteImServiceMessageText] = { VkontakteImServiceMessageTextColor }
            matches[VkontakteImToolbarVoiceMsgBackground] = { VkontakteImToolbarVoiceMsgBackgroundColor }
            matches[VkontakteColorImBubbleOutgoingExpiringHighlighted] = { VkontakteColorImBubbleOutgoingExpiringHighlightedColor }
            // This target is called as a function with no arguments, unlike most entries, which
            // read a value; both forms run only when the lambda is invoked. The closing brace on
            // the following line is only layout and not a second statement.
            matches[VkontakteImBubbleWallpaperButtonForeground] = { VkontakteImBubbleWallpaperButtonForegroundColor()
            }
            matches[VkontakteImReplySeparator] = { VkontakteImReplySeparatorColor }
            matches[VkontakteColorImBubbleBorderAlternateHighlightedAlpha] = { VkontakteColorImBubbleBorderAlternateHighlightedAlphaColor
            }
            matches[VkontakteColorImForwardLineAlpha] = { VkontakteColorImForwardLineAlphaColor }
            matches[VkontakteFloatButtonForeground] = { VkontakteFloatButtonForegroundColor }
            matches[VkontakteColorLandingSnippetBorderAlpha] = { VkontakteColorLandingSnippetBorderAlphaColor }
            matches[VkontakteColorPollOptionBackground] = { VkontakteColorPollOptionBackgroundColor }
            matches[VkontakteColorAlphaSkeletonShimmerTo] = { VkontakteColorAlphaSkeletonShimmerToColor }
            matches[VkontakteLandingSecondaryButtonBackground] = { VkontakteLandingSecondaryButtonBackgroundColor
            }
            matches[VkontakteColorBackgroundTextAlpha] = { VkontakteColorBackgroundTextAlphaColor }
            matches[VkontakteColorAccentAlternate] = { VkontakteColorAccentAlternateColor }
            matches[VkontakteBackgroundHoverAlpha] = { VkontakteBackgroundHoverAlphaColor }
            matches[VkontakteButtonMutedBackground] = { VkontakteButtonMutedBackgroundColor }
            matches[VkontakteButtonTertiaryBackground] = { VkontakteButtonTertiaryBackgroundColor }
            matches[VkontakteButtonTertiaryForeground] = { VkontakteButtonTertiaryForegroundColor }
            matches[VkontakteImBubbleGiftBackgroundHighlighted] = { VkontakteImBubbleGiftBackgroundHighlightedColor
            }
            matches[VkontakteColorImBubbleGiftText] = { VkontakteColorImBubbleGiftTextColor }
            matches[VkontakteColorImBubbleGiftTextSecondary] = { VkontakteColorImBubbleGiftTextSecondaryColor }
            matches[VkontakteImBubbleMableOutgoing] = { VkontakteImBubbleMableOutgoingColor }
            matches[VkontakteImBubbleMableOutgoingHighlighted] = { VkontakteImBubbleMableOutgoingHighlightedColor
            }
            matches[VkontakteImBubbleMableOutgoingExpiringHighlighted] = { VkontakteImBubbleMableOutgoingExpiringHighlightedColor
            }
            matches[VkontakteImBubbleMableWallpaperOutgoing] = { VkontakteImBubbleMableWallpaperOutgoingColor
            }
            matches[VkontakteImBubbleMableWallpaperOutgoingHighlighted] = { VkontakteImBubbleMableWallpaperOutgoingHighlightedColor()
            }
            matches[VkontakteImBubbleOutgoingAlternate] = { VkontakteImBubbleOutgoingAlternateColor()
            }
            matches[VkontakteImBubbleOutgoingAlternateActive] = { VkontakteImBubbleOutgoingAlternateActiveColor()
            }
            // Bubble entries mix the two forms. VkontakteColorImBubbleIncoming calls its target,
            // while VkontakteImBubbleGiftBackground further down reads one. When copying a
            // neighbouring entry for a new token, use the form that the new token's own target
            // takes.
            matches[VkontakteColorImBubbleIncoming] = { VkontakteColorImBubbleIncomingColor() }
            matches[VkontakteColorImBubbleIncomingAlternate] = { VkontakteColorImBubbleIncomingAlternateColor()
            }
            matches[VkontakteColorImBubbleIncomingAlternateActive] = { VkontakteColorImBubbleIncomingAlternateActiveColor()
            }
            matches[VkontakteColorImBubbleIncomingExpiring] = { VkontakteColorImBubbleIncomingExpiringColor() }
            matches[VkontakteColorImBubbleIncomingExpiringActive] = { VkontakteColorImBubbleIncomingExpiringActiveColor()
            }
            matches[VkontakteImBubbleOutgoingHighlighted] = { VkontakteImBubbleOutgoingHighlightedColor()
            }
            matches[VkontakteImBubbleIncomingAlternateHighlighted] = { VkontakteImBubbleIncomingAlternateHighlightedColor()
            }
            matches[VkontakteImBubbleIncomingHighlighted] = { VkontakteImBubbleIncomingHighlightedColor()
            }
            matches[VkontakteImBubbleIncomingExpiringHighlighted] = { VkontakteImBubbleIncomingExpiringHighlightedColor()
            }
            matches[VkontakteColorImBubbleOutgoing] = { VkontakteColorImBubbleOutgoingColor() }
            matches[VkontakteImBubbleGiftBackground] = { VkontakteImBubbleGiftBackgroundColor }
            matches[VkontakteColorInputBorder] = { VkontakteColorInputBorderColor }
            matches[VkontakteColorPanelTabActiveText] = { VkontakteColorPanelTabActiveTextColor }
            matches[VkontakteColorHeaderTabActiveIndicator] = { VkontakteColorHeaderTabActiveIndicatorColor }
            matches[VkontaktePaletteBlack] = { VkontaktePaletteBlackColor }
            matches[VkontakteLandingBackground] = { VkontakteLandingBackgroundColor }
            matches[VkontakteColorLoaderBackground] = { VkontakteColorLoaderBackgroundColor }
            matches[VkontakteColorLoaderTint] = { VkontakteColorLoaderTintColor }
            matches[VkontakteColorBackgroundKeyboard] = { VkontakteColorBackgroundKeyboardColor }
            matches[VkontakteColorBackgroundSuggestions] = { VkontakteColorBackgroundSuggestionsColor }
            matches[VkontakteColorStatusBackground] = { VkontakteColorStatusBackgroundColor }
            matches[VkontakteColorSearchBarBackground] = { VkontakteColorSearchBarBackgroundColor }
            matches[VkontakteColorSearchBarFieldTint] = { VkontakteColorSearchBarFieldTintColor }
            matches[VkontakteColorPlaceholderIconForegroundPrimary] = { VkontakteColorPlaceholderIconForegroundPrimaryColor()
            }
            matches[VkontakteColorPlaceholderIconForegroundSecondary] = { VkontakteColorPlaceholderIconForegroundSecondaryColor()
            }
            matches[VkontakteColorPlaceholderIconTint] = { VkontakteColorPlaceholderIconTintColor }
            matches[VkontakteColorContentPlaceholderIcon] = { VkontakteColorContentPlaceholderIconColor }
            matches[VkontakteColorSkeletonShimmerFrom] = { VkontakteColorSkeletonShimmerFromColor }
            matches[VkontakteColorMusicPlaybackIcon] = { VkontakteColorMusicPlaybackIconColor }
            matches[VkontakteColorImTextName] = { VkontakteColorImTextNameColor }
            matches[VkontakteImBubbleButtonOutgoingBackgroundAlpha] = { VkontakteImBubbleButtonOutgoingBackgroundAlphaColor()
            }
            matches[VkontakteImBubbleButtonBackgroundHighlighted] = { VkontakteImBubbleButtonBackgroundHighlightedColor
            }
            matches[VkontakteImBubbleButtonBackground] = { VkontakteImBubbleButtonBackgroundColor() }
            matches[VkontakteImBubbleButtonForeground] = { VkontakteImBubbleButtonForegroundColor() }
            matches[VkontakteColorControlBackground] = { VkontakteColorControlBackgroundColor }
            matches[VkontakteColorControlForeground] = { VkontakteColorControlForegroundColor }
            matches[VkontakteColorControlTintMuted] = { VkontakteColorControlTintMutedColor }
            matches[VkontakteColorIconName] = { VkontakteColorIconNameColor }
            matches[VkontakteColorHeaderSearchFieldBackground] = { VkontakteColorHeaderSearchFieldBackgroundColor
            }
            matches[VkontakteColorHeaderSearchFieldTint] = { VkontakteColorHeaderSearchFieldTintColor }
            matches[VkontakteColorContentTintForeground] = { VkontakteColorContentTintForegroundColor }
            matches[VkontakteStoriesSkeletonLoaderBackground] = { VkontakteStoriesSkeletonLoaderBackgroundColor
            }
            matches[VkontakteColorModalCardBorderAlpha] = { VkontakteColorModalCardBorderAlphaColor }
            matches[VkontakteColorModalCardHeaderClose] = { VkontakteColorModalCardHeaderCloseColor }
            matches[VkontakteColorSplashScreenIcon] = { VkontakteColorSplashScreenIconColor }
            matches[VkontakteColorSnippetBorderAlpha] = { VkontakteColorSnippetBorderAlphaColor }
            matches[VkontakteColorSnippetBackground] = { VkontakteColorSnippetBackgroundColor }
            // New entries belong above the next line. The lazy block's value is its last
            // expression, so the bare map reference must stay last for the filled map to become
            // the lazy value.
            matches[VkontakteColorActionSheetSeparatorAlpha] = { VkontakteColorActionSheetSeparatorAlphaColor }
            // Returned as the lazy value. The HashMap is mutable in type, but nothing outside this
            // block writes to it, so from here on it is only read by colorFromToken.
            matches
        }
    }
}
