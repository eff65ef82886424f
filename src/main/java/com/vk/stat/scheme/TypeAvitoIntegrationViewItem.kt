package com.vk.stat.scheme

/**
 * Type-only payload of TypeEcommViewItem (named only as its optional field type); its fields are not shown in this tree.
 */
class TypeAvitoIntegrationViewItem
