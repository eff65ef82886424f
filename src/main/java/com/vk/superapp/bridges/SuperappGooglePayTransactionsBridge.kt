/*
 * Declares Google Pay transaction setup and an RxJava Single reporting readiness to pay.
 */
package com.vk.superapp.bridges

import android.content.Context
import io.reactivex.rxjava3.core.Single as r_2

public interface SuperappGooglePayTransactionsBridge {
    public fun initialize(context: Context, isProd: Boolean)

    public fun isReadyToPay(): r_2<Boolean>
}
