/*
 * Gives implementers one read-write slot for a short profile, which may be null.
 */
package com.vk.auth.main

import app.account.ProfileShortInfo

interface ProfileInfoHolder {

    var profileInfo: ProfileShortInfo?

}
