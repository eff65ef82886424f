package clientsecrets

/** Source of the OAuth client secrets of the auth SDK; the SDK only keeps a reference to it. */
interface ClientSecretsProvider
