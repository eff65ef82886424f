/*
 * Memberless class that implements only the SchemeStat click event type.
 */
package com.vk.stat.scheme

class ClickEventCobalt : SchemeStat.TypeClick.ClickEventType
