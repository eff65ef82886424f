/*
 * Supplies the current ElleTecConfig through one synchronous get call.
 */
package team.vk.cloud.elletec.api.domain

import api.config.ElleTecConfig

interface ElleTecConfigRepository {

    fun get(): ElleTecConfig
}
