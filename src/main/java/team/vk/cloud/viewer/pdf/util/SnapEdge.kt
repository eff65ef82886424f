/*
 * Four snap edge choices: start, center, end and none.
 */
package team.vk.cloud.viewer.pdf.util

enum class SnapEdge {
    START,
    CENTER,
    END,
    NONE,
}
