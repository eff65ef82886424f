package content.shadow

typealias ContentShadows = VkContentShadows
typealias ContentShadowLayer = VkContentShadowLayer
