package node

/**
 * The kind of a native map node; the ordinal is the native type id (0 simple, 1 image, 2 image sequence, 3 text).
 */
enum class NodeType {
    SIMPLE,
    IMAGE,
    IMAGE_SEQUENCE,
    TEXT
}
