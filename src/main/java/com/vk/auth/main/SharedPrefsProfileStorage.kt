/*
 * Keeps a short profile in a private SharedPreferences file that is opened on the first read or
 * write of profileInfo. A read builds a ProfileShortInfo only when the userInfoExists flag is set.
 * A write stores every field with that flag, or removes them all when given null.
 */
package com.vk.auth.main

import android.content.Context
import app.account.ProfileShortInfo

open class SharedPrefsProfileStorage(context: Context) : ProfileInfoHolder {

    /**
     * Lazy, so the preferences file is not opened until profileInfo is first read or written.
     */
    private val prefs by lazy { openPrefs(context) }

    override var profileInfo: ProfileShortInfo?
        get() {
            // The flag, not user_id, decides presence, so a stored id of 0 is still returned, and
            // any missing string comes back null.
            if (prefs.getBoolean("userInfoExists", false)) {
                // The last two constructor arguments are never stored and are always null on read.
                return ProfileShortInfo(
                    prefs.getLong("user_id", 0),
                    prefs.getString("firstName", null),
                    prefs.getString("lastName", null),
                    prefs.getString("phone", null),
                    prefs.getString("photo200", null),
                    prefs.getString("email", null),
                    null,
                    null
                )
            }

            return null
        }
        set(value) {
            // All puts or removes go into one editor, so a single apply writes them as a batch.
            with(prefs.edit()) {
                if (value != null) {
                    putLong("user_id", value.userId)
                        .putBoolean("userInfoExists", true)
                        .putString("firstName", value.firstName)
                        .putString("lastName", value.lastName)
                        .putString("phone", value.phone)
                        .putString("photo200", value.photo200)
                        .putString("email", value.email)
                } else {
                    remove("user_id")
                        .remove("userInfoExists")
                        .remove("firstName")
                        .remove("lastName")
                        .remove("phone")
                        .remove("photo200")
                        .remove("email")
                }
                // apply updates the in-memory values at once and writes to disk in the background.
                apply()
            }
        }

    companion object {

        private fun openPrefs(context: Context) =
            context.getSharedPreferences(
                "com.vk.superappkit.vkconnect",
                Context.MODE_PRIVATE
            )
    }
}
