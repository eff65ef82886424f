/*
 * Copies the id and token of session and domain items, field for field, into their model types.
 */
package mappings

import source.Item

fun Item.Session.toSessionModel(): SessionModel {
    return SessionModel(
        id = this.id,
        token = this.token
    )
}

fun Item.Domain.toDomainModel(): DomainModel {
    return DomainModel(
        id = this.id,
        token = this.token
    )
}
