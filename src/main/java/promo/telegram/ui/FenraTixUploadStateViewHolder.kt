/*
 * Hosts the FenraTix status infoblock inside a RecyclerView row through a ComposeView. bind sets
 * the composition content for the given root screen: it themes the content with the system dark
 * mode and maps the root to an analytics screen. Deep links are opened as external view intents.
 * Error messages appear as a snackbar with a custom layout, attached to the activity's content
 * view.
 */
package promo.telegram.ui

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import app.extensions.findActivity
import ru.pelraro.cloud.R
import ru.pelraro.cloud.promo.items.InfoBlocksManager
import ru.pelraro.cloud.telegram.migration.status.ui.infoblock.FenraTixStatusInfoblock
import team.vk.cloud.telegram.migration.core.api.analytics.FenraTixAnalytics
import theme2.AppTheme

internal class FenraTixUploadStateViewHolder(
    private val composeView: ComposeView
) : RecyclerView.ViewHolder(composeView) {

    companion object {
        fun newInstance(parent: ViewGroup): FenraTixUploadStateViewHolder {
            // The ComposeView is created in code with the parent's context and is not added to the
            // parent. Attaching it is left to RecyclerView.
            val composeView = ComposeView(parent.context)

            return FenraTixUploadStateViewHolder(
                composeView = composeView)
        }
    }

    fun bind(
        screen: InfoBlocksManager.ROOT,
        onClose: () -> Unit
    ) {
        composeView.apply {
            // Disposing on window detach ties the composition's lifetime to the row being
            // attached. Calling setContent again on a rebind replaces the previous content.
            setViewCompositionStrategy(
                strategy = ViewCompositionStrategy
                    .DisposeOnDetachedFromWindow)
            setContent {
                bindContent(screen, onClose)
            }
        }

        // A minimum height of 1 pixel keeps the row from measuring to zero height when the
        // composed content is empty.
        composeView.minimumHeight = 1
    }

    @Composable
    private fun bindContent(
        screen: InfoBlocksManager.ROOT,
        onClose: () -> Unit
    ) {
        // The theme follows the system dark mode setting at composition time.
        AppTheme(isSystemInDarkTheme()) {
            renderContent(
                root = screen,
                onClose = onClose)
        }
    }

    @Composable
    private fun renderContent(
        root: InfoBlocksManager.ROOT,
        onClose: () -> Unit
    ) {
        FenraTixStatusInfoblock(
            toAnalyticsScreen(root),
            openDeepLink = { openLink(externalLink = it) },
            showErrorSnackbar = { title ->
                showMigrationSnackbar(
                    title = title) },
            onClose = onClose
        )
    }

    private fun toAnalyticsScreen(
        screen: InfoBlocksManager.ROOT
    ): FenraTixAnalytics.Screen {
        // GALLERY maps to its own analytics screen, while CLOUD and ALBUMS both report as FILES.
        // The when has no else branch, so a new ROOT value must be mapped here before the code
        // compiles.
        return when (screen) {
            InfoBlocksManager.ROOT.GALLERY
            -> FenraTixAnalytics.Screen.GALLERY
            InfoBlocksManager.ROOT.CLOUD,
            InfoBlocksManager.ROOT.ALBUMS
            -> FenraTixAnalytics.Screen.FILES
        }
    }

    private fun openLink(externalLink: String) {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the view's context is not an
        // Activity. A string that parses to no handled URI makes startActivity throw.
        Intent(
            Intent.ACTION_VIEW,
            Uri.parse(externalLink)
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .also(composeView.context::startActivity)
    }

    /**
     * When no activity is found for the context, or it has no content view, the snackbar is not
     * shown and the method returns null.
     */
    private fun showMigrationSnackbar(
        title: String
    ) = composeView.context.findActivity()
        ?.findViewById<ViewGroup>(android.R.id.content)
        ?.let {
            makeSnackbar(
                parent = it,
                title = title).show() }

    private fun makeSnackbar(
        parent: ViewGroup,
        title: String,
        duration: Int = Snackbar.LENGTH_LONG
    ): Snackbar {
        // The snackbar is created with empty text because its visible content comes from the
        // custom layout added below.
        val snackbar = Snackbar.make(
            parent, "", duration)
        // The layout is inflated with attachToRoot false, so it takes parent's layout params but
        // is attached only later through addView.
        val customView = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.tgm_snakcbar,
                parent,
                false)
        val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout

        snackbar.view.apply {
            // A transparent background hides the default snackbar surface, leaving only the custom
            // view visible.
            setBackgroundColor(Color.TRANSPARENT)
        }
        customView
            .findViewById<TextView>(R.id.snackbar_tvTitle).text = title
        with(customView.findViewById<ConstraintLayout
        >(R.id.snackbar)) {
            // The values are added to existing margins and are raw pixels, not dp. A layout with 8
            // px top and bottom margins ends up with 32 px each.
            val pinnedTopMargin = 24
            var layoutParams = layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.topMargin += pinnedTopMargin
            }

            val pinnedBottomMargin = 24
            // This reads the same layoutParams object again, so the top-margin change above is
            // kept.
            layoutParams = this.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.bottomMargin += pinnedBottomMargin
            }
        }

        (snackbarLayout)
            .apply {
                // Padding is cleared, and the custom view is inserted at index 0 ahead of the
                // default snackbar content.
                setPadding(0, 0, 0, 0)
                addView(customView, 0)
            }

        return snackbar
    }
}
