/*
 * Converts a nullable remote promo DTO into a PromoScreenConfig the UI can use. Color strings
 * become ints, dp values become rounded ShapeDrawables, localized text maps become lazy text
 * suppliers, and image adapters become drawable loaders picked by orientation and tablet status.
 * mapRemote builds the page, cell, promo timing and info block parts in that order. For null
 * input, or when any eager step throws, it returns the shared nullConfig, and only the throwing
 * case is reported to Analytics. Text, image and button-position lambdas run later when called, so
 * failures inside them are not caught by mapRemote.
 */
package ru.pelraro.cloud.ui.billing.common_promo.config

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.Gravity

import java.util.Locale

import promobanner.IconButtonConfig as ButtonConfig
import promobanner.BannerConfig as InfoBlockConfig
import billing.promo.config.PromoViewConfig as PromoScreenConfig
import billing.promo.config2.BuyConfig as BuyButtonConfig
import billing.promo.config2.TariffsConfig as CellConfig
import billing.promo.config2.TariffScreenConditions as ConditionsConfig
import billing.promo.config2.DiscountConfig
import billing.promo.config2.TariffScreenConfig as PageConfig
import billing.promo.config2.PartnerPresent2 as PartnerPresentConfig
import billing.promo.config2.CardPresent as PartnerPresentsConfig
import billing.promo.config2.MultiplierInfo as PresentTextConfig
import billing.promo.config2.TariffSize as SizeConfig
import billing.promo.config2.CardDescriber as TariffConfig
import app.pelsatec.PromoTypefaces
import ru.pelraro.cloud.analytics.Analytics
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
import ru.pelraro.cloud.ui.billing.common_promo.config.model.dto.common.ImageDescriber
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
import appearance.AppearanceLocalConditions as AppearanceSettings
import appearance.AppearanceLocalUnit as AppearanceUnitSettings
import ru.pelraro.cloud.ui.billing.helper.PromoConfig
import ru.pelraro.cloud.ui.billing.helper.ShowConfig
import ru.pelraro.cloud.utils.DeviceInfo2
import ru.pelraro.cloud.utils.ViewUtils

/**
 * Placeholder text with empty text and -1 in its numeric slots; every text field of nullConfig and
 * emptySizeConfig reuses this one instance.
 */
private val nullText = TextConfig({ "" }, Font.Roboto, -1, TextStyle.NORMAL, -1, null, null)
/**
 * One drawable instance shared by every placeholder drawable and drawable lambda in nullConfig.
 */
private val transparentDrawable = ColorDrawable(Color.BLACK)
/**
 * All-zero show config, used for both the screen and the banner slot of emptyPromoConfig.
 */
private val emptyShowConfig = ShowConfig(0 , 0 ,0,0,0, 0)

/**
 * Public placeholder PromoConfig: zero start and end times, empty name, disabled, no products,
 * version -1, in the same argument order mapRemote uses.
 */
val emptyPromoConfig = PromoConfig(0, 0, AppearanceSettings()
                                   , "", false, emptyList(), emptyShowConfig, emptyShowConfig, -1)

private val emptySizeConfig = SizeConfig(SizePosition.NORMAL, nullText, nullText)

/**
 * The same instance is returned for every null input or failed mapping, so callers share one
 * object.
 */
private val nullConfig = PromoScreenConfig(
        PageConfig(
                nullText, nullText, { _: Boolean -> transparentDrawable }, { _: Boolean -> transparentDrawable }
               ,0, 0, 0, 0, 0, null, nullText, false),
        CellConfig(TariffType.ONE,-1,-1, emptySizeConfig, emptyList(),
                DiscountConfig(Color.BLACK, transparentDrawable, nullText) , nullText,nullText
                , BuyButtonConfig(transparentDrawable, transparentDrawable, nullText), null
                , {""}),
        emptyPromoConfig,
        InfoBlockConfig(
                -1, {_ : Boolean -> transparentDrawable }, -1,
                nullText, nullText, {_ : Boolean -> transparentDrawable },
                ButtonConfig({ transparentDrawable }, nullText, transparentDrawable, ButtonType.IMAGE)
                ,{ ButtonPosition.NoChange }
        )
)

/**
 * The Boolean tells the loader whether a missing image must throw (true) or yield null (false).
 */
typealias DrawableLoader = (Boolean) -> Drawable?

// Ресурс выбирается по ориентации экрана и по тому, планшет ли это
private fun <T> chooseResource(context: Context,
                               portRes: T,
                               landRes: T?,
                               tabletRes: T?,
                               tabletLandRes: T?): T {
    val landscape = DeviceInfo2.isLandscape(context)
    val tablet = DeviceInfo2.isTablet(context)

    // Phones use landRes only in landscape and when it is non-null, otherwise portRes. Tablets
    // fall back through the chain tabletRes, landRes, portRes, and in landscape try tabletLandRes
    // first. Example: a tablet in landscape with only portRes and landRes set gets landRes.
    return if (!tablet){
        if (!landscape || landRes == null){
            portRes
        } else {
            landRes
        }
    } else {
        if (!landscape) {
            tabletRes ?: landRes ?: portRes
        } else {
            tabletLandRes ?: tabletRes ?: landRes ?: portRes
        }
    }
}

/**
 * Null only when every candidate checked for the current device is null, ending at a null
 * portrait.
 */
private fun ImageResourceAdapter.toImageDescriber(context: Context) : ImageDescriber? =
chooseResource(context, portrait, landscape, tabletPortrait, tabletLandscape)

/**
 * Each of the main, banner and popUp units is converted the same way, in that order.
 */
private fun AppearanceConditions.toAppearanceSettings() : AppearanceSettings {
    return AppearanceSettings(main.toAppearanceUnitSettings(),
        banner.toAppearanceUnitSettings(), popUp.toAppearanceUnitSettings())
}

/**
 * Positional copy; the order must match the AppearanceUnitSettings constructor.
 */
private fun AppearanceUnit.toAppearanceUnitSettings() : AppearanceUnitSettings {
    return AppearanceUnitSettings(social, corp, biz, terrabyter, paied)
}

/**
 * An icon makes the button IMAGE, no icon makes it BUTTON; mapButton passes this on.
 */
private val ButtonWithIcon.buttonType : ButtonType
    get() = if (icon == null) ButtonType.BUTTON else ButtonType.IMAGE

// Выравнивание иконки партнёра переводится в Gravity
private fun String.alignmentGravity() : Int {
    // Lowercasing makes "Top" and "TOP" match. Any other value, including empty, throws, and
    // inside mapRemote that turns the whole result into nullConfig.
    return when (lowercase(Locale.getDefault())) {
        "top" -> Gravity.TOP
        "center" -> Gravity.CENTER
        "bottom" -> Gravity.BOTTOM
        else -> throw IllegalStateException()
    }
}

private fun Int.toPx(context: Context) : Int { return ViewUtils.dpToPx(context, this) }

/**
 * Positional copy; the order must match the ShowConfig constructor.
 */
private fun ShowConfigUnit.toShowConfig() : ShowConfig {
    return ShowConfig(maxCloseCountIntPeriod, closePeriod, maxNotInteractedInPeriod,
            notInteractedPeriod, showLength, periodBetweenShow)
}

/**
 * An unknown id falls back to TariffType.ONE instead of failing.
 */
private fun tariffTypeOf(id : Int) : TariffType {
    return TariffType.values().firstOrNull { it.getNum() == id } ?: TariffType.ONE
}

/**
 * Color.parseColor throws IllegalArgumentException on an unparseable string; mapRemote catches it
 * and returns nullConfig.
 */
private fun String.parseColorInt() : Int = Color.parseColor(this)

/**
 * A background is built only when both the radius and the color are present; otherwise the button
 * gets null.
 */
private fun ButtonWithIcon.buildButtonBackground(context: Context) : Drawable? {
    val radius = cornerRadius ?: return null
    val color = backgroundColor ?: return null
    return createRoundedDrawableFromColor(context, radius, color)
}

/**
 * The returned loader resolves the describer on each call, so it follows the orientation at call
 * time and can return a different image after rotation.
 */
private fun ImageResourceAdapter.loadDrawable(context: Context, imageManager: ImageManager) : DrawableLoader {
    return {needException ->
        val ret = toImageDescriber(context)?.let { imageManager.loadDrawable(it) }
        // This throw happens when the loader runs, not during mapRemote, so its try/catch does not
        // cover it.
        if (ret == null && needException) throw IllegalStateException("resource ${this@loadDrawable} not loaded")
        else ret
    }
}

/**
 * Every TextDescriber-based text therefore uses Font.VkSansRoman.
 */
private fun mainFont() : Font = mailSansFont()

private fun mapTextStyle(textDesc: TextDescriber) : TextStyle { return PromoTypefaces.parseTextStyle(textDesc.fontType) }

/**
 * Lookup order is the default locale's language, then English, else an exception. Example: locale
 * "de" with texts for "ru" and "en" yields the "en" text. It is evaluated on each call, so a
 * locale change after mapping takes effect.
 */
private fun loadText(textMap: Map<String, String>): () -> String {
    return {
    val lang = Locale.getDefault().language
    textMap[lang] ?:
    textMap[Locale.ENGLISH.language] ?:
    throw IllegalStateException("no text for locale $lang no en backoff")
    }
}

private fun TextDescriber.localizedText(): () -> String = loadText(textMap)

/**
 * A new TextConfig is built on each access. The color is parsed now, so a bad color fails the
 * mapping, while the text is resolved only later.
 */
private val TextDescriber.config : TextConfig
get() =  TextConfig(localizedText(), mainFont(), fontSize, mapTextStyle(this), Color.parseColor(color),
        lineHeight, ems)

private fun ButtonWithIcon.mapButton(context: Context, imageManager: ImageManager): ButtonConfig {

    // With an icon, the loader is wrapped by needLoaded, so a missing icon throws when the button
    // is drawn. Without one, the loader is null.
    val imageLoader = icon?.loadDrawable(context, imageManager)?.let { needLoaded(it) }

    return ButtonConfig(
            imageLoader
            , textDescriber.config
            , buildButtonBackground(context)
            , buttonType)
}

/**
 * Both drawables share cornerRadius; the first uses backgroundColor and the second
 * backgroundBaught.
 */
private fun BuyButton.mapBuyButton(context : Context) : BuyButtonConfig {
    return BuyButtonConfig(
            createRoundedDrawableFromColor(context, cornerRadius, backgroundColor),
            createRoundedDrawableFromColor(context, cornerRadius, backgroundBaught),
            title.config
    )
}

/**
 * The background color serves both as a raw int and as a rounded drawable. The text is a fixed
 * template, not remote text, and "##sale##" is not replaced here.
 */
private fun Discount.map(context : Context) : DiscountConfig {
    return DiscountConfig(
            backgroundColor.parseColorInt(),
            createRoundedDrawableFromColor(context, cornerRadius, backgroundColor),
            TextConfig( {"-##sale##%"}, mailSansFont(), fontSize, PromoTypefaces.parseTextStyle(fontType),
                    Color.parseColor(titleColor), null, null)
    )
}

private fun Conditions.mapConditions() : ConditionsConfig =
        ConditionsConfig(url, title.config)

private fun TariffSizeDescriptor.mapSizeDescriptor() : SizeConfig {
    // An unknown position id falls back to NORMAL.
    val sizePosition = SizePosition.values().firstOrNull { it.id == position } ?: SizePosition.NORMAL
    return SizeConfig(sizePosition, gb.config, tb.config)
}

private fun mailSansFont() : Font = Font.VkSansRoman

/**
 * A null or unknown receiver matches no value and gives NoChange.
 */
private fun String?.parseButtonPosition() : ButtonPosition {
    return ButtonPosition.values().firstOrNull { it.text.equals(this, ignoreCase = true) } ?: ButtonPosition.NoChange
}

fun mapRemote(
        context: Context,
        remoteConfig: RemoteConfig?,
        imageManager : ImageManager): PromoScreenConfig {
    // Null input returns the placeholder without reporting anything.
    if (remoteConfig == null) return nullConfig
    return try {

        // The background and back-button images stay as loaders, so their consumer chooses whether
        // a missing image throws. The extra-info color defaults to 0, and the last flag records
        // whether it was actually given.
        val pageConfig = PageConfig(
                remoteConfig.page.header.title.config,
                remoteConfig.page.header.subtitle.config,
                remoteConfig.page.background.image.loadDrawable(context, imageManager),
                remoteConfig.page.backButton.loadDrawable(context, imageManager),
                remoteConfig.page.regularTariffsButton.title.color.parseColorInt(),
                remoteConfig.page.extraInfoColor?.parseColorInt() ?: 0,
                remoteConfig.page.waitColor.parseColorInt(),
                remoteConfig.page.errorColor.parseColorInt(),
                remoteConfig.page.backgroundColor.parseColorInt(),
                remoteConfig.page.conditions?.mapConditions(),
                remoteConfig.page.regularTariffsButton.title.config,
                remoteConfig.page.extraInfoColor != null)

        val tariffPageType = tariffTypeOf(remoteConfig.cell.type)
        val cornerRadius = remoteConfig.cell.cornerRadius
        val backgroundColor = Color.parseColor(remoteConfig.cell.backgroundColor)
        // sizeDescriptor is optional, so sizeConfig may be null here.
        val sizeConfig = remoteConfig.cell.sizeDescriptor?.mapSizeDescriptor()

        // Icons are wrapped in needLoaded, so a missing image throws when drawn, not now. The
        // present text multiplier is fixed at 2.0. Absent partnersPresents stay null inside
        // PartnerPresentsConfig.
        val tariffMs = remoteConfig.tariffs.map { tariff ->
            val topBadge = tariff.present.topBadge
            TariffConfig(
                    needLoaded(tariff.icon.loadDrawable(context, imageManager)),
                    tariff.present.presentQuota,
                    tariff.present.textColor?.parseColorInt(),
                    needLoaded(tariff.present.giftIcon.loadDrawable(context, imageManager)),
                    tariff.present.text?.let { PresentTextConfig(it, 2.0) },
                    tariff.androidProduct,
                    CardHeader(
                            topBadge.textColor.parseColorInt(),
                            topBadge.backgroundColor.parseColorInt(),
                            PromoTypefaces.forFontType(topBadge.fontType),
                            topBadge.fontSize),
                    PartnerPresentsConfig(tariff.present.partnersPresents?.let { presents ->
                        presents.map { PartnerPresentConfig(Color.parseColor(it.backgroundColor), it.iconAlignment.alignmentGravity(), needLoaded(it.icon.loadDrawable(context, imageManager)), it.title.config) }
                    } )
            )
        }

        // The period lambda uses getValue, which throws NoSuchElementException for an unknown key
        // when called; that call also runs loadText's locale lookup.
        val cellConfig = CellConfig(
                tariffPageType,
                cornerRadius,
                backgroundColor,
                sizeConfig,
                tariffMs,
                remoteConfig.cell.discount?.map(context),
                remoteConfig.cell.title.config,
                remoteConfig.cell.subtitle1.config,
                remoteConfig.cell.buyButton.mapBuyButton(context),
                remoteConfig.cell.additionalButton?.mapButton(context, imageManager),
                { key: String -> loadText(remoteConfig.cell.periods.getValue(key).text)() }
        )

        // The product list comes from the same tariffs list, so its order matches tariffMs.
        val promoConfig = PromoConfig(
                remoteConfig.timing.start.time,
                remoteConfig.timing.end.time,
                remoteConfig.appearanceConditions.toAppearanceSettings(),
                remoteConfig.promoName,
                remoteConfig.enabled,
                remoteConfig.tariffs.map { it.androidProduct },
                remoteConfig.showConfigDescription.screen.toShowConfig(),
                remoteConfig.showConfigDescription.banner.toShowConfig(),
                remoteConfig.version
        )

        // The corner radius is converted to px here, since it is passed as a number and not as a
        // drawable. The `!!` on button throws when it is absent, and the catch then returns
        // nullConfig.
        val infoBlockConfig = InfoBlockConfig(
                remoteConfig.infoBlock.background.parseColorInt(),
                remoteConfig.infoBlock.backgroundImage.loadDrawable(context, imageManager),
                remoteConfig.infoBlock.cornerRadius.toPx(context),
                remoteConfig.infoBlock.title.config,
                remoteConfig.infoBlock.subtitle.config,
                remoteConfig.infoBlock.closeIcon.loadDrawable(context, imageManager),
                remoteConfig.infoBlock.button!!.mapButton(context, imageManager),
                selectButtonPosition(remoteConfig.infoBlock.buttonPositionHolder, context)
        )

        PromoScreenConfig(pageConfig, cellConfig, promoConfig, infoBlockConfig)
    } catch(t : Throwable) {
        // Only the throwable's class name is sent along with collected device info. The cast
        // assumes applicationContext is an Application.
        Analytics.getInstance().sendDataToHockeyAppAsCrash("common_promo_parsing",
                t.javaClass.simpleName + " while parsing",
                collectCrashInfo(context.applicationContext as Application))
        nullConfig
    }

}

/**
 * Forces the throwing path of a DrawableLoader, so the caller gets a non-null Drawable or an
 * exception.
 */
private fun needLoaded(loader : DrawableLoader) : () -> Drawable = {
    loader(true)!!
}

/**
 * Both inset and inner radii are null, so the shape is a filled rounded rectangle tinted with
 * intColor.
 */
fun createRoundedDrawable(context: Context, rad: Int, intColor: Int): ShapeDrawable {
    val radius = ViewUtils.dpToPx(context, rad).toFloat()
    // по радиусу на каждую из восьми координат углов
    val radii = (0..7).map { radius }.toFloatArray()
    val drawable = ShapeDrawable(RoundRectShape(radii, null, null))
    drawable.paint.color = intColor
    return drawable
}

/**
 * Throws IllegalArgumentException on a bad color string.
 */
fun createRoundedDrawableFromColor(context: Context, rad: Int, color: String): ShapeDrawable {
    return createRoundedDrawable(context, rad, Color.parseColor(color))
}

/**
 * The position is chosen at each call for the current device. Phones in portrait always get
 * NoChange. Because parseButtonPosition never returns null, fallbacks stop early: a tablet in
 * landscape with no tabletLand value gets NoChange, not the tablet value.
 */
private fun selectButtonPosition(holder: ButtonPositionHolder?, context: Context) : () -> ButtonPosition {
    return {
        if (holder == null) ButtonPosition.NoChange
        else {
            chooseResource(context, ButtonPosition.NoChange,
                    holder.land.parseButtonPosition(), holder.tablet.parseButtonPosition(),
                    holder.tabletLand.parseButtonPosition())
        }
    }
}
