/*
 * Converts between nullable strings and AlbumType values in both directions; a null input yields
 * null without any lookup or conversion.
 */
package album.mapping

import team.vk.cloud.albums.api.domain.model.AlbumType

class AlbumTypeMapper {
  
  public fun fromString(source: String?): AlbumType? {
    if (source != null) {
      return AlbumType.findByName(source)
    } else {
      return null
    }
  }
  
  public fun toName(source: AlbumType?): String? {
    if (source != null) {
      return source.toString()
    } else {
      return null
    }
  }
}
