// Stand-in for the VK super-app kit's account manager component key (com.vk.accountmanager.di): the marker the dependency graph registers its factory under.
package com.vk.accountmanager.di

import digraph.DependencyGraph

interface AccountManagerComponentKey
