/*
 * Creates the two page-count fragment types for one book. Each new instance gets the same book
 * path in its arguments under the ARG_BOOK_PATH key.
 */
package team.vk.viewer.epub.reader.pagecount

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import team.vk.viewer.epub.reader.pagecount.book.BookPageCountFragment
import team.vk.viewer.epub.reader.pagecount.chapter.ChapterPageCountFragment

internal class PageCountFragmentFactory(
  private val bookPath: String,
) : FragmentFactory() {

  /**
   * The match is on the fully qualified class name. Any other name throws IllegalStateException
   * through error, so this factory builds only these two fragment types.
   */
  override fun instantiate(
    classLoader: ClassLoader,
    className: String,
  ): Fragment = when (className) {
    BookPageCountFragment::class.java.name -> BookPageCountFragment().apply {
      arguments = bundleOf("ARG_BOOK_PATH" to bookPath)
    }

    ChapterPageCountFragment::class.java.name -> ChapterPageCountFragment().apply {
      arguments = bundleOf("ARG_BOOK_PATH" to bookPath)
    }

    else -> error("Cannot instantiate $className")
  }
}
