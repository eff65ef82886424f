package component.holder

/** The component that ComponentsProvider hands out once its lazy value is set; callers use no members of it. */
interface AutoLoginCallback
