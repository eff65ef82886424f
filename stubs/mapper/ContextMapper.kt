// Stand-in for the VK kit DI's context mapper: wraps a DI context as the component builder the core passes along.
package mapper

import app.di.context.DiContext
import component.ComponentBuilder

class ContextMapper(val context: DiContext) : ComponentBuilder
