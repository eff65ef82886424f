package team.vk.cloud.elletec.impl.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import theme2.AppTheme
import theme.SystemBarsColors

/** Activity экрана «Tinder Cleanup»; закрывается по onBack экрана. */
public class ElleTecActivity : BaseElleTecActivity() {

    /**
     * Edge-to-edge is enabled before super.onCreate so the window is configured before any content
     * is attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme(true) {
                CleanupContent()
            }
        }
    }

    @Composable
    private fun CleanupContent() {
        SystemBarsColors(isDarkMode = true)
        // Keyed on the activity, so the same lambda survives recompositions and does not make
        // ElleTecScreen recompose on its own.
        val onBack = remember(this) { { finish() } }
        ElleTecScreen(
            onBackPress = onBack,
        )
    }
}
