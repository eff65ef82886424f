package team.vk.cloud.files.api.domain.model

/** Local id of a cloud node; parcelled as an Int. */
typealias CloudNodeId = Int
