/*
 * Settings row for one album: bucket id, path, name and enabled flag.
 */
package menu.items2

data class SettingsAlbum(val bucketId:Long,
                         val bucketPath: String,
                         val isEnabled: Boolean,
                         val bucketName: String) : MenuItem2()
