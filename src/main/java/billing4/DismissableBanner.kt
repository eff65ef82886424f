/*
 * Exposes a flow of optional banners, where null means no banner, plus a dismissal call.
 */
package billing4

import app.filetab2.BannerModel
import kotlinx.coroutines.flow.Flow

interface DismissableBanner {
    fun observeBanners(): Flow<BannerModel?>
    fun dismiss()
}
