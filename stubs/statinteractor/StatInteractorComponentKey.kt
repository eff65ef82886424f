// Stand-in for the VK super-app kit's stat interactor component key (statinteractor): the marker the dependency graph registers its factory under.
package statinteractor

import digraph.DependencyGraph

interface StatInteractorComponentKey
