package promo

import android.content.Context

/**
 * Entry of the promo end dialog's buy action; it opens no screen.
 */
object BaseComposeActivity {
    fun start(context: Context) {
    }
}
