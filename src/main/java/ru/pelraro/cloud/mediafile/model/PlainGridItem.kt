/*
 * Marker type for grid entries that add nothing beyond GridItem.
 */
package ru.pelraro.cloud.mediafile.model

interface PlainGridItem : GridItem
