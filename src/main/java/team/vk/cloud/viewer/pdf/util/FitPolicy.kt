/*
 * Three fit choices: width only, height only, or both.
 */
package team.vk.cloud.viewer.pdf.util

enum class FitPolicy {
    WIDTH,
    HEIGHT,
    BOTH,
}
