package token

import solution.cache.HitmanSolutionCache

/** The store of solved tokens that HitmanManager opens on a context: the hitman solution cache. */
typealias TokenRepositoryImpl = HitmanSolutionCache
