// Stand-in for the VK super-app kit's session management component key (sessionmanagement): the marker the dependency graph registers its factory under.
package sessionmanagement

import digraph.DependencyGraph

interface SessionManagementComponentKey
