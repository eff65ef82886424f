/*
 * Turns identity data into flat lists of IdentityItem rows, appended in a fixed order that the
 * screens render as-is. It also maps the three supported type strings ("phone", "email",
 * "address") to labels, form fields and preference keys. The selected card for each type is
 * written by saveSelectedId and read back by getSelectedCard under the same per-type keys. If no
 * card matches the saved id, it falls back to the first card. The label helpers throw for any
 * other type, while buildFormItems and saveSelectedId silently skip unknown types.
 */
package com.vk.superapp.browser.internal.ui.identity

import strings.StringRes
import items.AddFieldItem
import items.CardItem
import items.EditPlaceholderItem
import items.FieldItem
import items.IdentityHeaderItem
import items.IdentityItem
import items.MissingCardItem
import items.SavedCardItem
import items.SectionTitleItem
import android.content.Context
import android.content.SharedPreferences
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.resids.ColorRes
import com.vk.superapp.api.dto.identity.WebIdentityCard
import com.vk.superapp.api.dto.identity.WebIdentityCardData

object IdentityListBuilder {
    /**
     * Adds one CardItem per card in the order getCards returns them, then an add-style row only
     * while the type's limit is not reached. With no cards and no limit, the result is just the
     * add row.
     */
    fun buildCardList(identityContext: WebIdentityContext, type: String): List<IdentityItem> {
        val items = mutableListOf<IdentityItem>()
        val cards = identityContext.getCards(type)
        for (card in cards) {
            items.add(CardItem(card))
        }
        if (!identityContext.isLimitReached(type)) {
            items.add(IdentityItem(IdentityItem.addStyle()))
        }
        return items
    }

    /**
     * Always starts with a header. Each card id gets exactly one row, and an id that cannot be
     * resolved from preferences becomes a MissingCardItem so no id is dropped.
     */
    fun buildSavedCardItems(preferences: SharedPreferences, identityContext: WebIdentityContext): List<IdentityItem> {
        val items = mutableListOf<IdentityItem>()
        items.add(IdentityHeaderItem(identityContext.getHeaderTitle()))
        for (cardId in identityContext.getCardIds()) {
            val card = identityContext.getCard(preferences, cardId)
            items.add(if (card != null) SavedCardItem(card) else MissingCardItem(cardId))
        }
        return items
    }

    fun buildFormItems(context: Context, type: String, deleteButton: Boolean): List<IdentityItem> {
        val items = mutableListOf<IdentityItem>()
        // IdentityItem(2) brackets the field rows at both ends.
        items.add(IdentityItem(2))
        items.add(FieldItem("label", context.getString(StringRes.label), IdentityItem.labelStyle()))

        // An unmatched type adds no fields, leaving only the label row between the two
        // IdentityItem(2) rows.
        when (type) {
            "email" -> {
                items.add(FieldItem("email", context.getString(StringRes.emailAddress), IdentityItem.valueStyle()))
            }
            "phone" -> {
                items.add(FieldItem("phone_number", context.getString(StringRes.phoneNumber), IdentityItem.valueStyle()))
            }
            "address" -> {
                // The first argument is the field key. Country and city use the label style, while
                // address and postcode use the value style.
                items.add(FieldItem("country", context.getString(StringRes.country), IdentityItem.labelStyle()))
                items.add(FieldItem("city", context.getString(StringRes.city), IdentityItem.labelStyle()))
                items.add(FieldItem("address", context.getString(StringRes.address), IdentityItem.valueStyle()))
                items.add(FieldItem("postcode", context.getString(StringRes.postcode), IdentityItem.valueStyle()))
            }
        }
        items.add(IdentityItem(2))

        // getDeleteLabel throws IllegalStateException for any type other than the three supported
        // ones. So asking for a delete button on an unknown type fails here.
        if (deleteButton) {
            items.add(IdentityItem())
            items.add(AddFieldItem(getDeleteLabel(context, type), IdentityItem.deleteStyle()))
        }

        return items
    }

    /**
     * Builds three sections in fixed order: phone, email, address. Each section has a title, one
     * CardItem per entry, and then either an add row (under the limit) or an EditPlaceholderItem
     * (at the limit). For example, two phones under the limit give title, card, card, add: four
     * rows.
     */
    fun buildCardDataItems(context: Context, cardData: WebIdentityCardData): List<IdentityItem> {
        val items = mutableListOf<IdentityItem>()
        items.add(IdentityItem(IdentityItem.headerStyle()))
        items.add(IdentityItem())

        items.add(SectionTitleItem(getSectionTitle(context, "phone")))
        for (phone in cardData.getPhones()) {
            items.add(CardItem(phone))
        }
        if (!cardData.isLimitReached("phone")) {
            items.add(AddFieldItem("phone", IdentityItem.addStyle()))
        } else {
            items.add(EditPlaceholderItem("phone"))
        }

        items.add(IdentityItem())
        items.add(SectionTitleItem(getSectionTitle(context, "email")))
        for (email in cardData.getEmails()) {
            items.add(CardItem(email))
        }
        if (!cardData.isLimitReached("email")) {
            items.add(AddFieldItem("email", IdentityItem.addStyle()))
        } else {
            items.add(EditPlaceholderItem("email"))
        }

        items.add(IdentityItem())
        items.add(SectionTitleItem(getSectionTitle(context, "address")))
        for (address in cardData.getAddresses()) {
            items.add(CardItem(address))
        }
        if (!cardData.isLimitReached("address")) {
            items.add(AddFieldItem("address", IdentityItem.addStyle()))
        } else {
            items.add(EditPlaceholderItem("address"))
        }

        return items
    }

    /**
     * Returns 0 when no card is resolved, whether the type is unknown or the list is empty.
     */
    fun getSelectedCardId(preferences: SharedPreferences, cardData: WebIdentityCardData, type: String): Int {
        return getSelectedCard(preferences, cardData, type)?.getCardId() ?: 0
    }

    /**
     * A missing preference reads as 0. If the find call returns null for the stored id, the first
     * entry is used instead, and an empty list yields null. For example, a stored phone id 7 among
     * phones with ids 3 and 5 gives card 3 if findPhone returns null.
     */
    fun getSelectedCard(preferences: SharedPreferences, cardData: WebIdentityCardData, type: String): WebIdentityCard? {
        return when (type) {
            "phone" -> cardData.findPhone(preferences.getInt("identity_selected_phone_id", 0)) ?: cardData.getPhones().firstOrNull()
            "email" -> cardData.findEmail(preferences.getInt("identity_selected_email_id", 0)) ?: cardData.getEmails().firstOrNull()
            "address" -> cardData.findAddress(preferences.getInt("identity_selected_address_id", 0)) ?: cardData.getAddresses().firstOrNull()
            else -> null
        }
    }

    /**
     * Uses the same keys that getSelectedCard reads. apply() writes asynchronously, and an unknown
     * type writes nothing.
     */
    fun saveSelectedId(preferences: SharedPreferences, type: String, id: Int) {
        when (type) {
            "phone" -> preferences.edit().putInt("identity_selected_phone_id", id).apply()
            "email" -> preferences.edit().putInt("identity_selected_email_id", id).apply()
            "address" -> preferences.edit().putInt("identity_selected_address_id", id).apply()
        }
    }

    /**
     * Like getAddHint, getDeleteLabel and getEmptyHint, this throws for unsupported types instead
     * of returning a default.
     */
    fun getSectionTitle(context: Context, type: String): String = when (type) {
        "phone" -> context.getString(StringRes.phoneNumber)
        "email" -> context.getString(StringRes.email)
        "address" -> context.getString(StringRes.address)
        else -> throw IllegalStateException("$type not supported")
    }

    fun getAddHint(context: Context, type: String): String = when (type) {
        "phone" -> context.getString(StringRes.addPhoneHint)
        "email" -> context.getString(StringRes.addEmailHint)
        "address" -> context.getString(StringRes.addAddressHint)
        else -> throw IllegalStateException("$type not supported")
    }

    fun getDeleteLabel(context: Context, type: String): String = when (type) {
        "phone" -> context.getString(StringRes.deletePhone)
        "email" -> context.getString(StringRes.deleteEmail)
        "address" -> context.getString(StringRes.deleteAddress)
        else -> throw IllegalStateException("$type not supported")
    }

    fun getEmptyHint(context: Context, type: String): String = when (type) {
        "phone" -> context.getString(StringRes.emptyPhoneHint)
        "email" -> context.getString(StringRes.emptyEmailHint)
        "address" -> context.getString(StringRes.emptyAddressHint)
        else -> throw IllegalStateException("$type not supported")
    }

    /**
     * A null or empty subtitle returns the bare title. Otherwise the color span runs from
     * title.length to the end, so " · " is colored along with the subtitle. For example, "Home"
     * and "Work" give "Home · Work", with the span covering 4 to 11.
     */
    fun createStyledTitle(context: Context, title: String, subtitle: String?): SpannableString {
        return if (subtitle.isNullOrEmpty()) {
            SpannableString(title)
        } else {
            SpannableString("$title · $subtitle").apply {
                setSpan(ForegroundColorSpan(ContextCompat.getColor(context, ColorRes.subtitleText)), title.length, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * Nothing happens if the manager is null, no fragment has the tag, or the tagged fragment is
     * not a DialogFragment.
     */
    fun dismissDialog(fragmentManager: FragmentManager?, dialogTag: String) {
        (fragmentManager?.findFragmentByTag(dialogTag) as? DialogFragment)?.dismiss()
    }
}
