/*
 * Runtime-kept class annotation whose value replaces the class name in CloudLogger2 prefixes.
 */
package vk.team.cloud.logger.facade

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class LogTag(
    val value: String
)
