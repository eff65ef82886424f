/*
 * Keeps the shared numbers used to decode node attribute bits, to mark roots and unknown
 * positions, and to size the gallery cache.
 */
package ru.pelraro.cloud.lmdb

object LmdbConstants {

  /**
   * A parentId equal to this makes isRootDir true.
   */
  const val NO_PARENT_ID_INDEX     = 0
  const val HEADER_ID_IN_KEY       = -1
  const val UNKNOWN_POSITION       = -1

  const val NODE_TYPE_MOUNT_POINT             = 0
  const val NODE_TYPE_FILE                    = 1
  const val NODE_TYPE_FOLDER                  = 2
  const val NODE_TYPE_SHARED_DIR              = 3
  const val ATTR_REMOTE_FAVOURITE_MASK        = 4
  /**
   * The low two bits hold the node type, so 0 to 3 map to mount point, file, folder and shared
   * dir.
   */
  const val ATTR_REMOTE_NODE_TYPE_MASK        = 0b00000011
  const val ATTR_REMOTE_FAMILY_FOLDER_MASK    = 0b00100000
  const val ATTR_REMOTE_WEBLINK_MASK          = 0b1000000000000000

  /**
   * The low three bits give values 0 to 7, and extractSortType accepts only 1 to 6.
   */
  const val ATTR_LOCAL_NODE_FOLDER_SORT_TYPE_MASK  = 0b00000111

  const val NODE_ATTR_FAVOURITE_MASK               = 4

  const val EXTRA_NODE_IS_FAVOURITE = "extra_node_is_favourite"

  const val MS_IN_SECOND = 1000L

  const val GALLERY_CACHE_SIZE = 500
}
