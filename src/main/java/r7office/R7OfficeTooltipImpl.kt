package r7office

import team.vk.cloud.r7office.dependencies.IR7OfficeTooltip

/** The viewer's tooltip dependency (R7OfficeModule.provideR7OfficeTooltip); the interface declares no members. */
class R7OfficeTooltipImpl : IR7OfficeTooltip
