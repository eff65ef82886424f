package com.vk.auth.main

/** Changes the users the fast login shows; the auth library config may carry one (no member is called). */
interface FastLoginUsersModifier
