package com.vk.superapp.multiaccount.api

/** How a kept account's session stands: its profile's state. */
public class AccountSessionStatus(public val profile: Profile) {

    /** Whether the profile is signed in. */
    public class Profile(public val isLoggedIn: Boolean)
}
