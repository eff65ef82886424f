// Stand-in for the VK super-app kit's account interactor (com.vk.accountmanager.domain.interactor): the account manager
// component is built with it; no account API stands behind it.
package com.vk.accountmanager.domain.interactor

class AccountInteractor
