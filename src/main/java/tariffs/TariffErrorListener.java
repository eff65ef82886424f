package tariffs;

/**
 * Receives the failures of loading a tariff by its token, or of an invite tariff.
 */
public interface TariffErrorListener {
    void onTariffError(String token, Exception ex);

    void onInviteTariffError(String username, String token, Exception ex);
}
