package com.vk.superapp.api

/**
 * A relationship status to search users by (UserSearchContract.searchUsers); the statuses and their ids are not shown in
 * this tree, so the type declares none.
 */
class VkRelation
