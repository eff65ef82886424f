package ru.pelraro.cloud.gallery.v2.vh

/**
 * Marks a view holder whose full-row cell still gets the grid spacing (see GalleryItemDecoration).
 */
interface FullSpanItemViewHolder
