/*
 * Builds the contents of a "more actions" bottom sheet whose rows depend on which kind of
 * navigation context the media viewer was opened from. One composable takes the context, the
 * current like state and a callback. It renders one or two rounded cell groups inside a
 * CloudActionSheet. Every tap, and dismissing the sheet, is reported only as an
 * ActionMore.SubAction value passed to the callback, so the caller owns all side effects and
 * decides what happens to the sheet afterwards.
 */
package mediafile.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.VkUiCellWithIconPairs
import app.ui.components.VkUiCellWithIcons
import app.cloud.colors.LocalCloudColors
import app.branetix.icons.Collage24
import app.branetix.icons.Copy24
import app.branetix.icons.Delete24
import app.branetix.icons.Like24
import app.branetix.icons.PictureSlash20
import app.account.model.NavigationAction
import res.IconRes
import androidx.compose.ui.res.stringResource
import ru.pelraro.cloud.mediafile.ui.dialogs.ActionMore
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudActionSheet
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import filled.Like24Filled

/**
 * Renders the action sheet for the given context and reports the chosen action through callback.
 * isLiked is read only in the Gallery branch, where it flips both the label and the icon of the
 * first row. Several contexts send the same REMOVE or COPY value, so the caller must combine the
 * sub-action with the context it passed in to know what to act on. Any context not matched below
 * produces a titled sheet with no rows.
 */
@Composable
fun ActionMoreBottomSheet(
    context: NavigationAction,
    isLiked: Boolean,
    callback: (ActionMore.SubAction) -> Unit
) {
    // The title is the same for every context. Dismissing the sheet is translated into CLOSE, so
    // the caller gets one callback path for both row taps and dismissal. Nothing in this function
    // hides the sheet on a row tap; that is left to whatever handles the callback.
    CloudActionSheet(
        title = stringResource(IconRes.actionMoreTitle),
        onDismiss = { callback(ActionMore.SubAction.CLOSE) }
    ) {
        // Gallery is matched by equality, while every other branch uses an is-check on a subtype,
        // so those branches match any instance regardless of the data it carries. The else branch
        // leaves the sheet empty instead of failing on unknown contexts.
        when(context) {
            // Gallery shows a single group with like, copy and collage and no destructive row.
            NavigationAction.Gallery -> {
                // Each group is a full-width column with the cellGroup background, 12.dp rounded
                // corners and 4.dp vertical padding; the same modifier chain is repeated in every
                // branch, so a styling change has to be made in each copy.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(
                            LocalCloudColors.current.background.cellGroup,
                            RoundedCornerShape(12.dp)
                        )
                        .padding(vertical = 4.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // рендер ячеек с лайком, копированием и коллажом
                    VkUiCellWithIcons(
                        text = (if (isLiked) stringResource(IconRes.unlike) else stringResource(
                            IconRes.like
                        )),
                        leftIcon = (if (isLiked) VkUiIcons.IconsHolder.Like24Filled else VkUiIcons.Outlined.Like24),
                        textColor = LocalCloudColors.current.cell.primary,
                        onClick = {
                            callback(ActionMore.SubAction.LIKE)
                        }
                    )
                    // Copy passes enabled = true explicitly, whereas the like and collage rows
                    // leave enabled at the component's default.
                    VkUiCellWithIcons(
                        text = stringResource(IconRes.copy),
                        leftIcon = VkUiIcons.Outlined.Copy24,
                        textColor = LocalCloudColors.current.cell.primary,
                        enabled = true,
                        onClick = {
                            callback(ActionMore.SubAction.COPY)
                        }
                    )
                    // Emits CREATE_COLLAGE; this row exists only in the Gallery context.
                    VkUiCellWithIcons(
                        text = stringResource(IconRes.createCollage),
                        leftIcon = VkUiIcons.Outlined.Collage24,
                        textColor = LocalCloudColors.current.cell.primary,
                        onClick = {
                            callback(ActionMore.SubAction.CREATE_COLLAGE)
                        }
                    )
                }
            }

            is NavigationAction.MapAreaAction -> {
                // For MapAreaAction the sheet has two groups: a neutral one holding copy and a
                // destructive one holding remove.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(
                            LocalCloudColors.current.background.cellGroup,
                            RoundedCornerShape(12.dp)
                        )
                        .padding(vertical = 4.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Copy here emits the same COPY value as in the Gallery branch.
                    VkUiCellWithIcons(
                        text = stringResource(IconRes.copy),
                        leftIcon = VkUiIcons.Outlined.Copy24,
                        textColor = LocalCloudColors.current.cell.primary,
                        enabled = true,
                        onClick = {
                            callback(ActionMore.SubAction.COPY)
                        }
                    )
                }
                // The 8.dp gap visually separates the neutral group from the destructive group
                // below it.
                Spacer(Modifier.height(8.dp))
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(
                            LocalCloudColors.current.background.cellGroup,
                            RoundedCornerShape(12.dp)
                        )
                        .padding(vertical = 4.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Uses the area-specific removal label and the destructive text colour, but
                    // still emits the generic REMOVE value, so the area meaning comes only from
                    // the context.
                    VkUiCellWithIcons(
                        text = stringResource(IconRes.removeFromArea),
                        leftIcon = VkUiIcons.Outlined.Delete24,
                        textColor = LocalCloudColors.current.cell.destructive,
                        onClick = {
                            callback(ActionMore.SubAction.REMOVE)
                        }
                    )
                }
            }

            is NavigationAction.NameAction -> {
                // NameAction mirrors the MapAreaAction layout: a copy group, an 8.dp gap, then a
                // destructive group.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(
                            LocalCloudColors.current.background.cellGroup,
                            RoundedCornerShape(12.dp)
                        )
                        .padding(vertical = 4.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Identical copy row to the other contexts, emitting COPY.
                    VkUiCellWithIcons(
                        text = stringResource(IconRes.copy),
                        leftIcon = VkUiIcons.Outlined.Copy24,
                        textColor = LocalCloudColors.current.cell.primary,
                        enabled = true,
                        onClick = {
                            callback(ActionMore.SubAction.COPY)
                        }
                    )
                }
                // Same 8.dp separation between the neutral and destructive groups as in
                // MapAreaAction.
                Spacer(Modifier.height(8.dp))
                // Destructive group for NameAction, styled like every other group.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(
                            LocalCloudColors.current.background.cellGroup,
                            RoundedCornerShape(12.dp)
                        )
                        .padding(vertical = 4.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Unlike MapAreaAction, this row uses the generic remove label, although the
                    // emitted value is the same REMOVE.
                    VkUiCellWithIcons(
                        text = stringResource(IconRes.remove),
                        leftIcon = VkUiIcons.Outlined.Delete24,
                        textColor = LocalCloudColors.current.cell.destructive,
                        onClick = {
                            callback(ActionMore.SubAction.REMOVE)
                        }
                    )
                }
            }

            is NavigationAction.ObjectAction -> {
                // ObjectAction puts both rows in one group, and both rows use the destructive
                // colour; there is no copy row.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(
                            LocalCloudColors.current.background.cellGroup,
                            RoundedCornerShape(12.dp)
                        )
                        .padding(vertical = 4.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Uses the pair variant of the cell, passing the 20-sized icon together with a
                    // 24.dp value, whereas the other rows pass a bare icon. It emits
                    // OBJECT_UNLINK.
                    VkUiCellWithIconPairs(
                        text = stringResource(IconRes.unlink),
                        leftIcon = Pair(VkUiIcons.Outlined.PictureSlash20, 24.dp),
                        textColor = LocalCloudColors.current.cell.destructive,
                        onClick = {
                            callback(ActionMore.SubAction.OBJECT_UNLINK)
                        }
                    )
                    // Same REMOVE row as in the other contexts.
                    VkUiCellWithIcons(
                        text = stringResource(IconRes.remove),
                        leftIcon = VkUiIcons.Outlined.Delete24,
                        textColor = LocalCloudColors.current.cell.destructive,
                        onClick = {
                            callback(ActionMore.SubAction.REMOVE)
                        }
                    )
                }
            }

            is NavigationAction.AlbumAction -> {
                // AlbumAction has the same two-row destructive layout as ObjectAction.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(
                            LocalCloudColors.current.background.cellGroup,
                            RoundedCornerShape(12.dp)
                        )
                        .padding(vertical = 4.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Shares the unlink label and icon with ObjectAction but emits FACE_UNLINK, so
                    // the same visible row maps to a different sub-action depending on context.
                    VkUiCellWithIconPairs(
                        text = stringResource(IconRes.unlink),
                        leftIcon = Pair(VkUiIcons.Outlined.PictureSlash20, 24.dp),
                        textColor = LocalCloudColors.current.cell.destructive,
                        onClick = {
                            callback(ActionMore.SubAction.FACE_UNLINK)
                        }
                    )
                    // Generic REMOVE again, identical to the ObjectAction row.
                    VkUiCellWithIcons(
                        text = stringResource(IconRes.remove),
                        leftIcon = VkUiIcons.Outlined.Delete24,
                        textColor = LocalCloudColors.current.cell.destructive,
                        onClick = {
                            callback(ActionMore.SubAction.REMOVE)
                        }
                    )
                }
            }

            is NavigationAction.AlbumViewAction -> {
                // AlbumViewAction again uses the two-row destructive layout.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(
                            LocalCloudColors.current.background.cellGroup,
                            RoundedCornerShape(12.dp)
                        )
                        .padding(vertical = 4.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Shows the unlink label, but emits REMOVE_FROM_ALBUM. This is the third
                    // distinct sub-action behind the same label and icon, after OBJECT_UNLINK and
                    // FACE_UNLINK.
                    VkUiCellWithIconPairs(
                        text = stringResource(IconRes.unlink),
                        leftIcon = Pair(VkUiIcons.Outlined.PictureSlash20, 24.dp),
                        textColor = LocalCloudColors.current.cell.destructive,
                        onClick = {
                            callback(ActionMore.SubAction.REMOVE_FROM_ALBUM)
                        }
                    )
                    // Last row of the sheet for this context; it emits REMOVE like the other
                    // destructive groups.
                    VkUiCellWithIcons(
                        text = stringResource(IconRes.remove),
                        leftIcon = VkUiIcons.Outlined.Delete24,
                        textColor = LocalCloudColors.current.cell.destructive,
                        onClick = {
                            callback(ActionMore.SubAction.REMOVE)
                        }
                    )
                }
            }

            else -> {}
        }
    }
}
