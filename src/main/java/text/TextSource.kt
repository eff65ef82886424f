package text

typealias TextSource = com.vk.core.text.TextSource
