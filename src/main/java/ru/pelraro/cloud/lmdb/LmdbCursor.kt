/*
 * Names the string keys for cursor extras: position, gallery and album levels, duplicate group,
 * geo pin box, day-header flag, and face, object, user and trip album ids. It also holds the int
 * and string values to use when an extra is absent.
 */
package ru.pelraro.cloud.lmdb

object LmdbCursor {
  const val EXTRA_CURRENT_POSITION        = "extra_current_position"
  const val EXTRA_GALLERY_LEVEL           = "extra_gallery_level"
  const val EXTRA_ALBUM_LEVEL             = "extra_album_level"
  const val EXTRA_DUPLICATES_GROUP_ID     = "extra_duplicates_group_id"
  const val EXTRA_GEO_PIN_BBOX            = "extra_geo_pin_bbox"
  const val EXTRA_PUT_DAY_HEADER_IN_ITEM  = "extra_put_day_header_in_item"
  const val EXTRA_FACE_ALBUM_ID           = "extra_face_album_id"
  const val EXTRA_OBJECT_ALBUM_ID         = "extra_object_album_id"
  const val EXTRA_USER_ALBUM_ID           = "extra_user_album_id"
  const val EXTRA_TRIP_ALBUM_ID           = "extra_trip_album_id"
  const val DEFAULT_INT_VALUE            = -1
  const val DEFAULT_STRING_VALUE         = ""
}
