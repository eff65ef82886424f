/*
 * Room database of task and wakelock log rows, held as a lazily opened singleton. Static helpers
 * summarise the wakelock rows into active-time totals, an HTML timeline and report files.
 * openDatabase must run before any helper that calls getInstance, because getInstance returns the
 * field as it is. A static enabled flag gates the totals, timeline, report and task-logging
 * helpers; when it is false they return null, empty output or nothing. sendActiveTimeReport writes
 * three files into the report cache directory and attaches their paths to an analytics event.
 */
package ru.pelraro.cloud.utils.logstodb;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.models.treedb.SystemFileProvider;

import team.vk.cloud.core.utils.HexUtils;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public abstract class DBL extends RoomDatabase {

    private static volatile DBL instance;
    private static boolean enabled;

    public abstract TaskLogDao getTaskDao();
    public abstract WeakLogDao getWeakDao();
    public abstract TimeDao getTimeDao();

    /**
     * Pairs a wakelock tag with the time of its start row; activeTasks stores these under the tag
     * concatenated with lockId.
     */
    private static class TaskStart {
        String taskName;
        long startTime;

        public TaskStart(final String taskName, final long startTime) {
            this.taskName = taskName;
            this.startTime = startTime;
        }
    }

    /**
     * Both totals are in the same milliseconds as the row times.
     */
    public static class ActiveTimeTotals {
        public long totalLogTime;
        public long totalActiveTime;
    }
    /**
     * Walks wakelock rows in getAll order. A type 1 row registers tag+lockId and opens an active
     * span if none is open. A type 0 row removes that key and closes the span once no key remains.
     * Rows of any other type only move the log end. Example: A starts at 1000, B at 1500, A stops
     * at 2000 and B stops at 3000, giving one 2000 ms span and a log time of 2000. The first and
     * last row times bound the log, so rows must come back in time order.
     */
    public static ActiveTimeTotals getTotals() {
        if(!enabled) {
            return null;
        }
        Map<String, TaskStart> activeTasks = new HashMap<>();
        Long activeStart=null;
        Long startTime=null;
        Long endTime=null;
        Long totalTime=0L;
        for(WakelockEntity w : DBL.getInstance().getWeakDao().getAll()) {
            if(startTime==null){
                startTime = w.time;
            }
            endTime = w.time;
            switch (w.type) {
                // task started
                case 1 : {
                    activeTasks.put(w.tag+w.lockId, new TaskStart(w.tag, w.time));
                    if(activeStart==null) {
                        activeStart=w.time;
                    }
                    break;
                }
                // task stopped
                case 0 : {
                    TaskStart ts = activeTasks.get(w.tag+w.lockId);
                    activeTasks.remove(w.tag+w.lockId);
                    if(activeTasks.size()==0){
                        totalTime += (w.time - activeStart);
                        activeStart=null;
                    }
                    break;
                }

            }
        }
        // A span still open at the last row is counted up to that row's time.
        if(activeStart!=null) {
            totalTime+=(endTime-activeStart);
        }
        ActiveTimeTotals res = new ActiveTimeTotals();
        res.totalLogTime = endTime - startTime;
        res.totalActiveTime = totalTime;
        return res;
    }

    /**
     * Not gated by enabled; one cutoff in epoch milliseconds goes to all three DAOs.
     */
    public static void purgeOldLogs(){
        Calendar beforeThreeWeekAgo = Calendar.getInstance();
        // Keep only the last three days
        beforeThreeWeekAgo.add(Calendar.DAY_OF_MONTH, -3);
        DBL.getInstance().getTaskDao().deleteOlderThan(beforeThreeWeekAgo.getTimeInMillis());
        DBL.getInstance().getTimeDao().deleteOlderThan(beforeThreeWeekAgo.getTimeInMillis());
        DBL.getInstance().getWeakDao().deleteOlderThan(beforeThreeWeekAgo.getTimeInMillis());
    }

    /**
     * Returns "null" for a missing time and, after logging a formatting failure, returns it as
     * text, so one bad value does not abort the HTML report.
     */
    private static String formatTime(Long time, DateFormat format) {
        if(time == null) {
            return "null";
        }
        try {
            return format.format(time);
        } catch(Exception e) {
            CloudLoggerForJ.cLogT("DBL", () -> e.toString());
            return "exception " + e;
        }
    }

    /**
     * Replays the same walk as getTotals but emits rows for a Google Charts timeline. Each stop
     * row yields a bar for its tag, and each time no lock remains open it adds a "Total active"
     * bar for the span just closed.
     */
    public static String buildTimelineHtml() {
        if(!enabled) {
            return "";
        }
        Map<String, TaskStart> activeTasks = new HashMap<>();
        List<WakelockEntity> rows = DBL.getInstance().getWeakDao().getAll();
        StringBuilder res = new StringBuilder();
        res  .append("<html>\n  <head>\n    <script type=\"text/javascript\" src=\"https://www.gstatic.com/charts/loader.js\"></script>\n    <script type=\"text/javascript\">\n      google.charts.load('current', {'packages':['timeline']});\n      google.charts.setOnLoadCallback(drawChart);\n      function drawChart() {\n        var container = document.getElementById('timeline');\n        var chart = new google.visualization.Timeline(container);\n        var dataTable = new google.visualization.DataTable();\n\n        dataTable.addColumn({ type: 'string', id: 'WakeLocker' });\n        dataTable.addColumn({ type: 'date', id: 'Start' });\n        dataTable.addColumn({ type: 'date', id: 'End' });\n        dataTable.addRows([");
        int rowNum = 0;
        Long startTime=null;
        Long endTime=null;
        Long activeStart=null;
        Long totalTime=0L;
        final SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss:SSS");
        for(WakelockEntity w : rows) {
            if(startTime==null){
                startTime = w.time;
            }
            endTime = w.time;
            switch (w.type) {
                // task started
                case 1 : {
                    activeTasks.put(w.tag+w.lockId, new TaskStart(w.tag, w.time));
                    if(activeStart==null) {
                        activeStart=w.time;
                    }
                    break;
                }
                // task stopped
                case 0 : {
                    TaskStart ts = activeTasks.get(w.tag+w.lockId);
                    // Separators begin with a newline because each row is followed by a JavaScript
                    // line comment, which would swallow a comma placed on the same line.
                    if(rowNum > 0) {
                        res.append("\n,");
                    }
                    // A stop with no matching start is drawn from the first row's time.
                    long start = ts!=null ? ts.startTime : startTime;
                    res.append(String.format(" [ '%s', new Date(%s), new Date(%s) ]", w.tag, start, w.time));
                    res.append("// start time ").append(formatter.format(start)).append("  end time ").append(formatter.format(w.time));
                    rowNum++;
                    activeTasks.remove(w.tag+w.lockId);
                    if(activeTasks.size()==0){
                        if(rowNum > 0) {
                            res.append("\n,");
                        }
                        res.append(String.format(" [ '%s', new Date(%s), new Date(%s) ]", "Total active", activeStart, w.time));
                        res.append("// start time ").append(formatTime(activeStart, formatter)).append("  end time ").append(formatTime(w.time, formatter));
                        totalTime += (w.time - activeStart);
                        activeStart=null;
                        rowNum++;
                    }
                    break;
                }

            }
        }
        // Locks that were never stopped are drawn up to the last row's time.
        for(TaskStart ts : activeTasks.values()) {
            if(rowNum > 0) {
                res.append("\n,");
            }
            res.append(String.format(" [ '%s', new Date(%s), new Date(%s) ]", ts.taskName, ts.startTime, endTime));
            res.append("// start time ").append(formatter.format(ts.startTime)).append("  end time ").append(formatter.format(endTime));
        }
        if(activeStart!=null) {
            res.append(String.format("\n, [ '%s', new Date(%s), new Date(%s) ]", "Total active", activeStart, endTime));
            totalTime+=(endTime-activeStart);
        }
        res .append("\n]);\n\n        chart.draw(dataTable, {width: 4200});\n      }\n    </script>\n  <style>\n    #chart_wrapper {\n       overflow-x: scroll;\n       overflow-y: hidden;\n       width: 100vw;\n       border: 15px;\n    }\n   \n  </style>\n  </head>\n  <body>\n    <div id=\"chart_wrapper\">\n       <div id=\"timeline\" style=\"height: 700px;\"></div>\n    </div>\n");

        res.append("<BR>").append("Total log time: ").append(formatDuration(endTime - startTime)).append(" seconds");
        // Integer percentage of log time: 2000 ms active out of 4000 ms logged gives 50.
        res.append("<BR>").append("Total active time: ").append(formatDuration(totalTime)).append(" seconds").append(" or ").append((long)(totalTime*100/(endTime - startTime))).append("%");
        res.append("  </body>\n</html>");
        return res.toString();
    }

    public static DBL getInstance() {
        return instance;
    }

    public static void initLogger(Context applicationContext) {
        DBL.openDatabase(applicationContext);
    }

    /**
     * Double-checked locking on the volatile field lets only the first caller build the database.
     * fallbackToDestructiveMigration makes Room drop and recreate energy_logs.db when the schema
     * version changes without a migration.
     */
    public static void openDatabase(Context applicationContext) {
        if (instance == null) {
            synchronized (DBL.class) {
                if (instance == null) {
                    Context context = applicationContext;
                    instance = Room.databaseBuilder(context.getApplicationContext(), DBL.class, "energy_logs.db")
                                .fallbackToDestructiveMigration()
                                .build();
                }
            }
        }
    }

    /**
     * Splits milliseconds into hours, minutes, seconds and a remainder, leaving out leading zero
     * units; the millisecond part is not zero-padded. Example: 3723004 gives "1:02:03:4", and 250
     * gives "00:250".
     */
    private static String formatDuration(long ms) {
        long hours = ms / (3600_000);
        long mins = (ms % 3600_000) / (60_000);
        long s = (ms % 60_000) / (1_000);
        long ms1 = (ms % 1_000);
        String res="";
        if(hours > 0) {
            res += String.valueOf(hours) + String.format(":%02d", mins) + String.format(":%02d", s) + String.format(":%d", ms1);
        } else if(mins > 0) {
            res += String.valueOf(mins) + String.format(":%02d", s) + String.format(":%d", ms1);
        } else if(s > 0) {
            res += String.valueOf(s) + String.format(":%d", ms1);
        } else {
            res += String.format("00:%d", ms1);
        }
        return  res;
    }
    
    /**
     * Each report is written in its own try, so a failed writer leaves its path null while the
     * other paths are still attached. The analytics call is wrapped as well, so its failure is
     * only logged.
     */
    public static void sendActiveTimeReport(Context context) {
        if(!enabled) {
            return;
        }
        String weakReportPath = null;
        try {
            weakReportPath = writeWeakReport(SystemFileProvider.getReportCacheDir(context));
        } catch (IOException e) {
            CloudLoggerForJ.cLogT("DBL", () -> e.toString());
        }
        String htmlLogPath = null;
        try {
            htmlLogPath = writeWeakReportHtml(SystemFileProvider.getReportCacheDir(context));
        } catch (IOException e) {
            CloudLoggerForJ.cLogT("DBL", () -> e.toString());
        }
        String tasksReportPath = null;
        try {
            tasksReportPath = writeTasksReport(SystemFileProvider.getReportCacheDir(context));
        } catch (IOException e) {
            CloudLoggerForJ.cLogT("DBL", () -> e.toString());
        }
        try {
            Analytics.getInstance().publishStackTraceEvent("AutoActiveTimeIsTooLongNew", "Active time is too long", "Active time is too long", new String[]{weakReportPath, htmlLogPath, tasksReportPath});
        } catch(Exception e) {
            CloudLoggerForJ.cLogT("DBL", () -> e.toString());
        }
    }
    /**
     * Stores one TaskLog stamped with the current wall-clock time, with action "started" and
     * longInfo prefixed by "Task started "; logTaskStop mirrors it with "stopped".
     */
    public static void logTaskStart(String Tag, String name, int hashcode, String longInfo, String threadName) {
        if(!enabled) {
            return;
        }
        DBL.getInstance().getTaskDao().insert(new TaskLog(Tag, name, hashcode, System.currentTimeMillis(),  "started", threadName, "Task started " + longInfo));
    }

    public static void logTaskStop(String Tag, String name, int hashcode, String longInfo, String threadName) {
        if(!enabled) {
            return;
        }
        DBL.getInstance().getTaskDao().insert(new TaskLog(Tag, name, hashcode, System.currentTimeMillis(),  "stopped", threadName, "Task stopped " + longInfo));
    }

    /**
     * Writes one comma-separated line per TaskLog: epoch time, formatted time, hash as hex, then
     * name, parameters, action, queue and message. The timestamped name gives each call its own
     * file unless two calls fall in the same millisecond. A missing directory throws
     * IllegalArgumentException before any file is opened.
     */
    private static String writeTasksReport(String cacheDir) throws IOException {
        File parent_dir = new File(cacheDir);
        if (!parent_dir.exists()) {
            throw new IllegalArgumentException("Parent folder is not exists!!!");
        }
        SimpleDateFormat format = new SimpleDateFormat("dd-MM_yyyy_HH-mm-ss-SSS", Locale.getDefault());
        String fileName = "TasksReport" + format.format(Calendar.getInstance().getTime()) + ".log";
        File logfile = new File(cacheDir, fileName);
        Writer output = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(logfile)));
        try {
            for (TaskLog t : DBL.getInstance().getTaskDao().getAll()) {
                output.write(String.format(Locale.getDefault(), "%d, %s, %s, %s, %s, %s, %s, %s\n", t.time, format.format(t.time), HexUtils.intToHex(t.hashCode), t.taskName, t.parameters, t.action, t.queueName, t.message));
            }
            output.flush();
        } finally {
            // Closing in finally releases the file even when a write fails.
            output.close();
        }
        final long length = logfile.length();
        return logfile.getAbsolutePath();
    }

    /**
     * Same layout as writeTasksReport, for wakelock rows: epoch time, formatted time, lockId as
     * hex, type, tag and info.
     */
    private static String writeWeakReport(String cacheDir) throws IOException {
        File parent_dir = new File(cacheDir);
        if (!parent_dir.exists()) {
            throw new IllegalArgumentException("Parent folder is not exists!!!");
        }
        SimpleDateFormat format = new SimpleDateFormat("dd-MM_yyyy_HH-mm-ss-SSS", Locale.getDefault());
        String fileName = "WeakReport" + format.format(Calendar.getInstance().getTime()) + ".log";
        File logfile = new File(cacheDir, fileName);
        Writer output = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(logfile)));
        try {
            for (WakelockEntity t : DBL.getInstance().getWeakDao().getAll()) {
                output.write(String.format(Locale.getDefault(), "%d, %s, %s, %s, %s, %s\n", t.time, format.format(t.time), HexUtils.intToHex(t.lockId), t.type, t.tag, t.info));
            }
            output.flush();
        } finally {
            output.close();
        }
        final long length = logfile.length();
        return logfile.getAbsolutePath();
    }

    /**
     * Writes the buildTimelineHtml output. There is no directory check here, so a missing
     * directory surfaces as an IOException from FileOutputStream.
     */
    private static String writeWeakReportHtml(String cacheDir) throws IOException {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM_yyyy_HH:mm:ss:SSS");
        String fileName = "WeakReport" + format.format(Calendar.getInstance().getTime()) + ".html";
        File reportFile = new File(cacheDir, fileName);
        Writer output = new OutputStreamWriter(new BufferedOutputStream(new FileOutputStream(reportFile)));
        try {
            output.write(buildTimelineHtml());
            output.flush();
        } finally {
            output.close();
        }
        return reportFile.getAbsolutePath();
    }
}
