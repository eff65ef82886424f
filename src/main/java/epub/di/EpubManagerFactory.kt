/*
 * Creates a new EpubManager for the given book preferences on each call.
 */
package epub.di

import team.vk.viewer.core.data.preferences.BookPreferences
import team.vk.viewer.epub.data.EpubManager

object EpubManagerFactory {

    fun createEpubManager(bookPreferences: BookPreferences) = EpubManager(bookPreferences)

}
