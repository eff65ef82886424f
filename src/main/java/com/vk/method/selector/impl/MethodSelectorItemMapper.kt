/*
 * Turns a VerificationMethodInfo into the ActionHelpType row that the method selector shows.
 * createItem first builds a private ItemModel through createItemModel, which resolves a title
 * string, a talkback text, a button subtitle, an icon, an optional badge and an order. It then
 * copies those fields into the ActionHelpType subclass that matches the type. Each helper is a
 * when over VerificationMethodTypes without an else branch, so a new type needs a branch in every
 * helper and in createItem. Icons, badges and phone masking all depend on
 * DeviceTypeHelper.isTablet(context).
 */
package com.vk.method.selector.impl

import android.content.Context
import com.vk.auth.smartflow.api.data.VerificationMethodTypes
import com.vk.auth.utils.VkPhoneFormatUtils
import com.vk.method.selector.api.BaseHelpType.ActionHelpType
import com.vk.superapp.ui.DeviceTypeHelper
import icons.IconResources
import app.resids.ResourceIds
import ecosystem.verification.VerificationMethodInfo

/**
 * The context serves every string lookup and every tablet check. The mapper keeps no other state,
 * so one instance can map any number of items.
 */
internal class MethodSelectorItemMapper(private val context: Context) {

    /**
     * Every branch passes the same seven fields, with info taking model.talkback and buttonTitle
     * taking model.info. ActionHelpType.info therefore holds the getTitleAndButtonTitle text, and
     * buttonTitle holds the getButtonTitle text.
     */
    fun createItem(
        externalModel: VerificationMethodInfo
    ): ActionHelpType {
        // createItemModel runs before the type switch, so all its lookups run, and can throw, for
        // every type, including the requireNotNull in getPhone.
        val model = createItemModel(externalModel)
        // The when is the return value and has no else, so it must cover every
        // VerificationMethodTypes value, and each value maps to exactly one ActionHelpType
        // subclass.
        return when (externalModel.type) {
            VerificationMethodTypes.CODEGEN -> {
                ActionHelpType.AppGeneratorType(
                    title = model.title,
                    titleRes = model.titleRes,
                    info = model.talkback,
                    buttonTitle = model.info,
                    iconRes = model.iconRes,
                    badgeRes = model.badgeRes,
                    order = model.order
                )
            }
            VerificationMethodTypes.EMAIL -> {
                ActionHelpType.EmailType(
                    title = model.title,
                    titleRes = model.titleRes,
                    info = model.talkback,
                    buttonTitle = model.info,
                    iconRes = model.iconRes,
                    badgeRes = model.badgeRes,
                    order = model.order
                )
            }
            VerificationMethodTypes.PASSKEY -> {
                ActionHelpType.PasskeyType(
                    title = model.title,
                    titleRes = model.titleRes,
                    info = model.talkback,
                    buttonTitle = model.info,
                    iconRes = model.iconRes,
                    badgeRes = model.badgeRes,
                    order = model.order
                )
            }
            VerificationMethodTypes.PASSWORD -> {
                ActionHelpType.PasswordType(
                    title = model.title,
                    titleRes = model.titleRes,
                    info = model.talkback,
                    buttonTitle = model.info,
                    iconRes = model.iconRes,
                    badgeRes = model.badgeRes,
                    order = model.order
                )
            }
            VerificationMethodTypes.PUSH -> {
                ActionHelpType.PushType(
                    title = model.title,
                    titleRes = model.titleRes,
                    info = model.talkback,
                    buttonTitle = model.info,
                    iconRes = model.iconRes,
                    badgeRes = model.badgeRes,
                    order = model.order
                )
            }
            VerificationMethodTypes.RESERVE_CODE -> {
                ActionHelpType.ReserveType(
                    title = model.title,
                    titleRes = model.titleRes,
                    info = model.talkback,
                    buttonTitle = model.info,
                    iconRes = model.iconRes,
                    badgeRes = model.badgeRes,
                    order = model.order
                )
            }
            VerificationMethodTypes.SMS -> {
                ActionHelpType.SmsType(
                    title = model.title,
                    titleRes = model.titleRes,
                    info = model.talkback,
                    buttonTitle = model.info,
                    iconRes = model.iconRes,
                    badgeRes = model.badgeRes,
                    order = model.order
                )
            }
            VerificationMethodTypes.CALLRESET -> {
                ActionHelpType.CallResetType(
                    title = model.title,
                    titleRes = model.titleRes,
                    info = model.talkback,
                    buttonTitle = model.info,
                    iconRes = model.iconRes,
                    badgeRes = model.badgeRes,
                    order = model.order
                )
            }
            VerificationMethodTypes.MAX_MESSENGER -> {
                ActionHelpType.MaxMessengerType(
                    title = model.title,
                    titleRes = model.titleRes,
                    info = model.talkback,
                    buttonTitle = model.info,
                    iconRes = model.iconRes,
                    badgeRes = model.badgeRes,
                    order = model.order
                )
            }
            VerificationMethodTypes.MAX_OTP_CODE -> {
                ActionHelpType.MaxOTPType(
                    title = model.title,
                    titleRes = model.titleRes,
                    info = model.talkback,
                    buttonTitle = model.info,
                    iconRes = model.iconRes,
                    badgeRes = model.badgeRes,
                    order = model.order
                )
            }
            VerificationMethodTypes.OFFICIAL_MESSENGER -> {
                ActionHelpType.OfficialMessengerType(
                    title = model.title,
                    titleRes = model.titleRes,
                    info = model.talkback,
                    buttonTitle = model.info,
                    iconRes = model.iconRes,
                    badgeRes = model.badgeRes,
                    order = model.order
                )
            }
        }
    }

    /**
     * title is the string behind getTitle's resource id, while titleRes is copied from the input,
     * so the two can refer to different texts. For every type except EMAIL, SMS and CALLRESET,
     * talkback and info end up as the same getButtonTitle string. order is the input priority,
     * unchanged.
     */
    private fun createItemModel(externalModel: VerificationMethodInfo): ItemModel {
        val (title, buttonTitle) = getTitleAndButtonTitle(externalModel)
        return ItemModel(
            title = context.getString(title),
            titleRes = externalModel.titleRes,
            talkback = buttonTitle,
            info = getButtonTitle(externalModel.type, externalModel.info),
            iconRes = getIcon(externalModel.type),
            badgeRes = getBadge(externalModel.type),
            order = externalModel.priority
        )
    }

    /**
     * Takes the subtitle resource from getDescription. Only EMAIL, SMS and CALLRESET fill a
     * placeholder, with info first run through getPhone. Every other type ignores info and returns
     * the plain string.
     */
    private fun getButtonTitle(
        type: VerificationMethodTypes,
        info: String
    ): String {
        val buttonStyleRes = getDescription(type)
        return when (type) {
            VerificationMethodTypes.EMAIL,
            VerificationMethodTypes.SMS,
            VerificationMethodTypes.CALLRESET -> {
                // The Kotlin String.format extension formats with the default locale. A null from
                // formatPhone makes getPhone throw, and that exception escapes createItem.
                context.getString(buttonStyleRes).format(getPhone(type, info))
            }
            VerificationMethodTypes.PASSWORD,
            VerificationMethodTypes.RESERVE_CODE,
            VerificationMethodTypes.PUSH,
            VerificationMethodTypes.CODEGEN,
            VerificationMethodTypes.PASSKEY,
            VerificationMethodTypes.MAX_MESSENGER,
            VerificationMethodTypes.OFFICIAL_MESSENGER,
            VerificationMethodTypes.MAX_OTP_CODE -> {
                context.getString(buttonStyleRes)
            }
        }
    }

    /**
     * Worked cases for needMask: EMAIL on a tablet gives false, SMS on a tablet gives true, and
     * CALLRESET on a phone gives false.
     */
    private fun getPhone(
        type: VerificationMethodTypes,
        info: String
    ): String {
        // Masking is never requested for EMAIL. For SMS and CALLRESET it depends on
        // DeviceTypeHelper.isTablet(context).
        val needMask = type != VerificationMethodTypes.EMAIL && DeviceTypeHelper.isTablet(context)
        // requireNotNull throws IllegalArgumentException when formatPhone returns null, which
        // aborts the whole createItem call. EMAIL info also goes through this phone formatter, but
        // always unmasked.
        return requireNotNull(VkPhoneFormatUtils.formatPhone(info, needMask))
    }

    /**
     * Returns getTitle's resource id paired with the talkback text. createItemModel destructures
     * the pair, resolving the Int into the title string and keeping the String as talkback.
     */
    private fun getTitleAndButtonTitle(externalModel: VerificationMethodInfo): Pair<Int, String> {
        val title = getTitle(externalModel.type)
        val info = externalModel.info
        val buttonTitle = when (externalModel.type) {
            VerificationMethodTypes.EMAIL -> {
                val stringRes = SubtitleStyle.emailHint
                // Visible part before the first '@' or mask char, and the tail after the last mask char
                val indexOfMailBox = info.indexOfFirst { it == '@' || it == '*' }
                // If info has neither '@' nor '*', or is empty, emailBox is the whole string.
                val emailBox = if (indexOfMailBox < 0) info else info.substring(0, indexOfMailBox)
                val lastIndexOfHide = info.lastIndexOf('*')
                val mail = if (lastIndexOfHide < 0) info else info.substring(lastIndexOfHide + 1)
                // Example: for "ab***@x.io" the first match is at index 2, giving emailBox "ab",
                // and the last '*' is at index 4, giving mail "@x.io". The two fill the emailHint
                // placeholders in that order.
                context.getString(stringRes).format(emailBox, mail)
            }
            VerificationMethodTypes.PASSWORD,
            VerificationMethodTypes.CODEGEN,
            VerificationMethodTypes.PUSH,
            VerificationMethodTypes.PASSKEY,
            VerificationMethodTypes.MAX_MESSENGER,
            VerificationMethodTypes.OFFICIAL_MESSENGER,
            VerificationMethodTypes.MAX_OTP_CODE,
            VerificationMethodTypes.RESERVE_CODE -> {
                // For these types talkback reuses the button subtitle, so it equals the info field
                // built in createItemModel.
                getButtonTitle(externalModel.type, externalModel.info)
            }
            VerificationMethodTypes.SMS,
            VerificationMethodTypes.CALLRESET -> {
                val stringRes = SubtitleStyle.smsCodeFormat
                // takeLast(2) keeps only the last two characters, so "***1234" gives "34". An info
                // shorter than two characters is used whole.
                context.getString(stringRes).format(info.takeLast(2))
            }
        }
        return title to buttonTitle
    }

    /**
     * Resource id of the row icon. SMS and CALLRESET share smsIcon.
     */
    private fun getIcon(type: VerificationMethodTypes): Int {
        return when (type) {
            VerificationMethodTypes.CODEGEN -> IconResources.codegenIcon
            VerificationMethodTypes.PASSKEY -> IconResources.passkeyIcon
            VerificationMethodTypes.EMAIL -> IconResources.emailIcon
            VerificationMethodTypes.PASSWORD -> IconResources.passwordIcon
            VerificationMethodTypes.PUSH -> IconResources.pushIcon
            VerificationMethodTypes.RESERVE_CODE -> IconResources.reserveIcon
            VerificationMethodTypes.SMS,
            VerificationMethodTypes.CALLRESET -> IconResources.smsIcon
            // MAX_MESSENGER and MAX_OTP_CODE share one icon pair. The pair is chosen by
            // DeviceTypeHelper.isTablet(context), the same check used for masking and badges.
            VerificationMethodTypes.MAX_MESSENGER,
            VerificationMethodTypes.MAX_OTP_CODE -> {
                if (DeviceTypeHelper.isTablet(context)) {
                    IconResources.maxMessengerTabletIcon
                } else {
                    IconResources.maxMessengerPhoneIcon
                }
            }
            VerificationMethodTypes.OFFICIAL_MESSENGER -> IconResources.officialMessengerIcon
        }
    }

    /**
     * The MAX types never get a badge (null). Every other type gets the tablet or phone badge,
     * chosen by DeviceTypeHelper.isTablet(context).
     */
    private fun getBadge(type: VerificationMethodTypes): Int? {
        // The nullable id goes into ItemModel.badgeRes and reaches every ActionHelpType unchanged.
        return when (type) {
            VerificationMethodTypes.MAX_MESSENGER,
            VerificationMethodTypes.MAX_OTP_CODE -> {
                null
            }
            VerificationMethodTypes.PASSWORD,
            VerificationMethodTypes.CODEGEN,
            VerificationMethodTypes.PUSH,
            VerificationMethodTypes.EMAIL,
            VerificationMethodTypes.RESERVE_CODE,
            VerificationMethodTypes.SMS,
            VerificationMethodTypes.PASSKEY,
            VerificationMethodTypes.OFFICIAL_MESSENGER,
            VerificationMethodTypes.CALLRESET -> {
                if (DeviceTypeHelper.isTablet(context)) {
                    ResourceIds.tabletBadge
                } else {
                    ResourceIds.phoneBadge
                }
            }
        }
    }

    /**
     * Title resource id behind ItemModel.title. SMS and CALLRESET share one title, and
     * MAX_MESSENGER and MAX_OTP_CODE share another. SMS and CALLRESET also share their subtitle,
     * icon and badge, so only the ActionHelpType subclass and titleRes tell them apart.
     */
    private fun getTitle(type: VerificationMethodTypes): Int {
        return when (type) {
            VerificationMethodTypes.CODEGEN -> SubtitleStyle.codegenTitle
            VerificationMethodTypes.PASSKEY -> SubtitleStyle.passkeyTitle
            VerificationMethodTypes.EMAIL -> SubtitleStyle.emailTitle
            VerificationMethodTypes.PASSWORD -> SubtitleStyle.passwordTitle
            VerificationMethodTypes.PUSH -> SubtitleStyle.pushTitle
            VerificationMethodTypes.RESERVE_CODE -> SubtitleStyle.reserveTitle
            VerificationMethodTypes.SMS,
            VerificationMethodTypes.CALLRESET -> SubtitleStyle.smsCallResetTitle
            VerificationMethodTypes.MAX_MESSENGER,
            VerificationMethodTypes.MAX_OTP_CODE -> SubtitleStyle.maxTitle
            VerificationMethodTypes.OFFICIAL_MESSENGER -> SubtitleStyle.officialMessengerTitle
        }
    }

    /**
     * Subtitle resource id for getButtonTitle. SMS and CALLRESET share one subtitle, while the two
     * MAX types each get their own, which is what tells their rows apart.
     */
    private fun getDescription(type: VerificationMethodTypes): Int {
        return when (type) {
            VerificationMethodTypes.CODEGEN -> SubtitleStyle.codegenSubtitle
            VerificationMethodTypes.PASSKEY -> SubtitleStyle.passkeySubtitle
            VerificationMethodTypes.EMAIL -> SubtitleStyle.emailSubtitle
            VerificationMethodTypes.PASSWORD -> SubtitleStyle.passwordSubtitle
            VerificationMethodTypes.PUSH -> SubtitleStyle.pushSubtitle
            VerificationMethodTypes.RESERVE_CODE -> SubtitleStyle.reserveSubtitle
            VerificationMethodTypes.SMS,
            VerificationMethodTypes.CALLRESET -> SubtitleStyle.smsCallResetSubtitle
            VerificationMethodTypes.MAX_MESSENGER -> SubtitleStyle.maxMessengerSubtitle
            VerificationMethodTypes.OFFICIAL_MESSENGER -> SubtitleStyle.officialMessengerSubtitle
            VerificationMethodTypes.MAX_OTP_CODE -> SubtitleStyle.maxOtpSubtitle
        }
    }

    /**
     * Built once per createItem call and never kept. title, talkback and info are final strings,
     * titleRes, iconRes and badgeRes are resource ids with badgeRes possibly null, and order is
     * the input priority.
     */
    private class ItemModel(
        val title: String,
        val titleRes: Int,
        val talkback: String,
        val info: String,
        val iconRes: Int,
        val badgeRes: Int?,
        val order: Int
    )
}
