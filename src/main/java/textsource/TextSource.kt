package textsource

typealias TextSource = com.vk.core.text.TextSource
