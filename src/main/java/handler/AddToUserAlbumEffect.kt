package handler

/**
 * The libverify JS-method handler of a mini app, made for the JS bridge it answers through.
 */
interface AddToUserAlbumEffect
