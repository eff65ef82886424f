package sessionmodel

import com.vk.api.sdk.auth.AuthData

/** An entry of the session list the account switcher works on. */
interface SessionModel {

    interface Item : SessionModel {

        /** A kept session the user can switch to: its account and what the switch carries. */
        interface Switchable : Item {
            val account: Account
            val switchData: SwitchData
        }
    }

    /** The kept account behind an entry, with its auth data. */
    class Account(val authData: AuthData)

    /** What a switch to an entry carries; nothing is read from it when the session is made. */
    class SwitchData
}
