/*
 * Turns an optional remote promo configuration into a PromoViewConfig made of four parts: the
 * tariff screen, the tariff cards, the promo timing and rules, and the banner. parseRemoteConfig
 * is the entry point and builds each part with small private helpers. These helpers parse color
 * strings, convert dp to px, pick localized text and choose images by device type and orientation.
 * Colors, enums and sizes are parsed at once, but texts and images are wrapped in lambdas that do
 * their work only when called. Failures inside those lambdas therefore happen later, outside the
 * try block. Any Throwable raised while building is logged and reported, and FALLBACK_SCREEN is
 * returned instead; that fallback uses black drawables, empty text and zero or -1 numbers.
 */
package app.pelsatec

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.Gravity
import billing.promo.config.PromoViewConfig
import billing.promo.config2.BuyConfig
import billing.promo.config2.CardDescriber
import billing.promo.config2.CardPresent
import billing.promo.config2.DiscountConfig
import billing.promo.config2.MultiplierInfo
import billing.promo.config2.PartnerPresent2
import billing.promo.config2.TariffScreenConditions
import billing.promo.config2.TariffScreenConfig
import billing.promo.config2.TariffSize
import billing.promo.config2.TariffsConfig
import promobanner.BannerConfig
import promobanner.IconButtonConfig
import appearance.AppearanceLocalConditions
import appearance.AppearanceLocalUnit
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.ui.billing.common_promo.config.collectCrashInfo
import ru.pelraro.cloud.ui.billing.common_promo.config.model.banner.ButtonPosition
import ru.pelraro.cloud.ui.billing.common_promo.config.model.banner.ButtonType
import ru.pelraro.cloud.ui.billing.common_promo.config.model.common.Font
import ru.pelraro.cloud.ui.billing.common_promo.config.model.common.TextConfig
import ru.pelraro.cloud.ui.billing.common_promo.config.model.common.TextStyle
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.banner.ButtonPositionHolder
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.banner.ButtonWithIcon
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common.AppearanceConditions
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common.AppearanceUnit
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common.Conditions
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common.ImageResourceAdapter
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common.RemoteConfig
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common.ShowConfigUnit
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common.TextDescriber
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.tariffs.BuyButton
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.tariffs.Discount
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.tariffs.TariffSizeDescriptor
import ru.pelraro.cloud.ui.billing.common_promo.config.model.tariffs.CardHeader
import ru.pelraro.cloud.ui.billing.common_promo.config.model.tariffs.SizePosition
import ru.pelraro.cloud.ui.billing.common_promo.config.model.tariffs.TariffType
import ru.pelraro.cloud.ui.billing.common_promo.images.ImageManager
import ru.pelraro.cloud.ui.billing.helper.PromoConfig
import ru.pelraro.cloud.ui.billing.helper.ShowConfig
import ru.pelraro.cloud.utils.ScreenUtils
import ru.pelraro.cloud.utils.ViewUtils2
import vk.team.cloud.logger.facade.CloudLogger.cLogD
import java.util.Locale

/**
 * Shared default text for every fallback value. Its supplier returns an empty string, and its size
 * and color fields are -1.
 */
private val DEFAULT_TEXT = TextConfig({ getEmptyString() }, Font.Roboto, -1, TextStyle.NORMAL, -1, null, null)

/**
 * A single ColorDrawable instance, returned by every fallback drawable helper and lambda in this
 * file.
 */
private val BLACK_DRAWABLE = ColorDrawable(Color.BLACK)

/**
 * Every count and period is 0. DEFAULT_PROMO uses this same object for both its screen and banner
 * show rules.
 */
private val EMPTY_SHOW_CONFIG = ShowConfig(0, 0, 0, 0, 0, 0)

/**
 * Has zero start and end times, an empty name, enabled set to false, no products and -1 as the
 * version. FALLBACK_SCREEN embeds it, and getDefaultPromoConfig returns it.
 */
private val DEFAULT_PROMO = PromoConfig(0, 0, AppearanceLocalConditions(), "", false, listOf(), EMPTY_SHOW_CONFIG, EMPTY_SHOW_CONFIG, -1)
private val DEFAULT_TARIFF_SIZE = TariffSize(SizePosition.NORMAL, DEFAULT_TEXT, DEFAULT_TEXT)

/**
 * Returns null in two cases: when there is no background color, and when a color is present but
 * cornerRadius is null. In the second case the elvis `return null` leaves the function before any
 * drawable is built.
 */
private fun buildButtonBackground(button: ButtonWithIcon, context: Context): Drawable? {
    return if (button.backgroundColor != null) {
        buildColoredRoundedDrawable(context, button.cornerRadius ?: return null, button.backgroundColor)
    } else {
        null
    }
}

/**
 * Finds the TariffType whose getNum() equals the code. An unknown code, for example 99 if no type
 * reports it, gives TariffType.ONE instead of an error.
 */
private fun parseTariffType(typeCode: Int): TariffType = (TariffType.values().find { it.getNum() == typeCode }
    ?: TariffType.ONE)

/**
 * Color.parseColor throws IllegalArgumentException for a string it cannot read. Inside
 * parseRemoteConfig this sends the whole result to the fallback screen.
 */
private fun parseColorString(color: String) = Color.parseColor(color)

private fun dpToPx(dp: Int, context: Context) = ViewUtils2.dpToPixels(context, dp)

/**
 * The six ShowConfig fields are positional, so this argument order must match the ShowConfig
 * constructor.
 */
private fun buildShowConfig(screen: ShowConfigUnit) = ShowConfig(
    screen.maxCloseCountIntPeriod,
    screen.closePeriod,
    screen.maxNotInteractedInPeriod,
    screen.notInteractedPeriod,
    screen.showLength,
    screen.periodBetweenShow
)

/**
 * The match ignores case, so "Top" and "TOP" both give Gravity.TOP. Any other value throws, and
 * during parsing this discards the whole remote config.
 */
private fun parseIconAlignment(alignment: String) = when (alignment.lowercase(Locale.getDefault())) {
    "top" -> Gravity.TOP
    "bottom" -> Gravity.BOTTOM
    "center" -> Gravity.CENTER
    else -> throw IllegalStateException()
}

private fun buildAppearanceUnit(unit: AppearanceUnit) =
    AppearanceLocalUnit(unit.social, unit.corp, unit.biz, unit.terrabyter, unit.paied)

/**
 * Maps the main, banner and popUp units in that order, each copied flag by flag.
 */
private fun buildAppearanceConditions(conditions: AppearanceConditions) = AppearanceLocalConditions(
    buildAppearanceUnit(conditions.main),
    buildAppearanceUnit(conditions.banner),
    buildAppearanceUnit(conditions.popUp)
)

/**
 * Any button with an icon is treated as an image button, even if it also has text.
 */
private fun getButtonType(button: ButtonWithIcon) = if (button.icon == null) ButtonType.BUTTON else ButtonType.IMAGE

// Picks the most specific non-null variant for the current device and orientation, falling back to portrait.
private fun <T> pickByOrientation(context: Context, portRes: T, landRes: T, tabletRes: T, tabletLandRes: T): T {
    // Trace: on a tablet in landscape with tabletLandRes null and tabletRes set, tabletRes wins.
    // On a phone in landscape, landRes is used, or portRes if landRes is null.
    return if (ScreenUtils.hasTabletDisplay(context)) {
        if (ScreenUtils.isLandscape(context)) {
            tabletLandRes ?: tabletRes ?: landRes ?: portRes
        } else {
            tabletRes ?: landRes ?: portRes
        }
    } else {
        if (ScreenUtils.isLandscape(context)) {
            landRes ?: portRes
        } else {
            portRes
        }
    }
}

/**
 * The result is nullable. It is null when every variant in the chosen fallback chain is null.
 */
private fun pickImageDescriber(imageDescriber: ImageResourceAdapter, context: Context) = pickByOrientation(
    context,
    imageDescriber.portrait,
    imageDescriber.landscape,
    imageDescriber.tabletPortrait,
    imageDescriber.tabletLandscape
)

/**
 * Compares each position's text with the input, ignoring case. Unknown strings map to NoChange.
 */
private fun parseButtonPosition(positionString: String) = ButtonPosition.values().find {
    it.text.equals(positionString, true)
} ?: ButtonPosition.NoChange

/**
 * The lambda checks the device and orientation each time it is called, so the answer follows
 * rotation. Portrait phones always get NoChange. Tablets never use the land value, because
 * parseButtonPosition never returns null and the chain stops at the tablet entry. A null holder
 * also gives NoChange.
 */
private fun positionSupplier(
    holder: ButtonPositionHolder?, context: Context
): () -> ButtonPosition = {
    holder?.let {
        pickByOrientation(
            context,
            ButtonPosition.NoChange,
            parseButtonPosition(holder.land),
            parseButtonPosition(holder.tablet),
            parseButtonPosition(holder.tabletLand)
        )
    } ?: ButtonPosition.NoChange
}

fun buildRoundedDrawable(context: Context, rad: Int, intColor: Int): ShapeDrawable {
    val radius = ViewUtils2.dpToPixels(context, rad).toFloat()
    // RoundRectShape takes eight values, an x and y radius for each of the four corners. Filling
    // all eight with the same pixel radius rounds every corner equally, and the null arguments
    // mean there is no inner cutout.
    val shape = RoundRectShape(Array(8) { radius }.toFloatArray(), null, null)
    val drawable = ShapeDrawable(shape)
    drawable.paint.color = intColor
    return drawable
}

/**
 * Parses the color string right away, so an invalid color throws here, when the config is built.
 */
fun buildColoredRoundedDrawable(context: Context, rad: Int, color: String) =
    buildRoundedDrawable(context, rad, Color.parseColor(color))

private fun getNoChangePosition() = ButtonPosition.NoChange

/**
 * Looks up the device language code first, then English. For example, with a German locale and a
 * map holding only "en" and "ru", the "en" text is returned. If neither key exists, it throws.
 */
private fun pickLocalizedText(map: Map<String, String>) = map[Locale.getDefault().language] ?: map[Locale.ENGLISH.language]
?: throw IllegalStateException("no text for locale ${Locale.getDefault().language} no en backoff")

/**
 * Wrapping the lookup in a lambda means the locale is read each time the text is requested. A
 * missing translation then throws at that moment, not inside parseRemoteConfig's try.
 */
private fun textSupplier(textMap: Map<String, String>) = {
    pickLocalizedText(textMap)
}

private fun getDefaultFont() = Font.VkSansRoman

/**
 * Fixed token used as the discount label text in buildDiscount, in place of localized text.
 */
private fun getSalePlaceholder() = "-##sale##%"

private fun emptyDrawable() = BLACK_DRAWABLE

/**
 * Picks the image variant for the current screen and loads it. If no variant exists or loading
 * gives null, it throws when the image is essential and returns null otherwise. The elvis covers
 * both the missing-variant and the failed-load cases.
 */
private fun loadImageDrawable(
    imageManager: ImageManager, imageResourceAdapter: ImageResourceAdapter, context: Context,
    isEssential: Boolean
) = pickImageDescriber(imageResourceAdapter, context)?.let { imageManager.loadDrawable(it) }
    ?: if (isEssential) {
        throw IllegalStateException("resource $imageResourceAdapter not loaded")
    } else {
        null
    }

/**
 * The caller decides at call time whether the image is essential by passing the Boolean.
 */
private fun imageLoader(
    imageResourceAdapter: ImageResourceAdapter, context: Context,
    imageManager: ImageManager
): (Boolean) -> Drawable? = {
    loadImageDrawable(imageManager, imageResourceAdapter, context, it)
}

/**
 * Any icon is always loaded as essential through toDrawableSupplier. The background may be null,
 * as described for buildButtonBackground.
 */
private fun buildBannerButton(
    button: ButtonWithIcon, context: Context,
    imageManager: ImageManager
) = IconButtonConfig(
    button.icon?.let { toDrawableSupplier(imageLoader(it, context, imageManager)) },
    buildTextConfig(button.textDescriber),
    buildButtonBackground(button, context),
    getButtonType(button)
)

/**
 * Both drawables use the same corner radius. The first takes backgroundColor and the second takes
 * backgroundBaught.
 */
private fun buildBuyButton(
    button: BuyButton, context: Context
) = BuyConfig(
    buildColoredRoundedDrawable(context, button.cornerRadius, button.backgroundColor),
    buildColoredRoundedDrawable(context, button.cornerRadius, button.backgroundBaught),
    buildTextConfig(button.title)
)

/**
 * The same backgroundColor string is parsed twice, once into a plain int and once into a rounded
 * drawable. The label always uses the sale token and the default font, while size, style and color
 * come from the remote data.
 */
private fun buildDiscount(discount: Discount, context: Context): DiscountConfig {
    return DiscountConfig(
        parseColorString(discount.backgroundColor),
        buildColoredRoundedDrawable(context, discount.cornerRadius, discount.backgroundColor),
        TextConfig(
            { getSalePlaceholder() },
            getDefaultFont(),
            discount.fontSize,
            PromoTypefaces.parseTextStyle(discount.fontType),
            Color.parseColor(discount.titleColor),
            null,
            null
        )
    )
}

private fun parseSizeDescriptor(sizeDescriptor: TariffSizeDescriptor): TariffSize {
    // A position id that matches no SizePosition falls back to NORMAL.
    return TariffSize(
        SizePosition.values().find { it.id == sizeDescriptor.position } ?: SizePosition.NORMAL,
        buildTextConfig(sizeDescriptor.gb),
        buildTextConfig(sizeDescriptor.tb)
    )
}

private fun getFallbackFont() = getDefaultFont()

private fun getTextStyle(text: TextDescriber) = PromoTypefaces.parseTextStyle(text.fontType)

/**
 * The font is always the fallback font, whatever the remote data says. The color is parsed now, so
 * a bad color string fails the whole parse, while the text itself is looked up lazily.
 */
private fun buildTextConfig(text: TextDescriber) = TextConfig(
    localizedTextSupplier(text),
    getFallbackFont(),
    text.fontSize,
    getTextStyle(text),
    Color.parseColor(text.color),
    text.lineHeight,
    text.ems
)

private fun buildConditions(conditions: Conditions) = TariffScreenConditions(
    conditions.url,
    buildTextConfig(conditions.title)
)

/**
 * This helper and the idle, selected and error drawable helpers below ignore their flag and return
 * the shared black drawable.
 */
private fun loadingDrawable(essential: Boolean) = BLACK_DRAWABLE

private fun errorDrawable(essential: Boolean) = BLACK_DRAWABLE

private fun getEmptyString() = ""

private fun emptyPeriodText(it: String) = ""

private fun idleDrawable(essential: Boolean) = BLACK_DRAWABLE

private fun selectedDrawable(essential: Boolean) = BLACK_DRAWABLE

/**
 * Returned when the remote config is null or parsing throws. Its period-text lambda returns an
 * empty string for every key, and its banner button always reports NoChange.
 */
private val FALLBACK_SCREEN = PromoViewConfig(
    tariffScreenConfig = TariffScreenConfig(
        DEFAULT_TEXT, DEFAULT_TEXT,
        { idleDrawable(it) },
        { selectedDrawable(it) },
        0,
        0,
        0,
        0,
        0,
        null,
        DEFAULT_TEXT,
        false
    ),
    tariffsConfig = TariffsConfig(
        TariffType.ONE, -1, -1, DEFAULT_TARIFF_SIZE, emptyList(), DiscountConfig(
            Color.BLACK, BLACK_DRAWABLE, DEFAULT_TEXT
        ), DEFAULT_TEXT, DEFAULT_TEXT, BuyConfig(BLACK_DRAWABLE, BLACK_DRAWABLE, DEFAULT_TEXT),
        null
    ) { emptyPeriodText(it) },
    DEFAULT_PROMO,
    BannerConfig(
        -1,
        { loadingDrawable(it) },
        -1,
        DEFAULT_TEXT, DEFAULT_TEXT, { errorDrawable(it) },
        IconButtonConfig({ emptyDrawable() }, DEFAULT_TEXT, BLACK_DRAWABLE, ButtonType.IMAGE),
        buttonPosition = { getNoChangePosition() }
    )
)

private fun localizedTextSupplier(text: TextDescriber): () -> String =
    textSupplier(text.textMap)
/**
 * Always requests the image as essential. With the loaders in this file, a failed load throws
 * IllegalStateException before the `!!` could see a null, and it does so only when the supplier is
 * invoked.
 */
private fun toDrawableSupplier(function: (Boolean) -> Drawable?): () -> Drawable = { function(true)!! }


/**
 * Only work done before this function returns is covered by the catch. Exceptions from the
 * returned text, image and period lambdas reach whoever calls them.
 */
fun parseRemoteConfig(
    context: Context,
    remoteConfig: RemoteConfig?,
    imageManager: ImageManager
): PromoViewConfig = try {
    // A null config returns the fallback directly, without logging or reporting.
    if (remoteConfig == null) {
        FALLBACK_SCREEN
    } else {

        // The background and back-button loaders are passed without wrapping, so the screen
        // decides later whether they are essential. When extraInfoColor is missing, the color
        // becomes 0 and the last flag becomes false.
        val screen = TariffScreenConfig(
            buildTextConfig(remoteConfig.page.header.title),
            buildTextConfig(remoteConfig.page.header.subtitle),
            imageLoader(remoteConfig.page.background.image, context, imageManager),
            imageLoader(remoteConfig.page.backButton, context, imageManager),
            parseColorString(remoteConfig.page.regularTariffsButton.title.color),
            remoteConfig.page.extraInfoColor?.let { parseColorString(it) } ?: 0,
            parseColorString(remoteConfig.page.waitColor),
            parseColorString(remoteConfig.page.errorColor),
            parseColorString(remoteConfig.page.backgroundColor),
            remoteConfig.page.conditions?.let { buildConditions(it) },
            buildTextConfig(remoteConfig.page.regularTariffsButton.title),
            remoteConfig.page.extraInfoColor != null
        )

        // Each card's icon, gift icon and partner icons are wrapped as essential suppliers. The
        // multiplier value is fixed at 2.0 whenever present text exists.
        val tariffs = TariffsConfig(
            parseTariffType(remoteConfig.cell.type),
            remoteConfig.cell.cornerRadius,
            Color.parseColor(remoteConfig.cell.backgroundColor),
            remoteConfig.cell.sizeDescriptor?.let { parseSizeDescriptor(it) },
            remoteConfig.tariffs.map { tariffDescriptor ->
                CardDescriber(
                    toDrawableSupplier(
                        imageLoader(
                            tariffDescriptor.icon,
                            context,
                            imageManager
                        )
                    ),
                    tariffDescriptor.present.presentQuota,
                    tariffDescriptor.present.textColor?.let { parseColorString(it) },
                    toDrawableSupplier(
                        imageLoader(
                            tariffDescriptor.present.giftIcon,
                            context,
                            imageManager
                        )
                    ),
                    tariffDescriptor.present.text?.let { MultiplierInfo(it, 2.0) },
                    tariffDescriptor.androidProduct,
                    with(tariffDescriptor.present.topBadge) {
                        // topBadge is read without a null check. Its two color strings are parsed
                        // now, and its font goes through PromoTypefaces.forFontType.
                        CardHeader(
                            parseColorString(this.textColor),
                            parseColorString(this.backgroundColor),
                            PromoTypefaces.forFontType(this.fontType),
                            this.fontSize
                        )
                    },
                    CardPresent(
                        tariffDescriptor.present.partnersPresents?.map {
                            // A partner entry with an unrecognized iconAlignment makes
                            // parseIconAlignment throw, which replaces the whole result with the
                            // fallback.
                            PartnerPresent2(
                                Color.parseColor(
                                    it.backgroundColor
                                ),
                                parseIconAlignment(it.iconAlignment),
                                toDrawableSupplier(imageLoader(it.icon, context, imageManager)),
                                buildTextConfig(it.title)
                            )
                        }
                    )
                )
            },
            remoteConfig.cell.discount?.let { buildDiscount(it, context) },
            buildTextConfig(remoteConfig.cell.title),
            buildTextConfig(remoteConfig.cell.subtitle1),
            buildBuyButton(remoteConfig.cell.buyButton, context),
            remoteConfig.cell.additionalButton?.let {
                // The additional button is optional. When it is absent, this argument is null, not
                // a default button.
                buildBannerButton(
                    it,
                    context,
                    imageManager
                )
            }
        ) {
            // Called with a period key each time. getValue throws NoSuchElementException for an
            // unknown key, and the text supplier is invoked right away, so the localized string is
            // produced at call time.
            textSupplier(remoteConfig.cell.periods.getValue(it).text)()
        }

        // The product list is taken from the tariffs in the same order as the cards, so index i in
        // both refers to the same tariff.
        val promo = PromoConfig(
            remoteConfig.timing.start.time,
            remoteConfig.timing.end.time,
            buildAppearanceConditions(remoteConfig.appearanceConditions),
            remoteConfig.promoName, remoteConfig.enabled,
            remoteConfig.tariffs.map { it.androidProduct },
            buildShowConfig(remoteConfig.showConfigDescription.screen),
            buildShowConfig(remoteConfig.showConfigDescription.banner),
            remoteConfig.version
        )

        // The corner radius is converted to pixels here, unlike the tariff cell radius, which is
        // passed in dp.
        val banner = BannerConfig(
            parseColorString(remoteConfig.infoBlock.background),
            imageLoader(remoteConfig.infoBlock.backgroundImage, context, imageManager),
            dpToPx(remoteConfig.infoBlock.cornerRadius, context),
            buildTextConfig(remoteConfig.infoBlock.title),
            buildTextConfig(remoteConfig.infoBlock.subtitle),
            imageLoader(remoteConfig.infoBlock.closeIcon, context, imageManager),
            remoteConfig.infoBlock.button?.let { buildBannerButton(it, context, imageManager) }
                ?: IconButtonConfig({ BLACK_DRAWABLE }, DEFAULT_TEXT, BLACK_DRAWABLE, ButtonType.IMAGE),
            positionSupplier(remoteConfig.infoBlock.buttonPositionHolder, context)
        )
        PromoViewConfig(screen, tariffs, promo, banner)
    }
} catch (th: Throwable) {
    // The log message is built inside a lambda, so toString runs only if the logger evaluates it.
    cLogD {
        th.toString()
    }
    // Reports the failure under the "common_promo_parsing" key, using the exception's simple class
    // name plus crash info gathered from the Application.
    Analytics.getInstance()
        .sendDataToHockeyAppAsCrash(
            "common_promo_parsing", th.javaClass.simpleName + " while parsing",
            collectCrashInfo(context.applicationContext as Application)
        )
    // Every parse failure ends here, so the caller always gets a usable config object.
    FALLBACK_SCREEN
}

/**
 * Returns the same shared DEFAULT_PROMO instance that FALLBACK_SCREEN holds.
 */
fun getDefaultPromoConfig() = DEFAULT_PROMO
