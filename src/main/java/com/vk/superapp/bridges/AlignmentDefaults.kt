package com.vk.superapp.bridges

/** Optional superapp bridge; SuperappBridges keeps it unset (null). */
public interface AlignmentDefaults
