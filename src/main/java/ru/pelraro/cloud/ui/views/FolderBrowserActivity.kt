/*
 * Activity that, after base setup, hands its launching intent to the injected
 * IncorrectIntentHolder when the holder reports a no-history flag.
 */
package ru.pelraro.cloud.ui.views

import android.os.Bundle
import javax.inject.Inject
import ru.pelraro.cloud.utils.intent.IncorrectIntentHolder

class FolderBrowserActivity : FolderBrowserActivityBase<Any>() {
    @Inject
    lateinit var incorrectIntentHolder: IncorrectIntentHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lateinit holder must already be injected here, or this access throws
        // UninitializedPropertyAccessException.
        if (incorrectIntentHolder.hasNoHistoryFlag(intent)) {
            incorrectIntentHolder.handleIntent(intent, this)
        }
    }
}
