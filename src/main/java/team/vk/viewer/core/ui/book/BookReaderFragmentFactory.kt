/*
 * Fragment factory that tries to build a viewer fragment for the current file's format, falling
 * back to the wrapped factory.
 */
package team.vk.viewer.core.ui.book

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.book.BookViewerRegistry
import team.vk.viewer.core.api.FileInfo
import team.vk.viewer.core.api.FileViewer

internal class BookReaderFragmentFactory(
    private val fragmentFactory: FragmentFactory,
    private val fileInfoProvider: () -> FileInfo,
) : FragmentFactory() {

    private fun createViewerFragment(): Fragment? {
        // Returns null when there is no registry or no viewer for the format, which sends the call
        // to the fallback.
        val bookViewerRegistry = FileViewer.provider.get().findViewer(BookViewerRegistry::class) ?: return null
        val fileInfo = fileInfoProvider()
        val bookViewer = bookViewerRegistry.getViewerFor(fileInfo.format) ?: return null
        return bookViewer.createFragment(fileInfo.filePath, fileInfo)
    }

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // Ignores className: whenever a viewer exists, every requested class gets that viewer's
        // fragment.
        return createViewerFragment() ?: fragmentFactory.instantiate(classLoader, className)
    }
}
