/*
 * Builds a plain-text diagnostic report and hands it to an email app with the zipped log files
 * attached. The report covers the account, the app build and signatures, the device, the network,
 * storage, camera-upload settings, both upload queues and purchases. The static entry points turn
 * an optional exception into a footer and pick a recipient. They then take their dependencies from
 * a Hilt entry point on the application context and start a ReportSendTask. The task gathers the
 * text in doInBackground, off the main thread. onPostExecute, on the main thread, joins header,
 * body and footer, publishes an analytics event and opens an email chooser, falling back to a
 * plain mailto intent. Most sections catch their own exceptions, so one failing source writes an
 * error line or a log entry instead of losing the whole report.
 */
package ru.pelraro.cloud.utils.reportsender;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import session.util.StackTraceFormatter;

import access.SourceAccessGate;

import dagger.hilt.EntryPoints;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.beta.BetaInfoHelper;
import ru.pelraro.cloud.billing.domains.CloudPurchase;
import ru.pelraro.cloud.billing.interactor.BillingInteractorFactory;
import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB;
import ru.pelraro.cloud.data.providers.CloudFileProvider;
import ru.pelraro.cloud.data.providers.FileProviderX;
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository;
import ru.pelraro.cloud.library.extensions.jsonobject.JsonObjectKt;
import ru.pelraro.cloud.net.exceptions.NetworkException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.pushes.token.domain.PushTokenStorage;
import ru.pelraro.cloud.service.network.workertasks.storage.upload.UploadEntity;
import ru.pelraro.cloud.utils.AndroidIdProviders;
import ru.pelraro.cloud.utils.FileLogger;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.HashUtils;
import ru.pelraro.cloud.utils.LogArchiverKt;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.powersaver.api.IOptimizationFeatureApi;
import ru.pelraro.cloud.utils.powersaver.api.OptimizationFeatureInjector;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

@SuppressWarnings("ALL")
public class ReportSender
{

    /**
     * Only static members are used; the class is never instantiated.
     */
    private ReportSender()
    {
    }

    /**
     * doInBackground fills only body; category keeps its default null when it is passed to
     * publishStackTraceEvent.
     */
    private static class ReportBody {
        String category;
        String body;
    }

    @SuppressWarnings("WeakerAccess")
    static class ReportSendTask extends AsyncTask<Object, Object, ReportBody> {
        private final Context context;
        private final String recipient;
        private final String subject;
        private final String header;
        private final String footer;
        /**
         * Called in doInBackground, so the beta state is read when the report is built, not when
         * the task is created.
         */
        private final BetaBlockingCheck betaBlockingCheck;
        /**
         * Captured by sendReportEmail on the calling thread when the task is created.
         */
        private final String pushId;
        private final AutoUploadSettingsRepository autoUploadSettings;
        private final SourceAccessGate featureToggles;

        @SuppressWarnings("WeakerAccess")
        ReportSendTask(final Context context, final String recipient, final String subject, final String header, String footer, BetaBlockingCheck betaBlockingCheck, String pushId, AutoUploadSettingsRepository autoUploadSettings, final SourceAccessGate featureToggles) {
            // The application context keeps the task from holding an activity it may outlive.
            // Because this context is not an Activity, startActivity in onPostExecute needs
            // FLAG_ACTIVITY_NEW_TASK.
            this.context = context.getApplicationContext();
            this.recipient = recipient;
            this.subject = subject;
            this.header = header;
            this.footer = footer;

            this.betaBlockingCheck = betaBlockingCheck;
            this.pushId = pushId;
            this.autoUploadSettings = autoUploadSettings;
            this.featureToggles = featureToggles;
        }

        /**
         * Type 1 gets the camera-upload heading and any other type the generic one; the task list
         * sits between two separator lines. toFuture().get() blocks until the database query and
         * formatting finish, so this must run off the main thread. An exception thrown inside
         * getUploadTasksInfo surfaces as an ExecutionException, which the caller in doInBackground
         * catches.
         */
        private String getQueueTaskInfo(int type) throws ExecutionException, InterruptedException {
            String info = "";
            String tag = type == 1 ? "Cameraupload queue" : "Generic queue";
            info += tag+"\n=================================================================================================\n";
            info += PerUserCloudDB.getInstance(context).getUploadingDao().getSingleByType(type)
                    .map(this::getUploadTasksInfo).toFuture().get();
            info += "\n=================================================================================================";
            return info;
        }

        /**
         * Sorts the given list in place, then writes one pipe-separated line per task: index,
         * name, state, parent folder, local name, modified date, size, MIME type, uploading type,
         * queue time and completion time. Index numbering starts at 0.
         */
        private String getUploadTasksInfo(List<UploadEntity> list) throws Exception {
            StringBuilder queueReport = new StringBuilder();
            // The listing order is the one defined by UploadTaskComparator.
            Collections.sort(list, new UploadTaskComparator(this));
            int i = 0;
            for (UploadEntity task : list) {
                queueReport.append(i++).append(". ");
                queueReport.append(task.getName()).append(" | ");
                queueReport.append(task.getFileState().describe()).append(" | ");
                queueReport.append(task.getParentFolder()).append(" | ");
                queueReport.append(task.getLocalFileName()).append(" | ");
                queueReport.append(FileUtils.formatDate(context, new Date(task.getModifiedTime()), 0)).append(" | ");
                queueReport.append(task.getSize()).append(" | ");
                queueReport.append(task.getMimeType()).append(" | ");
                queueReport.append(task.getUploadingType()).append(" | ");
                // Non-positive times print as "0" instead of being formatted as a date.
                queueReport.append(task.getPutInQueueTime() > 0 ? FileUtils.formatDate(context, new Date(task.getPutInQueueTime()), 0) : "0").append(" | ");
                queueReport.append(task.getUploadingCompleteTime() > 0 ? FileUtils.formatDate(context, new Date(task.getUploadingCompleteTime()), 0) : "0");
                queueReport.append("\n");
                // The raw state bytes are read as a Java-serialized object. The report prints its
                // class name and toString(). A Throwable also adds its stack trace and, when
                // present, its cause's trace, and a RequestException adds its JSON.
                if (task.getStateRawData() != null) {
                    ObjectInputStream io = null;
                    try {
                        io = new ObjectInputStream(new ByteArrayInputStream(task.getStateRawData()));
                        Object o = io.readObject();
                        queueReport.append(o.getClass().getCanonicalName());
                        queueReport.append("\n");
                        queueReport.append(o);
                        queueReport.append("\n");
                        if (o instanceof Throwable) {
                            queueReport.append(StackTraceFormatter.INSTANCE.format((Throwable) o));
                            queueReport.append("\n");
                            Throwable cause = ((Throwable) o).getCause();
                            if (cause != null) {
                                queueReport.append("Throwable cause:");
                                queueReport.append("\n");
                                queueReport.append(StackTraceFormatter.INSTANCE.format(cause));
                                queueReport.append("\n");
                            }
                        }

                        if (o instanceof RequestException) {
                            String json = ((RequestException) o).json;
                            queueReport.append("Request JSON: ");
                            queueReport.append("\n");
                            queueReport.append(json);
                            queueReport.append("\n");
                        }
                    } catch (Exception ex) {

                        // A decoding failure is only logged; the task's summary line is already
                        // written.
                        CloudLoggerForJ.cLogT(getClass().getName(), ()->"" +ex.toString());
                    } finally {
                        // The stream is closed whether or not the read succeeded.
                        FileUtils.closeQuietly(io);
                    }
                }
                // Only the first 100 tasks are listed in detail.
                if (i >= 100) {
                    // i is incremented before the check, so the loop stops after the 100th task
                    // (index 99). With 150 tasks this prints "and 50 files more".
                    queueReport.append("\n and ").append(list.size() - i).append(" files more ").append("\n\n");
                    break;
                }
            }
            return queueReport.toString();
        }

        @Override
        protected ReportBody doInBackground(Object... params)
        {
            // subjectBuilder collects the whole report text, which becomes ReportBody.body, not
            // the email subject.
            StringBuilder subjectBuilder = new StringBuilder();
            subjectBuilder.append("ACCOUNT ");
            subjectBuilder.append(Preferences.getInstance().getUserEmail());
            subjectBuilder.append("\n");
            subjectBuilder.append("   biz ");
            subjectBuilder.append(Preferences.getInstance().isPddAccount() ? "YES" : "NO");
            subjectBuilder.append("\n");
            subjectBuilder.append("   paid ");
            // The "paid" line reports whether the feature gate allows the "ReportSender" source.
            subjectBuilder.append(featureToggles.isSourceAllowed("ReportSender") ? "YES" : "NO");
            subjectBuilder.append("\n");
            subjectBuilder.append("   frost ");
            subjectBuilder.append(Preferences.getInstance().isAccountFrozen() ? "YES" : "NO");
            subjectBuilder.append("\n\n");

            // Total and used space are in separate try blocks, so one failure does not remove the
            // other. The label is appended before the value, so if the value throws (for example
            // on a null size) the label stays with no value or newline, and the next label follows
            // on the same line.
            try
            {
                subjectBuilder.append("Space total ");
                subjectBuilder.append(FileUtils.formatBytes(context, Preferences.getInstance().getTotalSpace().longValue()));
                subjectBuilder.append("\n");
            }
            catch(Exception ex)
            {
                CloudLoggerForJ.cLogT(getClass().getName(), ()->"" +ex.toString());
            }

            try
            {
                subjectBuilder.append("Space used ");
                subjectBuilder.append(FileUtils.formatBytes(context, Preferences.getInstance().getUsedSpace().longValue()));
                subjectBuilder.append("\n");
            }
            catch(Exception ex)
            {
                CloudLoggerForJ.cLogT(getClass().getName(), ()->"" +ex.toString());
            }

            subjectBuilder.append("\n\n");
            subjectBuilder.append("Application version ");
            subjectBuilder.append(Preferences.getInstance().getVersionName());
            subjectBuilder.append("     ");
            // Fixed build identifier, followed by "/ Beta" only when the beta check reports
            // blocking.
            subjectBuilder.append("release-5.122.0/be7dc83a");
            subjectBuilder.append(betaBlockingCheck.isBlocking() ? "/ Beta" : "");
            subjectBuilder.append("\n");
            subjectBuilder.append("Package name ");
            subjectBuilder.append(context.getApplicationContext().getPackageName());
            subjectBuilder.append("\n");
            try
            {
                // Each signature is printed twice, as an MD5 hash and then a SHA-1 hash. Any
                // failure replaces the whole block with a "Cannot retrieve signature" line
                // carrying the exception.
                Signature[] sigs = context.getApplicationContext().getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(),
                        PackageManager.GET_SIGNATURES).signatures;
                for (Signature sig : sigs) {
                    String md5 = HashUtils.md5(sig.toByteArray());
                    subjectBuilder.append("Signature " + md5);
                    subjectBuilder.append("\n");
                    String sha = HashUtils.sha1Hex(sig.toByteArray());
                    subjectBuilder.append("Signature " + sha);
                    subjectBuilder.append("\n");
                }
            }
            catch ( Exception ex)
            {
                subjectBuilder.append("Cannot retrieve signature ");
                subjectBuilder.append(ex);
                subjectBuilder.append("\n");
            }
            subjectBuilder.append("Android version ");
            subjectBuilder.append(Build.VERSION.RELEASE);
            subjectBuilder.append("\n\n");

            subjectBuilder.append("BRAND ");
            subjectBuilder.append(Build.BRAND);
            subjectBuilder.append("\n");
            subjectBuilder.append("DEVICE ");
            subjectBuilder.append(Build.DEVICE);
            subjectBuilder.append("\n");
            subjectBuilder.append("DISPLAY ");
            subjectBuilder.append(Build.DISPLAY);
            subjectBuilder.append("\n");
            subjectBuilder.append("HARDWARE ");
            subjectBuilder.append(Build.HARDWARE);
            subjectBuilder.append("\n");
            subjectBuilder.append("ID ");
            subjectBuilder.append(Build.ID);
            subjectBuilder.append("\n");
            subjectBuilder.append("MANUFACTURER ");
            subjectBuilder.append(Build.MANUFACTURER);
            subjectBuilder.append("\n");
            subjectBuilder.append("MODEL ");
            subjectBuilder.append(Build.MODEL);
            subjectBuilder.append("\n");
            subjectBuilder.append("PRODUCT ");
            subjectBuilder.append(Build.PRODUCT);
            subjectBuilder.append("\n");
            // The vendor from remote configuration is printed next to a fixed build-time vendor
            // string so the two can be compared.
            final String vendor = RemoteParams.getInstance().getVendor();
            subjectBuilder.append("VENDOR (Omicron) ");
            subjectBuilder.append(vendor);
            subjectBuilder.append("\n");
            subjectBuilder.append("VENDOR (BuildConfig) ");
            subjectBuilder.append("rustore");
            subjectBuilder.append("\n\n");

            File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            subjectBuilder.append("DIRECTORY_DCIM ");
            subjectBuilder.append(dcimDir.getAbsolutePath());
            subjectBuilder.append("\n\n");


            subjectBuilder.append("aid ");
            subjectBuilder.append(AndroidIdProviders.getAndroidIdProvider(context).getAndroidId());
            subjectBuilder.append("\n");

            subjectBuilder.append("pushid ");
            subjectBuilder.append(pushId);
            subjectBuilder.append("\n\n");

            // The photo and video lines read ON only when both the general state and that media
            // flag are on. For example, general OFF with photos enabled prints "photo is OFF". The
            // folder and Wi-Fi-only lines are printed whatever the state.
            final boolean generalAutoUploadState = autoUploadSettings.getGeneralAutoUploadState();
            subjectBuilder.append("Camera upload General is ");
            subjectBuilder.append(generalAutoUploadState ? "ON" : "OFF");
            subjectBuilder.append("\n");


            subjectBuilder.append("Camera upload photo is ");
            subjectBuilder.append(generalAutoUploadState && autoUploadSettings.isPhotosEnabled() ? "ON" : "OFF");
            subjectBuilder.append("\n");

            subjectBuilder.append("Camera upload photo folder ");
            subjectBuilder.append(autoUploadSettings.getPhotosUploadFolder());
            subjectBuilder.append("\n");

            subjectBuilder.append("Camera upload photo Wi-Fi only ");
            subjectBuilder.append(autoUploadSettings.isPhotosWifiOnly() ? "YES" : "NO");
            subjectBuilder.append("\n");

            subjectBuilder.append("Camera upload video is ");
            subjectBuilder.append(generalAutoUploadState && autoUploadSettings.isVideosEnabled() ? "ON" : "OFF");
            subjectBuilder.append("\n");

            subjectBuilder.append("Camera upload video folder ");
            subjectBuilder.append(autoUploadSettings.getVideosUploadFolder());
            subjectBuilder.append("\n");

            subjectBuilder.append("Camera upload video Wi-Fi only ");
            subjectBuilder.append(autoUploadSettings.isVideosWifiOnly() ? "YES" : "NO");
            subjectBuilder.append("\n");

            subjectBuilder.append("Camera upload migration enabled ");
            // The migration line ignores the general state: it needs only photos enabled and the
            // remote flag.
            final boolean migrationEnabled = autoUploadSettings.isPhotosEnabled() && RemoteParams.getInstance().isGarreRelEnabled();
            subjectBuilder.append(migrationEnabled ? "YES" : "NO");
            subjectBuilder.append("\n");

            subjectBuilder.append("\n");

            subjectBuilder.append("Face detection enabled ");
            subjectBuilder.append(Preferences.getInstance().isFaceRecognitionEnabled() ? "YES" : "NO");
            subjectBuilder.append("\n");

            subjectBuilder.append("\n");

            subjectBuilder.append("GDPR\n");
            // The stored value is appended as is; when the preference is absent, the null default
            // appends the text "null".
            subjectBuilder.append(Preferences.getInstance().getString("4e45be6e-9d16-48db-b248-bf212f016de2", null));

            subjectBuilder.append("\n");
            // The "network " label is written first. With no active network the text is "no
            // network". A type other than Wi-Fi or mobile prints "other " and the numeric type. An
            // exception, such as a missing ConnectivityManager, adds an error line after the
            // label.
            try
            {
                subjectBuilder.append("network ");
                ConnectivityManager cm =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if(activeNetwork == null)
                {
                    subjectBuilder.append("no network");
                }
                else
                {
                    switch (activeNetwork.getType())
                    {
                        case ConnectivityManager.TYPE_WIFI:
                            subjectBuilder.append("wi-fi");
                            break;
                        case ConnectivityManager.TYPE_MOBILE:
                            subjectBuilder.append("mobile");
                            break;
                        default:
                            subjectBuilder.append("other ");
                            subjectBuilder.append(activeNetwork.getType());
                            break;
                    }
                }

                subjectBuilder.append("\n");
            }
            catch (Exception ex)
            {
                subjectBuilder.append("\nCannot retrive network info");
                subjectBuilder.append(ex);
                subjectBuilder.append("\n");
            }


            subjectBuilder.append("\n\n SD Cards\n");
            // One line per storage location: key, absolute path and free bytes. If free space
            // cannot be read, the failure is logged and the line ends after the path.
            final Map<String, File> storageLocations = FileUtils.getAllStorageLocations(context);
            for(String storage : storageLocations.keySet())
            {
                File file = storageLocations.get(storage);
                subjectBuilder.append(storage);
                subjectBuilder.append(" ");
                subjectBuilder.append(file.getAbsolutePath());

                try
                {
                    long freeSpace = FileUtils.getFreeSpace(context, file);
                    subjectBuilder.append(" ");
                    subjectBuilder.append(freeSpace);
                }
                catch(Exception ex)
                {
                    CloudLoggerForJ.cLogT(getClass().getName(), ()->"" +ex.toString());
                }

                subjectBuilder.append("\n");
            }
            try {
                IOptimizationFeatureApi optimizationApi = OptimizationFeatureInjector.INSTANCE.getOptimizationApi();
                subjectBuilder.append("\n Background work is allowed: ");
                // Printed as the negation of isOptimizationEnabled: enabled optimization means
                // background work is reported as not allowed.
                subjectBuilder.append(!optimizationApi.isOptimizationEnabled());
                subjectBuilder.append("\n");
            } catch (Exception ex) {
                CloudLoggerForJ.cLogT(getClass().getName(), ()->"" +ex.toString());
                subjectBuilder.append("\nBackground work generate error: \n");
                subjectBuilder.append(ex);
                subjectBuilder.append("\n");
            }
            // Both queues share one try block. If the camera queue (type 1) fails, nothing from it
            // is appended, the generic queue is skipped and the error line is written instead.
            try {
                subjectBuilder.append("\n");
                subjectBuilder.append(getQueueTaskInfo(1));
                subjectBuilder.append("\n");
                subjectBuilder.append("\n");
                subjectBuilder.append(getQueueTaskInfo(0));
                subjectBuilder.append("\n");

            } catch (Exception ex) {
                CloudLoggerForJ.cLogT(getClass().getName(), ()->"" +ex.toString());
                subjectBuilder.append("\nUpload queues generate error: \n");
                subjectBuilder.append(ex);
                subjectBuilder.append("\n");
            }


            subjectBuilder.append("\n Purchases:");
            try {
                // Blocks until the store returns purchases. Each purchase's original JSON is
                // pretty-printed on its own line, and an empty list prints "empty". On failure the
                // error is appended without a trailing newline.
                List<CloudPurchase> purchaseList = BillingInteractorFactory.INSTANCE.createStorePurchaseInteractor().getPurchasesRX().toFuture().get();
                if (purchaseList.isEmpty()) {
                    subjectBuilder.append("\nempty");
                } else {
                    for (int i = 0 ; i < purchaseList.size(); i++) {
                        subjectBuilder.append("\n");

                        final String prettyJson = JsonObjectKt.prettyPrintJson(purchaseList.get(i).getOriginalJson());

                        subjectBuilder.append(prettyJson);
                    }
                }
                subjectBuilder.append("\n");
            } catch (Exception e) {
                subjectBuilder.append("\n Read purchase error: ");
                subjectBuilder.append(e);
            }

            ReportBody reportBody = new ReportBody();
            reportBody.body = subjectBuilder.toString();
            return reportBody;
        }

        @Override
        protected void onPostExecute(ReportBody reportBody)
        {
            // Header and footer are optional. For example, header "H", body "B" and a null footer
            // give "H\nB\n".
            String bodyBuilder = header != null ? header + "\n" : "";
            bodyBuilder += reportBody.body + "\n";
            if(footer != null) bodyBuilder += footer;
            try
            {
                // An analytics failure is only logged, so the email intent is still sent.
                Analytics.getInstance().publishStackTraceEvent("UserApplicationReport", subject, bodyBuilder, new String[]{reportBody.category});
            }
            catch(Exception ex)
            {
                CloudLoggerForJ.cLogT(getClass().getName(), ()->"" +ex.toString());
            }

            try
            {
                // ACTION_SEND_MULTIPLE matches EXTRA_STREAM being given as a list, even though
                // that list holds a single zip.
                final Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);

                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                emailIntent.putExtra(Intent.EXTRA_TEXT, bodyBuilder);

                File[] logFiles = FileLogger.getLogFiles(context);
                // Logs are attached only when at least one log file exists. They are zipped into a
                // "logs" folder under the public cache directory, which is created if missing.
                if(logFiles.length > 0)
                {
                    File cacheDir = new File(FileProviderX.getPublicCacheDir(context), "logs");
                    if(!cacheDir.exists())
                    {
                        cacheDir.mkdirs();
                    }

                    File logZipFile = LogArchiverKt.zipFiles(logFiles, cacheDir, RemoteParams.getInstance().getLogsZipOption());

                    ArrayList<Uri> files = new ArrayList<>(1);
                    // The authority must match the one the file provider is registered under, or
                    // getUriForFile fails and the mailto fallback below is used.
                    files.add(CloudFileProvider.getUriForFile(
                            context,
                            "ru.pelraro.cloud.file.provider",
                            logZipFile
                    ));

                    emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                }

                // Lets the receiving email app read the attached content URI.
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // The mailto: selector limits the chooser to email apps, while the send intent
                // still carries the text and the attachment.
                emailIntent.setSelector(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));

                Intent chooserIntent = Intent.createChooser(emailIntent, "");
                // Required because context is the application context, not an Activity.
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooserIntent);
            }
            catch(final Exception ex)
            {
                // Fallback: a mailto URI with the recipient, subject and body percent-encoded. It
                // has no attachment, and a second failure is only logged.
                CloudLoggerForJ.cLogT(getClass().getName(), ()->"" +ex.toString());
                try
                {
                    final String uriText = "mailto:" + Uri.encode(recipient) +
                    "?subject=" + Uri.encode(subject) +
                    "&body=" + Uri.encode(bodyBuilder);

                    final Uri uri = Uri.parse(uriText);

                    final Intent backupIntent = new Intent(Intent.ACTION_SENDTO);
                    backupIntent.setData(uri);
                    backupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(backupIntent);
                }
                catch(final Exception ex1)
                {
                    CloudLoggerForJ.cLogT(getClass().getName(), ()->"" +ex1.toString());
                }
            }
        }
    }


    /**
     * Writes the stack trace into an in-memory buffer and decodes it as UTF-8. UTF-8 is always
     * available, although the checked exception still has to be declared.
     */
    public static String getStackTraceText(Throwable throwable) throws UnsupportedEncodingException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        throwable.printStackTrace(new PrintStream(baos));
        return  baos.toString("UTF-8");
    }


    /**
     * Returns toString() followed by the full stack trace, with blank lines around each. If
     * decoding fails, only the toString() part is returned and the failure is logged.
     */
    private static String describeException(Exception exception) {
        String description = "\n\n" + exception.toString() + "\n\n";

        try {
            description += "\n" + getStackTraceText(exception)+"\n\n";
        } catch (UnsupportedEncodingException ignore) {
            CloudLoggerForJ.cLogT(ReportSender.class.getName(), ()->"" +ignore.toString());

        }

        return description;
    }

    /**
     * Passes a null recipient, so the default support address is used.
     */
    public static void sendExceptionReport(Context context, final String subject, final String header, Exception exception) {
        sendReportWithException(context, null, subject, header, exception);
    }

    /**
     * With no exception the footer is null. For a NetworkException, a marker line and a second
     * description of the same exception object are appended. A null or empty recipient falls back
     * to the default support address.
     */
    public static void sendReportWithException(Context context, final String recipient, final String subject, final String header, final Exception exception) {
        String footer = null;

        if (exception != null) {
            footer = describeException(exception);
            if (exception instanceof NetworkException) {
                footer = footer+ "Original exception^\n";
                footer += describeException((NetworkException) exception);
            }
        }

        if (recipient == null || recipient.isEmpty()) {
            sendReportEmail(context, "reports@support.example", subject, header, footer);
        } else {
            sendReportEmail(context, recipient, subject, header, footer);
        }
    }

    /**
     * No exception is involved: the caller's footer is used unchanged, with the default support
     * address.
     */
    public static void sendSupportReport(Context context, final String subject, final String header, final String footer) {
        sendReportEmail(context, "reports@support.example", subject, header, footer);
    }


    public static void sendReportEmail(Context context, final String recipient, final String subject, final String header, String footer)
    {
        // Dependencies come from the application-level entry point, so any Context works here.
        ReportSenderEntryPoint reportSenderDependencies =
                EntryPoints.get(
                        context.getApplicationContext(),
                        ReportSenderEntryPoint.class
                );

        // The beta check is passed as a lambda and evaluated later in the background, while the
        // push token is read now on the calling thread. execute() follows AsyncTask's rules: it
        // must be called on the main thread, and it runs on the default serial executor, behind
        // any other queued AsyncTasks.
        new ReportSendTask(
                context,
                recipient,
                subject,
                header,
                footer,
                () -> reportSenderDependencies.getBetaInfoHelper().isPublicBetaBlocking(),
                reportSenderDependencies.getPushTokenStorage().getPushToken(),
                reportSenderDependencies.autoUploadSettingsRepository(),
                reportSenderDependencies.getFeatureToggles()
        ).execute();
    }

    /**
     * A one-method callback that lets the task query the beta state later without keeping
     * BetaInfoHelper.
     */
    public interface BetaBlockingCheck {
        boolean isBlocking();
    }

    /**
     * Accessors that sendReportEmail reads to build each ReportSendTask.
     */
    interface ReportSenderEntryPoint {
        BetaInfoHelper getBetaInfoHelper();

        PushTokenStorage getPushTokenStorage();

        AutoUploadSettingsRepository autoUploadSettingsRepository();

        SourceAccessGate getFeatureToggles();

    }

}
