/*
 * Writes log lines either through CloudLogger2, when it is enabled, or through a log4j logger that
 * appends to a size-capped rolling file in a logs folder under the app's files directory.
 * Instances are built through create or createWithClasses. The first instance also runs the global
 * log4j configuration, guarded by the static configured flag, and every instance then attaches its
 * own RollingFileAppender to the log4j logger named after the file. On the log4j path each message
 * is prefixed with the current status from the RadarStatusProvider.
 */
package ru.pelraro.cloud.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

import de.mindpipe.android.logging.log4j.LogConfigurator;
import app.radar.RadarStatusProvider;
import ru.pelraro.cloud.reporting.packets.ReportDsl;
import ru.pelraro.cloud.reporting.packets.ReportSeverity;
import vk.team.cloud.logger.facade.CloudLogger2;

/**
 * Implements logging into a file
 */
public final class FileLogger {

    static private Boolean configured = false; //!< one time configuration flag

    RollingFileAppender fileAppender; //!< rolling file logger
    private Logger logger; //!< logger instance

    private Set<Class> allowedClasses; //!< classes passed at creation (null if none)
    private RadarStatusProvider tagSource;
    private String loggerName;


    /**
     * ctor
     * @param context app context used to evaluate path to store logs
     * @param name name of the logger (also a file name where logs are stored)
     * @param debug specify logging level
     * @param allowedClasses classes passed at creation
     */
    private FileLogger(Context context, String name, boolean debug, RadarStatusProvider tagSource, Class[] allowedClasses)
    {
        this.tagSource = tagSource;
        this.loggerName = name;

        // Logs are stored at filesDir/logs/name. mkdirs simply returns false when the folder
        // already exists.
        File logsRootFolder = new File(context.getFilesDir() + File.separator + "logs");
        logsRootFolder.mkdirs();

        LogConfigurator builder = new LogConfigurator();
        builder.setFileName(logsRootFolder + File.separator + loggerName);
        builder.setRootLevel(debug? Level.DEBUG : Level.INFO);
        builder.setMaxBackupSize(5);		// nMaxBackupFileAmount = 5
        ReportDsl.withText("Original loger patern " + builder.getFilePattern(), ReportSeverity.VERBOSE);
        builder.setFilePattern("%d - %m%n");
        ReportDsl.withText("New loger patern " + builder.getFilePattern(), ReportSeverity.VERBOSE);
        // Each file rolls over at 1 MiB (1024 * 1024 bytes), and up to five backups are kept. Both
        // limits are copied onto the hand-built appender below.
        builder.setMaxFileSize(1024 * 1024);
        builder.setLevel("org.apache", Level.ERROR);
        builder.setUseLogCatAppender(debug);
        // The configurator's own file appender is switched off because this class attaches its
        // appender by hand below. Only the logcat appender follows the debug flag.
        builder.setUseFileAppender(false);

        // Initialize once
        synchronized (configured) {
            // configure() runs only for the first FileLogger. Later instances with a different
            // debug flag therefore do not change the root level, logcat use or the org.apache
            // ERROR level.
            if (configured == false) {
                builder.configure();
                configured = true;
            }
        }

        // The layout reuses the "%d - %m%n" pattern set above, which writes the date, the message
        // and a newline.
        PatternLayout layout = new PatternLayout(builder.getFilePattern());

        try {
            // Opening the file can fail. The IOException is rethrown unchecked, so create never
            // returns a half-built logger.
            fileAppender = new RollingFileAppender(layout, builder.getFileName());
        } catch (IOException e) {
            throw new RuntimeException("Exception configuring log system", e);
        }

        fileAppender.setMaxBackupIndex(builder.getMaxBackupSize());
        fileAppender.setMaximumFileSize(builder.getMaxFileSize());
        fileAppender.setImmediateFlush(builder.isImmediateFlush());
        fileAppender.setName(loggerName);

        // log4j returns the same Logger for the same name, so the appender is added to a logger
        // shared by every instance with this name.
        logger = Logger.getLogger(loggerName);

        logger.addAppender(fileAppender);

        logger.debug("================================ New file logger started ================================");

        // Calling createWithClasses with no classes gives an empty array, which is stored as null
        // rather than as an empty set.
        if (allowedClasses.length > 0) {
            this.allowedClasses = new HashSet<>(Arrays.asList(allowedClasses));
        }
        else {
            this.allowedClasses = null;
        }
    }

    public static FileLogger create(Context context, String name, boolean debug, RadarStatusProvider tagSource) {
        // Passes no classes to the varargs overload, so allowedClasses ends up null.
        return createWithClasses(context, name, debug, tagSource);
    }

    public static FileLogger createWithClasses(Context context, String name, boolean debug, RadarStatusProvider tagSource, Class ...allowedClasses) {
        FileLogger logger = new FileLogger(context, name, debug, tagSource, allowedClasses);
        return logger;
    }

    private String getTagPrefix(){
        // tagSource must be non-null when the log4j path is used. The status is wrapped in spaces
        // before the tag.
        return " " + tagSource.getStatus() + " ";
    }

    public static File[] getLogFiles(Context context){
        return CloudLogger2.getLogFiles(context);
    }

    public void logInfo(String tag, String message) {
        // When CloudLogger2 is enabled, the message goes only there, at debug level, and the file
        // appender and status prefix are skipped.
        if (CloudLogger2.isEnabled()) {
            CloudLogger2.INSTANCE.debug(
                    tag,
                    null,
                    false,
                    () -> message
            );
        } else {
            // Example: status S, tag T and message m produce " S T:m", and the layout then adds
            // the date in front.
            logger.info(getTagPrefix() + tag + ":" + message);
        }
    }
}
