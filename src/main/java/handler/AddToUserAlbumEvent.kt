package handler

/**
 * The libverify handler that handles nothing; the same object serves every bridge.
 */
object AddToUserAlbumEvent : AddToUserAlbumEffect
