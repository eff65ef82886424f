package ru.pelraro.cloud.ui.billing.three_btn

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Tariffs as cards with buy buttons; the intent extras become the fragment's arguments.
 */
class BillingThreeBtnActivity : BillingThreeBtnActivityBase() {

    companion object {
        @JvmStatic
        fun start(context: Context, args: Bundle?) {
            val intent = Intent(context, BillingThreeBtnActivity::class.java)
            args?.let { intent.putExtras(it) }
            context.startActivity(intent)
        }
    }

    override fun createRootFragment(): Fragment = BillingThreeBtnFragment.newInstance(intent.extras)

    override fun getRootFragmentTag(): String = BillingThreeBtnFragment.TAG
}
