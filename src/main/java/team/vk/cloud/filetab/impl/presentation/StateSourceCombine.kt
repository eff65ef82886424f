/*
 * Packs the action, selection and banner into a triple in that order, the shape that the
 * screen-state builder destructures.
 */
package team.vk.cloud.filetab.impl.presentation

import app.filetab2.BannerModel
import app.listing.index.ItemIndex

internal suspend fun stateSourceCombine(
    first: FilesAction,
    second: ItemIndex,
    third: BannerModel,
): Triple<FilesAction, ItemIndex, BannerModel> =
    Triple(
        first,
        second,
        third,
    )
