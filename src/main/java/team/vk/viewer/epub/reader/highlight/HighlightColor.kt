/*
 * Defines three highlight colors, each paired with a lowercase string code.
 */
package team.vk.viewer.epub.reader.highlight

// 하이라이트 칼라
enum class HighlightColor(val code: String) {
    RED("red"),
    YELLOW("yellow"),
    GREEN("green"),
}
