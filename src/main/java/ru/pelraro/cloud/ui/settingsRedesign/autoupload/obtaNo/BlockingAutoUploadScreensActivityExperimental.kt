/*
 * Hosts an experimental auto-upload flow as fragments under a toolbar, starting with the
 * experimental something-wrong fragment. That first fragment is itself put on the back stack, so
 * popping it leaves the stack empty, and a listener then finishes the activity. The toolbar's up
 * button pops the same stack, which makes it behave like system back.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.commit
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.R
import ru.pelraro.cloud.resources.xmlreplacer.XmlResourcesReplacer
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrongExperimental.AutoUploadSomethingWrongFragmentExperimental
import ru.pelraro.cloud.uikit.cloudui.compose.Colors
import ru.pelraro.cloud.uikit.cloudui.compose.brand

@AndroidEntryPoint
class BlockingAutoUploadScreensActivityExperimental : BaseBlockingAutoUploadScreensActivityExperimental() {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface XmlReplacerEntryPoint {
        fun xmlResourcesReplacer(): XmlResourcesReplacer
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Taken from a Hilt entry point because it runs before super.onCreate, which is where Hilt
        // injects this activity's fields; it is also installed before the layout is inflated.
        EntryPoints.get(applicationContext, XmlReplacerEntryPoint::class.java)
            .xmlResourcesReplacer()
            .installIfBelowQ(this)
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blocking_auto_upload_screens_experimental)
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(R.id.container, AutoUploadSomethingWrongFragmentExperimental())
                // Putting the first fragment on the back stack makes the first pop empty the
                // stack, which the listener below turns into finish.
                addToBackStack(AutoUploadSomethingWrongFragmentExperimental::class.qualifiedName)
            }
        }
        // Registered again on each creation, and it ties the activity's lifetime to the back stack
        // being non-empty.
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) {
                finish()
            }
        }
        findViewById<Toolbar>(R.id.toolbar).apply {
            setTitle(R.string.auto_upload_experimental_selective_upload_title)
            setBackgroundColor(Colors.brand.toArgb())
            setSupportActionBar(this)
            if (supportActionBar != null) {
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
       return when (item.itemId) {
            android.R.id.home -> {
                // The count check covers an already empty stack, where there would be nothing to
                // pop and the activity finishes directly.
                if (supportFragmentManager.backStackEntryCount == 0) {
                    finish()
                } else {
                    supportFragmentManager.popBackStack()
                }
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
}
