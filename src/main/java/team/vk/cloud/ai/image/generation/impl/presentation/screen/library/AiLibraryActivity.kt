/*
 * Hosts the AI images library fragment in a single full-width container and opens the generation
 * screen when the user asks for it. The injected fields must be set before onCreate, because
 * analytics is read right after super.onCreate.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.library

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.enableEdgeToEdge
import javax.inject.Inject
import navigation.ImageGenerationNavigator
import resources.IdRes
import resources.StringRes
import team.vk.cloud.ai.image.generation.impl.di.dependencies.AiLibraryDependencies
import team.vk.cloud.ai.image.generation.impl.presentation.AiImageGenerationActivity
import team.vk.cloud.ai.image.generation.impl.presentation.screen.library.analytics.LibraryScreenAnalytics

public class AiLibraryActivity : AiLibraryActivityBase(), ImageGenerationNavigator {
    @Inject
    internal lateinit var aiLibraryDependencies: AiLibraryDependencies

    @Inject
    internal lateinit var analytics: LibraryScreenAnalytics

    /**
     * Tracks the click before starting the generation activity.
     */
    override fun openImageGeneration() {
        val intent = AiImageGenerationActivity.createIntent(this, true)
        analytics.trackGenerateClick()
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        analytics.trackWindowShow()

        val contentView = FrameLayout(this@AiLibraryActivity).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // A fixed id lets the fragment manager put a restored fragment back into this
            // container after the activity is recreated.
            id = IdRes.libraryContainer
        }
        setContentView(contentView)

        // On restore, the fragment manager has already re-added the earlier fragment, so adding it
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    contentView.id,
                    aiLibraryDependencies.createFragment(
                        getString(StringRes.aiImagesFolderName)
                    ),
                    null
                )
                .commit()
        }
    }

    public companion object {
        /**
         * The intent carries no extras.
         */
        public fun createIntent(
            context: Context,
        ): Intent = Intent(context, AiLibraryActivity::class.java)
    }
}
