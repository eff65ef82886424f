package com.vk.jalsavel.client

import com.vk.jalsavel.JalsaVelInfo

/**
 * Silent-auth users gathered from the provider apps: one [Item] per service that answered.
 */
class JalsaVelResults {

    class Item(val infoList: List<JalsaVelInfo>)
}
