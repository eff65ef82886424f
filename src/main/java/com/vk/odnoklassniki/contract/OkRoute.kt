package com.vk.odnoklassniki.contract

import android.os.Parcelable

/**
 * Where the OK registration flow sends the user next; carried back to the auth screen in an Intent.
 */
interface OkRoute : Parcelable
