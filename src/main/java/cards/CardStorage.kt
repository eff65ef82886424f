/*
 * Declares storage for cards with loyalty data: saving a list, lookup and removal by id, and flows
 * of the full list and single-card updates.
 */
package cards

import com.obvator.welritec.paylibpayment.api.domain.entity.CardWithLoyalty
import kotlinx.coroutines.flow.Flow

interface CardStorage {

    fun saveCards(cards: List<CardWithLoyalty>)

    fun getCard(id: String): CardWithLoyalty?

    fun removeCard(id: String)

    fun observeCards(): Flow<List<CardWithLoyalty>>

    fun observeCardUpdates(): Flow<CardWithLoyalty>
}
