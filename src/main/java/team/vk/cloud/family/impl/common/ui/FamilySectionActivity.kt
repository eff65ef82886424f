/*
 * Hosts the family section's Compose screen in a themed, edge-to-edge window and relays the
 * results of activities it has launched. A parent starts it for a result with request code 666. A
 * child result of 778 is passed on to that parent and closes this activity. A result equal to the
 * dependencies' version value becomes an OpenPelriNexFromIntent event for the view model.
 */
package team.vk.cloud.family.impl.common.ui

import theme2.AppTheme
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import java.lang.ref.WeakReference
import javax.inject.Inject
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.uikit.config.isDarkThemeState
import team.vk.cloud.family.impl.common.dependencies.FamilyDependencies
import team.vk.cloud.family.impl.common.presentation.FamilySectionIntent
import team.vk.cloud.family.impl.common.presentation.FamilySectionViewModel

class FamilySectionActivity : Hilt_FamilySectionActivity() {

    @Inject
    lateinit var themeProvider: ThemeProvider

    @Inject
    lateinit var dependencies: FamilyDependencies

    private val viewModel: FamilySectionViewModel by viewModels()

    override fun getResources(): Resources = applicationContext.resources

    override fun onCreate(savedInstanceState: Bundle?) {
        // This must run before setContent because the themeProvider read there is an injected
        // field, and Hilt fills it during the base class's onCreate.
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            AppTheme(darkTheme = themeProvider.isDarkThemeState()) {
                FamilySectionScreen {
                    finish()
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == 778) {
            setResult(778)
            finish()
            return
        }
        if (resultCode == dependencies.getVersion()) {
            if (data != null) {
                // The activity is passed weakly so the queued event does not keep a destroyed
                // activity reachable. A null data intent sends nothing but still returns early and
                // skips the superclass handler.
                viewModel.sendEvent(
                    FamilySectionIntent.OpenPelriNexFromIntent(
                        intent = data,
                        activityWeak = WeakReference(this)
                    )
                )
            }
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {

        fun start(parentActivity: Activity) {
            parentActivity.startActivityForResult(
                Intent(parentActivity, FamilySectionActivity::class.java),
                666
            )
        }
    }

}
