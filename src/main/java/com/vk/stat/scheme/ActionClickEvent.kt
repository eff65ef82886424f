/*
 * Memberless class implementing both the SchemeStat action and click event type interfaces.
 */
package com.vk.stat.scheme

class ActionClickEvent : SchemeStat.TypeAction.ActionEventType, SchemeStat.TypeClick.ClickEventType
