package com.vk.auth.base

/** The sign-in screens built on the second form of the base fragment share [BaseAuthFragment]. */
typealias BaseAuthFragment2<P> = BaseAuthFragment<P>
