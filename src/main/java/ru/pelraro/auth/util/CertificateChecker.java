/*
 * Decides whether a package passes a signing-certificate check by delegating to one strategy fixed
 * at construction. One strategy sends the package's SHA-256 fingerprint in a client-check request
 * and reads a yes/no answer. Another downloads a JSON whitelist of SHA-1 fingerprints over HTTP. A
 * third compares the package's signatures with X.509 certificates bundled in the app's assets. A
 * strategy rejects only by throwing one of three checked exceptions, and it returns normally to
 * accept; none of them caches anything, so every check repeats its lookup.
 */
package ru.pelraro.auth.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.auth.request.ClientCheckRequest;
import ru.pelraro.auth.sdk.Utils;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelectors;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logLevel = Level.D, logTag = "CertificateChecker")
public class CertificateChecker {

    private static final Log LOG = Log.getLog(CertificateChecker.class);

    /**
     * Set once; check only forwards to it, so this strategy alone decides what passes.
     */
    private final CheckStrategy mStrategy;

    public CertificateChecker(@NonNull CheckStrategy strategy) {
        mStrategy = strategy;
    }

    public void check(@NonNull String pkg) throws InvalidCertificate, UnknownPackage, NotInternalClient {
        mStrategy.check(pkg);
    }

    /**
     * Implementations reject by throwing InvalidCertificate, UnknownPackage or NotInternalClient,
     * and accept by returning normally.
     */
    public interface CheckStrategy {
        void check(@NonNull String pkg) throws InvalidCertificate, UnknownPackage, NotInternalClient;
    }

    /**
     * Sends the client id, the package name and its certificate fingerprint in a client-check
     * request and maps the reply to accept or reject.
     */
    public static class CheckRemoteFingerprint implements CheckStrategy {

        @NonNull
        private final Context mContext;
        @NonNull
        private final String mClientId;

        public CheckRemoteFingerprint(@NonNull Context context, @NonNull String clientId) {
            mContext = context;
            mClientId = clientId;
        }

        @Override
        public void check(@NonNull String pkg) throws InvalidCertificate, UnknownPackage, NotInternalClient {
            // Only the first SHA-256 fingerprint is sent, so if a package has several signers, the
            // others are not part of this request.
            final ClientCheckRequest.Params requestParams = new ClientCheckRequest.Params(mClientId, pkg,
                    Utils.getCertificateFingerprint(mContext, pkg, Utils.DigestAlgorithm.SHA256)[0]);
            CommandStatus status;
            try {
                // get() waits for the request to finish, so the calling thread blocks for the
                // whole network round trip.
                status = (CommandStatus) new ClientCheckRequest(mContext, requestParams).execute(ExecutorSelectors.defaultSelector()).get();
            } catch (Exception e) {
                // Any failure of the request itself, including interruption or a bad cast, is
                // reported as InvalidCertificate rather than UnknownPackage.
                LOG.e("Unable to read certificate", e);
                throw new InvalidCertificate();
            }
            // Any status other than OK becomes UnknownPackage, whatever the reason the request did
            // not succeed.
            if (!(status instanceof CommandStatus.OK)) {
                throw new UnknownPackage();
            }
            // The OK payload is unboxed as a boolean; false rejects the package as
            // NotInternalClient.
            if (!((boolean) status.getData())) {
                throw new NotInternalClient();
            }
        }
    }

    /**
     * Checks against a whitelist downloaded from a configured URL on every call and compares SHA-1
     * fingerprints as case-insensitive strings.
     */
    public static class CheckRemoteFingerprintConfigLegacy implements CheckStrategy {

        @NonNull
        private final String mRemoteSlotUrl;
        @NonNull
        private final Context mContext;

        CheckRemoteFingerprintConfigLegacy(@NonNull String slotUrl, @NonNull Context context) {
            // TextUtils.isEmpty also catches null, so a missing URL fails here at construction
            // instead of inside check.
            if (TextUtils.isEmpty(slotUrl)) {
                throw new IllegalArgumentException("Specify remoteSlot url");
            }
            mRemoteSlotUrl = slotUrl;
            mContext = context;
        }

        /**
         * @param urlResId resource with target slot url
         */
        public CheckRemoteFingerprintConfigLegacy(@StringRes int urlResId, @NonNull Context context) {
            this(context.getString(urlResId), context);
        }

        @Override
        public void check(@NonNull String pkg) throws InvalidCertificate {
            // The download, the parsing and the comparison all sit inside this try. Any checked
            // failure, including the UnknownPackage thrown below, therefore leaves the method as
            // InvalidCertificate, the only checked exception this override declares.
            try {
                final String jsonConfig = getJsonConfigFromServer();
                // A malformed document gives an empty or partial map, so the package then counts
                // as unlisted.
                final Map<String, String> fingersMap = parseJsonConfig(jsonConfig);

                if (!fingersMap.containsKey(pkg)) {
                    throw new UnknownPackage();
                }

                final String expectedFingerprint = fingersMap.get(pkg);
                final String[] fingerprints = Utils.getCertificateFingerprint(mContext,
                        pkg, Utils.DigestAlgorithm.SHA1);

                // Every fingerprint the package is signed with must equal the single expected
                // value. With two signers, one match and one mismatch still rejects the package.
                for (String fingerprint : fingerprints) {
                    if (!expectedFingerprint.equalsIgnoreCase(fingerprint)) {
                        throw new InvalidCertificate();
                    }
                }
            } catch (RuntimeException e) {
                // Runtime exceptions pass through as they are instead of being turned into
                // InvalidCertificate.
                throw e;
            } catch (Exception e) {// any checked failure means the certificate can't be trusted
                throw new InvalidCertificate();
            }
        }

        /**
         * Fetches the whitelist body with a 7 s connect timeout and a 10 s read timeout. Any
         * response code other than 200 disconnects and rejects before the body is read.
         */
        private String getJsonConfigFromServer() throws IOException, InvalidCertificate {
            URL url = new URL(mRemoteSlotUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setConnectTimeout(7 * 1000);
            urlConnection.setReadTimeout(10 * 1000);
            urlConnection.connect();

            if (urlConnection.getResponseCode() != 200) {
                urlConnection.disconnect();
                throw new InvalidCertificate();
            }

            InputStream in = urlConnection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder data = new StringBuilder();

            try {
                String line = "";
                // Lines are joined without separators; for JSON this only removes whitespace
                // between tokens.
                while ((line = reader.readLine()) != null) {
                    data.append(line);
                }
            } finally {
                // The finally block closes the reader and disconnects even when reading fails
                // partway.
                reader.close();
                urlConnection.disconnect();
            }

            return data.toString();
        }

        /**
         * Expects {"android-whitelist":{"apps":[{"appid":...,"fingerprint":...}]}}. A later entry
         * with the same appid overwrites an earlier one. A parse error stops the loop but keeps
         * the entries already added.
         */
        private Map<String, String> parseJsonConfig(String data) {
            Map<String, String> result = new HashMap<String, String>();
            try {
                JSONArray apps = (new JSONObject(data)).getJSONObject("android-whitelist").getJSONArray("apps");
                for (int i = 0; i < apps.length(); i++) {
                    JSONObject app = (JSONObject) apps.get(i);
                    result.put(app.getString("appid"), app.getString("fingerprint"));
                }
            } catch (JSONException e) {
                LOG.e("JSON parse error", e);
            }

            return result;
        }
    }

    /**
     * Checks against a JSON file in the app's assets that maps each package name to the asset name
     * of its expected X.509 certificate. Both the config and the certificates are re-read on every
     * check.
     */
    public static class CheckLocalAllowedAppsConfig implements CheckStrategy {

        @NonNull
        private final Context mContext;
        @NonNull
        private final String mConfigPath;

        public CheckLocalAllowedAppsConfig(@NonNull Context context, @NonNull String configFilePath) {
            mConfigPath = configFilePath;
            mContext = context;
        }

        @SuppressLint("PackageManagerGetSignatures")
        @Override
        public void check(@NonNull String pkg) throws InvalidCertificate, UnknownPackage {
            // Packages whose certificate asset failed to load are absent from this map, so they
            // are rejected as unknown.
            Map<String, X509Certificate> allowedPkgs = parseAllowedApps(mConfigPath);
            if (!allowedPkgs.containsKey(pkg)) {
                throw new UnknownPackage();
            }
            X509Certificate expectedCert = allowedPkgs.get(pkg);
            PackageManager pm = mContext.getPackageManager();

            PackageInfo info;
            try {
                // A package listed in the config but not installed is also reported as unknown.
                info = pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                throw new UnknownPackage();
            }
            // Each signature is decoded into a certificate and compared by equals with the
            // expected one. Any signature that differs or cannot be decoded rejects the package.
            for (Signature signature : info.signatures) {
                try {
                    ByteArrayInputStream bais = new ByteArrayInputStream(signature.toByteArray());
                    CertificateFactory cf = CertificateFactory.getInstance("X509");
                    X509Certificate notDeprecatedCert = (X509Certificate) cf.generateCertificate(bais);
                    if (!notDeprecatedCert.equals(expectedCert)) {
                        throw new InvalidCertificate();
                    }
                } catch (CertificateException e) {
                    LOG.e("Unable to check certificate", e);
                    throw new InvalidCertificate();
                }
            }
        }

        /**
         * Keys are package names and values are asset file names. For example, {"a.b.app":"a.pem"}
         * loads a.pem as the certificate for a.b.app. An unreadable or malformed config yields an
         * empty map, so every package is then unknown; entries read before a mid-loop error are
         * kept.
         */
        private Map<String, X509Certificate> parseAllowedApps(String allowedAppsConfigPath) {
            Map<String, X509Certificate> result = new HashMap<>();
            try {
                String appsInfo = readConfigFromAssets(allowedAppsConfigPath);
                JSONObject appsJson = new JSONObject(appsInfo);
                for (Iterator<String> iter = appsJson.keys(); iter.hasNext(); ) {
                    String pkg = iter.next();
                    X509Certificate cert = readCertificateFromAssets(appsJson.getString(pkg));
                    if (cert != null) {
                        result.put(pkg, cert);
                    }
                }
            } catch (IOException | JSONException e) {
                LOG.e("Unable to parse allowed apps configuration", e);
            }
            return result;
        }

        /**
         * Returns the whole asset as one string with its line breaks removed. An IOException
         * propagates to parseAllowedApps, which logs it.
         */
        private String readConfigFromAssets(String allowedAppsConfigPath) throws IOException {
            final InputStream is;
            String result;
            BufferedReader reader = null;
            try {
                is = mContext.getAssets().open(allowedAppsConfigPath);
                reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                StringBuilder data = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    data.append(line);
                }
                result = data.toString();
            } finally {
                // reader is still null if opening the asset failed, so there is nothing to close.
                if (reader != null)
                    reader.close();
            }
            return result;
        }

        /**
         * Returns null instead of throwing when the asset is missing or is not a valid
         * certificate; parseAllowedApps skips such entries.
         */
        private X509Certificate readCertificateFromAssets(String certificateFileName) {
            InputStream is = null;
            X509Certificate certificate = null;
            try {
                is = mContext.getAssets().open(certificateFileName);
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                certificate = (X509Certificate) cf.generateCertificate(is);
            } catch (CertificateException | IOException e) {
                LOG.e("Unable to read certificate", e);
            } finally {
                // The stream is closed whether or not parsing succeeded, and a failure to close is
                // only logged.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        LOG.e("Unable to close certificate stream", e);
                    }
                }
            }
            return certificate;
        }
    }

    /**
     * Thrown when a signature or fingerprint does not match, and also when a check cannot be
     * completed at all.
     */
    public static class InvalidCertificate extends Exception {
    }

    /**
     * Thrown when a package is not in the allowed set, is not installed, or, for the server check,
     * when the request returns a status other than OK.
     */
    public static class UnknownPackage extends Exception {
    }

    /**
     * Thrown only by the server-based strategy, when the client check answers false.
     */
    public static class NotInternalClient extends Exception{}
}
