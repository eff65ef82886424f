/*
 * Base activity that applies the theme from the MailId config and, outside debug builds, sets
 * FLAG_SECURE on the window, which blocks screenshots.
 */
package app.auth.ui

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.id.core.MailId

abstract class BaseActivity : AppCompatActivity {
    constructor() : super()

    constructor(contentViewId: Int) : super(contentViewId)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that views inflated during creation use it.
        setTheme(MailId.config.getThemeId())

        super.onCreate(savedInstanceState)

        if (!MailId.isDebug)
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        super.onBackPressed()
    }
}
