package net.taltaro.helper;

import android.os.Build;
import android.util.Log;

import java.text.DateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Has only static members and is never instantiated.
 */
public abstract class DiagnosticLog {

    /**
     * Filled once when the class loads, then copied into every logged entry's table.
     */
    private static final Hashtable deviceInfo = new Hashtable();

    static {//Initialize static references
        populateDeviceInfo();
    }

    private static void populateDeviceInfo() {
        deviceInfo.put("android.version.release", Build.VERSION.RELEASE);
        deviceInfo.put("android.version.incremental", Build.VERSION.INCREMENTAL);
        deviceInfo.put("android.host", Build.HOST);
        deviceInfo.put("android.id", Build.ID);
        deviceInfo.put("android.device", Build.DEVICE);
        deviceInfo.put("android.Model", Build.MODEL);
        deviceInfo.put("android.Display", Build.DISPLAY);
        deviceInfo.put("android.locale", Locale.getDefault().toString());
        deviceInfo.put("android.Board", Build.BOARD);
        deviceInfo.put("android.brand", Build.BRAND);
        deviceInfo.put("android.fingerprint", Build.FINGERPRINT);
        deviceInfo.put("android.product", Build.PRODUCT);
        deviceInfo.put("android.user", Build.USER);
        deviceInfo.put("android.type", Build.TYPE);
        deviceInfo.put("android.tags", Build.TAGS);
        // Build.TIME is in milliseconds. It is formatted once, as a medium date in the default
        // locale.
        deviceInfo.put("android.time", DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(new Date(Build.TIME)));
    }

    /**
     * Logs the given message at the level specified by priority
     *
     * @param priority -
     *            1 error, 2 warning, 3 info, 4 verbose; only priorities up to 1 are logged
     * @param message -
     *            String message to log
     * @param tag -
     *            String : the tag of the log entry
     */
    public synchronized static void log(int priority, String message, String tag) {
        // All methods synchronize on the class, so entries are logged one at a time.
        logDetailed(priority, message, tag, null, new Hashtable());
    }

    /**
     * logDetailed Logs the given message at the level specified by priority
     *
     * @param priority -
     *            1 error, 2 warning, 3 info, 4 verbose; only priorities up to 1 are logged
     * @param message -
     *            String message to log
     * @param tag -
     *            String : the tag of the log entry
     * @param e -
     *            Throwable that we are logging
     * @param debugInfo -
     *            Hashtable that receives the device and memory information
     */
    public synchronized static void logDetailed(int priority, String message, String tag, Throwable e, Hashtable debugInfo) {
        // Only priority 1 or lower passes. Calls with 2 to 4 do nothing, so the warning, info and
        // verbose branches below run only if this bound is raised.
        if (priority <= 1) {
            if (message == null) {
                message = "Message Empty";
            }
            long availableInternalMemory = 0;
            long totalInternalMemory = 0;
            long availableExternalMemory = 0;
            long totalExternalMemory = 0;

           

            // Storage is queried through StatFs for every entry that passes the filter.
            availableInternalMemory = StorageInfo.getInternalAvailableBytes();  
            totalInternalMemory = StorageInfo.getInternalTotalBytes();

            // When nothing is mounted, external values stay 0 here rather than the -1 the getters
            // return.
            if (StorageInfo.isExternalStorageMounted()) {
                availableExternalMemory = StorageInfo.getExternalAvailableBytes();
                totalExternalMemory = StorageInfo.getExternalTotalBytes();
            }
            
            String deviceFingerPrint = Build.MODEL + " " + Build.FINGERPRINT;
            if (deviceFingerPrint == null) {// Impossible.
                deviceFingerPrint = "Unknown";
            }
            

            // The caller's table is filled in place and must be non-null. Device keys overwrite
            // any same-named entries already in it.
            debugInfo.putAll(deviceInfo);
            debugInfo.put("android.availableInternalMemory", Long.toString(availableInternalMemory));
            debugInfo.put("android.totalInternalMemory", Long.toString(totalInternalMemory));
            debugInfo.put("android.availableExternalMemory", Long.toString(availableExternalMemory));
            debugInfo.put("android.totalExternalMemory", Long.toString(totalExternalMemory));

            // Log to Android Log
            if (priority == 1)
                Log.e(tag, message, e);
            else if (priority == 2)
                Log.w(tag, message, e);
            else if (priority == 3)
                Log.i(tag, message, e);
            else if (priority == 4)
                Log.v(tag, message, e);

        }
    }

    /**
     * Logs the given message together with a throwable
     *
     * @param priority
     *          - 1 error, 2 warning, 3 info, 4 verbose
     * @param message
     *          - Description of the error
     * @param stackTrace
     *          - Throwable which provides the stack trace
     * @param category
     *          - the tag of the log entry
     */
    public static synchronized void logWithThrowable(int priority, String message, Throwable stackTrace, String category) {
        logDetailed(priority, message, category, stackTrace, new Hashtable());
    }


    public static synchronized void logException(int priority, Throwable exception, String category) {
        // exception must be non-null. A missing message or cause appears as "null" in the text.
        String describe = exception.getMessage() + " " + exception.getCause();
        logDetailed(priority, describe, category, exception, new Hashtable());
    }

}
