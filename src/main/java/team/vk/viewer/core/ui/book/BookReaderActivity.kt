/*
 * Hosts the Compose book reading screen and installs a fragment factory that builds book viewer
 * fragments from the view model's current file info. start launches the activity with that
 * FileInfo as an intent extra.
 */
package team.vk.viewer.core.ui.book

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import team.vk.viewer.core.api.FileInfo

class BookReaderActivity : BaseBookReaderActivity() {

    private val viewModel: BookReaderViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        val parentFragmentFactory = supportFragmentManager.fragmentFactory
        // The lambda reads the state only when a fragment is instantiated, not at this point.
        supportFragmentManager.fragmentFactory =
            BookReaderFragmentFactory(parentFragmentFactory) { (viewModel.state.value as BookState).fileInfo }

        // The factory must be set before super.onCreate, which may recreate saved fragments.
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()

        setContent {
            BookReadingScreen(viewModel = viewModel)
        }
    }

    companion object {
        fun start(activity: Activity, fileInfo: FileInfo) {
            val intent = Intent(activity, BookReaderActivity::class.java).apply {
                putExtra("file_info", fileInfo)
            }
            activity.startActivity(intent)
        }
    }
}
