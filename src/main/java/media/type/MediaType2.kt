/*
 * Closed set of media kinds: image, video, or anything else.
 */
package media.type

sealed interface MediaType2 {
    data object Image: MediaType2
    data object Video: MediaType2
    data object Other: MediaType2
}
