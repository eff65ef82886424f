/*
 * Persists each promo's display history (last shown time and shown count) through suspend reads
 * and writes, and can reset a promo.
 */
package team.vk.cloud.ai.photo.improving.api.data.source.local

import team.vk.cloud.ai.photo.improving.api.domain.model.promo.Promo

interface AiPhotoImprovePromoLocalSource {
  
  suspend fun getLastShownTime(promoType: Promo): Long
  suspend fun getShownCount(promoType: Promo): Int
  suspend fun setLastShownTime(promoType: Promo, time: Long)
  suspend fun resetPromo(promoType: Promo)
}
