/*
 * Runs a two-step collage flow in one fragment container: first a CollageFragment built from the
 * assets in the launching intent, then a CollageShareFragment for the finished image. When the
 * collage fragment reports a saved file, the activity passes it to CollageEditViewModel. The view
 * model moves the file and emits CollageReady, which the activity collects to show the share
 * fragment. When the share fragment reports ready, the URI goes back to the caller as a RESULT_OK
 * extra and the activity finishes. Before the layout is set, onCreate writes the image loader and
 * toolbar config into the global CollageDependencies.
 */
package ru.pelraro.cloud.ui.collage_editor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.lordevio.collage.di.CollageDependencies
import app.lordevio.collage.entity.CollageImageAsset
import app.lordevio.collage.image.ImageLoader
import app.lordevio.collage.ui.CollageFragment
import app.lordevio.collage.ui.CollageShareFragment
import dagger.hilt.EntryPoints
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.pelraro.cloud.collage.FrescoImageLoader
import ru.pelraro.cloud.resources.xmlreplacer.XmlResourcesReplacer
import ru.pelraro.cloud.ui.collage_editor.viewmodel.CollageEditViewModel
import ru.pelraro.cloud.ui.collage_editor.viewmodel.CollageEditViewModel.CollageEditEvent

class CollageEditorActivity : CollageEditorActivityBase(), CollageFragment.CollageListener,
    CollageShareFragment.CollageShareListener {
    /**
     * The view model gets the application context, not the activity, so that it survives
     * configuration changes without keeping a destroyed activity alive.
     */
    private val viewModel by viewModels<CollageEditViewModel> {
        viewModelFactory { initializer { CollageEditViewModel(applicationContext) } }
    }

    /**
     * Hilt entry point that onCreate uses to get XmlResourcesReplacer from the application graph
     * before super.onCreate runs.
     */
    interface XmlResourcesEntryPoint {
        fun getXmlResourcesReplacer(): XmlResourcesReplacer
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView, so the replacer is installed before any
        // layout of this activity is inflated.
        EntryPoints.get(applicationContext, XmlResourcesEntryPoint::class.java)
            .getXmlResourcesReplacer()
            .installIfBelowQ(this)
        super.onCreate(savedInstanceState)
        // The getter reads frescoImageLoader on each access, so the injected lateinit field is
        // only touched when the collage library asks for a loader, not when the provider is
        // assigned.
        CollageDependencies.imageLoaderProvider = object : CollageDependencies.ImageLoaderProvider {
            override val imageLoader: ImageLoader
                get() = frescoImageLoader
        }
        CollageDependencies.config = object : CollageDependencies.DefaultCollageConfig() {
            override val toolbarTextSize: Int = ru.pelraro.cloud.R.dimen.default_text_size
            private val defaultColor = ContextCompat.getColor(this@CollageEditorActivity, ru.pelraro.cloud.R.color.collage_primary)
            override val toolbarIconSize: Int = defaultColor
            override val toolbarColor: Int = toolbarIconSize
        }
        setContentView(ru.pelraro.cloud.R.layout.activity_collage_edit)
        // On recreation the fragment manager restores the current fragment, so the assets fragment
        // is added only on first creation; otherwise a restored share fragment would be replaced.
        if (savedInstanceState == null) {
            showAssetsFragment(readItemsFromIntent())
        }

        // Events are collected only while the activity is at least STARTED; collection stops below
        // that state and restarts on the next start.
        lifecycleScope.launch {
            viewModel.getEvents()
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collectLatest { event ->
                    when (event) {
                        is CollageEditEvent.CollageReady -> {
                            showCollageFragment(event.collage)
                        }
                    }
                }
        }
    }

    @Inject
    lateinit var frescoImageLoader: FrescoImageLoader

    private fun showAssetsFragment(assets: List<CollageImageAsset>) {
        supportFragmentManager.beginTransaction()
            .replace(ru.pelraro.cloud.R.id.fragment_container, CollageFragment.newInstance(assets))
            .commit()
    }

    private fun readItemsFromIntent(): List<CollageImageAsset> {
        // A missing intent or extra gives an empty list, never null.
        return intent?.getParcelableArrayListExtra(KEY_ITEMS) ?: emptyList()
    }

    private fun showCollageFragment(collage: Uri) {
        supportFragmentManager.beginTransaction()
            .replace(ru.pelraro.cloud.R.id.fragment_container, CollageShareFragment.newInstance(collage))
            .commit()
    }

    /**
     * Called by CollageFragment with the saved file; the view model moves it and answers through
     * the CollageReady event.
     */
    override fun onCollageSaved(collage: Uri) {
        viewModel.saveCollage(collage)
    }

    /**
     * Last step of the flow: returns the shareable URI under KEY_COLLAGE and closes the activity.
     */
    override fun onCollageReady(collage: Uri) {
        val intent = Intent()
        intent.putExtra(KEY_COLLAGE, collage)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    companion object {
        private const val KEY_ITEMS = "items"
        private const val KEY_COLLAGE = "collage"

        @Suppress("SSBasedInspection")
        @JvmStatic
        fun createIntent(context: Context, list: List<CollageImageAsset>): Intent {
            val intent = Intent(context, CollageEditorActivity::class.java)
            intent.putParcelableArrayListExtra(KEY_ITEMS, ArrayList<CollageImageAsset>(list))
            return intent
        }
    }
}
