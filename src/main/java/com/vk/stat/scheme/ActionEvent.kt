/*
 * Memberless class that implements only the SchemeStat action event type.
 */
package com.vk.stat.scheme

class ActionEvent : SchemeStat.TypeAction.ActionEventType
