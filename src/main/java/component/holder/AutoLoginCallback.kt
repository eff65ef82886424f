package component.holder

/** The component that ComponentsProvider hands out once its lazy value is set; told when auto-login signs an account in. */
interface AutoLoginCallback {
    fun onLogin(login: String)
}
