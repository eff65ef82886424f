/*
 * Converts raw user JSON into GetUserInfo users and report-form parameters into ReportFormData.
 * parseUser first runs applyBdateVisibility, which edits the JSONObject in place, so the birth
 * date read afterwards is already hidden or trimmed.
 */
package com.vk.superapp.common.js.bridge.impl.data

import com.vk.stat.scheme.getBooleanOrNull
import com.vk.stat.scheme.getFloatOrNull
import com.vk.core.extensions.getIntOrNull
import com.vk.core.extensions.getStringOrNull
import com.vk.core.extensions.nullIfEmpty
import com.vk.dto.common.id.UserId
import com.vk.external.miniapp.net.app.WebImageSize
import com.vk.superapp.common.js.bridge.api.events.GetUserInfo
import com.vk.superapp.common.js.bridge.api.events.OpenReportForm
import model.ReportFormData
import org.json.JSONObject

/**
 * Mutates json in place. optInt passes 0 to BDateVisibility.fromValue when bdate_visibility is
 * missing.
 */
internal fun applyBdateVisibility(json: JSONObject) {
    val visibility = BDateVisibility.fromValue(json.optInt("bdate_visibility"))
    if (json.has("bdate")) {
        if (visibility == BDateVisibility.HIDE) {
            json.remove("bdate")
        }
        if (visibility == BDateVisibility.HIDE_YEAR) {
            val bdate = json.getString("bdate")
            val arr = bdate.split(".")
            // For example, "15.3.1990" has three parts and becomes "15.3". "15.3" has only two
            // parts and is left as is.
            if (arr.size >= 3) {
                // Drops the year, keeping day and month
                val newBdate = arr.dropLast(1).joinToString(".")
                json.put("bdate", newBdate)
            }
        }
    }
}

/**
 * Owner, item and author ids are wrapped in UserId via toLong and stay null when the parameter is
 * null.
 */
internal fun OpenReportForm.Parameters.toReportForm(): ReportFormData = ReportFormData(
    type = this.type,
    ownerId = this.ownerId?.let { UserId(it.toLong()) },
    itemId = this.itemId?.let { UserId(it.toLong()) },
    permissions = this.permissions,
    refererUrl = this.refererUrl,
    authorId = this.authorId?.let { UserId(it.toLong()) },
    itemContent = this.itemContent
)

internal fun parseUser(json: JSONObject): GetUserInfo.Response.User {
    // Must run before bdate is read below, so the returned birth date follows the visibility
    // setting.
    applyBdateVisibility(json)

    val country: GetUserInfo.Response.User.Country? = json.optJSONObject("country")?.let { c ->
        GetUserInfo.Response.User.Country(
            c.getIntOrNull("id"),
            c.getStringOrNull("title")
        )
    }

    val city: GetUserInfo.Response.User.City? = json.optJSONObject("city")?.let { c ->
        GetUserInfo.Response.User.City(
            c.getIntOrNull("id"),
            c.getStringOrNull("title")
        )
    }

    // Code 1 maps to male and code 2 to female. A missing or other code maps to ANY.
    val sex = when (json.getIntOrNull("sex")) {
        1 -> GetUserInfo.Response.User.Sex.MALE
        2 -> GetUserInfo.Response.User.Sex.FEMALE
        else -> GetUserInfo.Response.User.Sex.ANY
    }

    // A non-empty photo_base supplies the 200, 100 and 400 sizes through WebImageSize. Otherwise
    // each size falls back to photo_200, photo_100 or photo_max_orig.
    val photoBase = json.optString("photo_base")

    return GetUserInfo.Response.User(
        json.getLong("id"),
        json.getString("first_name"),
        json.getString("last_name"),
        photoBase.nullIfEmpty()?.let {
            WebImageSize.fromUrl(photoBase, 200).url
        } ?: json.optString("photo_200"),
        sex,
        json.getStringOrNull("bdate"),
        json.getIntOrNull("bdate_visibility"),
        city,
        country,
        photoBase.nullIfEmpty()?.let { WebImageSize.fromUrl(photoBase, 100).url }
            ?: json.optString("photo_100"),
        photoBase.nullIfEmpty()?.let { WebImageSize.fromUrl(photoBase, 400).url }
            ?: json.getStringOrNull("photo_max_orig"),
        json.getFloatOrNull("timezone"),
        json.getBooleanOrNull("can_access_closed"),
        json.getBooleanOrNull("is_closed")
    )
}
