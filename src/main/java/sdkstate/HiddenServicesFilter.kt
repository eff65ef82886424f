/*
 * Lists service names from the services XML, excluding those hidden by configuration.
 */
package sdkstate

import ru.pelraro.android_utils.xmlparser.XmlParser
import xmlconfig.XmlResources

class HiddenServicesFilter(
    private val hiddenByConfigServices: List<String>,
    private val xmlParser: XmlParser,
) {
    /**
     * Only the parsed name is lowercased, so "Mail" is hidden by "mail" but not by "Mail".
     * distinct() keeps the first occurrence in order.
     */
    fun getAvailableServices(): List<String> {
        @Suppress("UNCHECKED_CAST")
        return (xmlParser.getListValues(XmlResources.servicesXml, "service", "name") as Iterable<String>)
            .filterNot { hiddenByConfigServices.contains(it.lowercase()) }
            .distinct()
    }

    companion object HiddenServicesCompanion
}
