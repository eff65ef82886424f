/*
 * Memberless class implementing both the navgo and screen-info event type interfaces.
 */
package com.vk.stat.scheme

class NavigationClickEvent : SchemeStat.TypeNavgo.NavgoEventType,
    SchemeStat.NavigationScreenInfoItem.NavigationScreenInfoEventType
