/*
 * Converts user account entries to and from database rows: fromCursor builds a UserEntry from the
 * current Cursor row, and toContentValues writes one into ContentValues under the same column
 * names. toContentValues hands most columns to fillValues and adds the login timestamp itself,
 * with logged_in stored as 1 or 0.
 */
package com.vk.usersstore

import android.content.ContentValues
import android.database.Cursor
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.auth.main.UserEntryProvider.UserEntry
import com.vk.dto.common.id.toUserId

object UserEntryMapper {
    /**
     * Reads a [UserEntry] from the current row of the cursor.
     * Optional columns that are missing fall back to defaults.
     */
    fun fromCursor(cursor: Cursor): UserEntry {
        val userIdColumnIndex = cursor.getColumnIndex("user_id")
        val nameColumnIndex = cursor.getColumnIndex("name")
        val lastNameColumnIndex = cursor.getColumnIndex("last_name")
        val phoneColumnIndex = cursor.getColumnIndex("phone")
        val emailColumnIndex = cursor.getColumnIndex("email")
        val avatarColumnIndex = cursor.getColumnIndex("avatar")
        val exchangeTokenColumnIndex = cursor.getColumnIndex("exchange_token")
        val loggedInColumnIndex = cursor.getColumnIndex("logged_in")
        val timestampColumnIndex = cursor.getColumnIndex("timestamp")
        val profileTypeColumnIndex = cursor.getColumnIndex("profile_type")
        // A missing timestamp column yields 0, which toContentValues later treats as unset and
        // replaces with the current time.
        val loggedInTimeStamp =
            if (timestampColumnIndex != -1) cursor.getLong(timestampColumnIndex) else 0L
        val profileType = if (profileTypeColumnIndex != -1) {
            // A profile_type code for which AccountProfileType.a returns null also becomes NORMAL.
            AccountProfileType.a(cursor.getInt(profileTypeColumnIndex)) ?: AccountProfileType.NORMAL
        } else {
            AccountProfileType.NORMAL
        }
        val lastName = if (lastNameColumnIndex != -1) cursor.getString(lastNameColumnIndex) else null
        val phone = if (phoneColumnIndex != -1) cursor.getString(phoneColumnIndex) else null
        val email = if (emailColumnIndex != -1) cursor.getString(emailColumnIndex) else null
        // The columns user_id, name, avatar, exchange_token and logged_in are read without an
        // index check, so the cursor must contain them; logged_in counts as true only when it
        // equals 1.
        return UserEntry(
            userId = cursor.getLong(userIdColumnIndex).toUserId(),
            firstName = cursor.getString(nameColumnIndex),
            lastName = lastName,
            phone = phone,
            email = email,
            avatar = cursor.getString(avatarColumnIndex),
            exchangeToken = cursor.getString(exchangeTokenColumnIndex),
            loggedIn = cursor.getInt(loggedInColumnIndex) == 1,
            lastLogInTimeStamp = loggedInTimeStamp,
            profileType = profileType,
        )
    }

    fun android.content.ContentValues.fillValues(userEntry: UserEntry) {
        put("user_id", userEntry.userId.value)
        put("name", userEntry.firstName)
        put("avatar", userEntry.avatar)
        put("exchange_token", userEntry.exchangeToken)

        // Null optional fields are left out rather than written as null, so an update with these
        // values keeps what the row already holds in those columns.
        if (userEntry.lastName != null) {
            put("last_name", userEntry.lastName)
        }
        if (userEntry.phone != null) {
            put("phone", userEntry.phone)
        }
        if (userEntry.email != null) {
            put("email", userEntry.email)
        }

        put("logged_in", if (userEntry.loggedIn) 1 else 0)
        put("profile_type", userEntry.profileType.code)
    }

    fun UserEntry.toContentValues(): android.content.ContentValues {
        // Zero means no recorded login, for example an entry read without a timestamp column, and
        // is replaced with System.currentTimeMillis(); any nonzero value is kept.
        val currentTimeStamp = if (lastLogInTimeStamp != 0L) {
            lastLogInTimeStamp
        } else {
            System.currentTimeMillis()
        }

        // A capacity of 10 covers every key written: nine from fillValues plus timestamp.
        val contentValues = android.content.ContentValues(10)
        contentValues.fillValues(this)
        contentValues.put("timestamp", currentTimeStamp)

        return contentValues
    }
}
