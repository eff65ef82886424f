package resourcesurl

import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec

/**
 * A resources-urls picker; the packs carry no build type or environment number, so both arguments
 * are accepted and not used, and the picker opens on its defaults (first build type, environment 1).
 */
fun SidebarResourcesUrlsFragment.Companion.create(
    packs: List<BuildDravoTec>,
    currentPack: BuildDravoTec
): SidebarResourcesUrlsFragment = SidebarResourcesUrlsFragment()
