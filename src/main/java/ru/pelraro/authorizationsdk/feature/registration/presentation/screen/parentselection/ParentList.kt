/*
 * Exposes a fixed list of parents through the ItemSource contract.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.screen.parentselection

import data.items.ItemSource

class ParentList(override val items: List<ParentModel>) : ItemSource<ParentModel>
