/*
 * Identifies a wall post by its numeric id and owner id.
 */
package model

import com.vk.dto.common.id.UserId

data class EventWallPost(val postId: Int, val ownerId: UserId)
