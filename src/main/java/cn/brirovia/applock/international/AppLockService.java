/*
 * Runs in the background and puts the password screen, StartActivity, over apps that are on the
 * lock list. onCreate loads the lock list and the home-screen packages, then starts two threads
 * that run until onDestroy clears their flags. MonitorThread polls ActivityManager every 100 ms
 * for the foreground package. LogcatThread reads activity events from a logcat process. Both paths
 * decide through launchLockFor, which starts the lock screen only for packages in lockedApps.
 * Whether a package is exempt depends on state kept in MyApplication: the allowed package, the
 * unlocked flag and the last unlocked package, which StartActivity sets after a correct password.
 */
package cn.brirovia.applock.international;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.IBinder;

import cn.brirovia.securitymanager.MyApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Service that watches the foreground app and shows the lock screen for
 * locked apps.
 */
public class AppLockService extends Service {

    /**
     * Loop condition for both MonitorThread and LogcatThread's outer loop; only onDestroy sets it
     * false.
     */
    private boolean running = true;
    private LogcatThread logcatThread;
    private MonitorThread monitorThread;

    /**
     * Packages that answer the HOME intent, collected once in initState; whenever one of them is
     * seen in front it becomes the allowed package.
     */
    private List<String> launcherPackages;
    /**
     * When false, MonitorThread blocks on monitorLock at the top of its loop until another thread
     * calls notify on that object.
     */
    boolean monitorEnabled = true;
    Object monitorLock = new Object();

    private LockManager lockRepository;
    /**
     * Cached by buildLockIntent and reused on every call; only its nowPackage extra changes.
     */
    private Intent lockIntent;

    private String ownPackage;
    /**
     * Condition of LogcatThread's inner read loop, cleared in onDestroy; it is checked only after
     * readLine has returned a line.
     */
    private boolean readerActive = true;
    /**
     * Set while launchLockFor is scanning, so that a call arriving from the other thread at the
     * same time returns without launching a second lock screen.
     */
    private boolean checking = false;

    int sdkVersion;

    /**
     * LogcatThread runs this command to read only the events buffer, filtered to the listed
     * activity-manager tags; the package name is parsed out of each line it prints.
     */
    final String watchCommand = "logcat -b events -s am_restart_activity am_resume_activity am_create_activity am_pause_activity am_stop_activity am_destory_activity";

    /**
     * LogcatThread runs this before the watch command so that events logged before the service
     * started are not read and acted on.
     */
    final String clearCommand = "logcat -c -b events";

    /**
     * Static snapshot of the locked packages taken from LockManager; loadLockedApps replaces the
     * whole reference, and launchLockFor scans it by package name.
     */
    public static ArrayList<PackageEntry> lockedApps;

    /**
     * Maps a package to the time in milliseconds at which it was last paused, stopped or destroyed
     * while it was the last unlocked package; the delay-lock check in LogcatThread reads it. It is
     * static, so all instances share it.
     */
    private static Map<String, Long> lastSeenTimes = new Hashtable<String, Long>();
    private SharedPreferences prefs;
    private MyApplication app;

    /**
     * Takes the top activity of the most recent task and, if LockManager reports its package as
     * locked, starts StartActivity in a new task with that package in the "nowPackage" extra.
     * Unlike buildLockIntent, it builds a fresh intent each time and does not set
     * FLAG_ACTIVITY_NO_HISTORY.
     */
    public void showLockScreenIfNeeded() {

        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(2);
        ComponentName topActivity = taskInfo.get(0).topActivity;
        String nowPackage = topActivity.getPackageName();

        if (lockRepository.isLocked(nowPackage)) {
            Intent intent = new Intent(AppLockService.this, StartActivity.class);
            intent.putExtra("name", AppLockService.class.toString());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("nowPackage", nowPackage);
            startActivity(intent);
        }

    }

    /**
     * Casts and caches the application object on first use; both worker threads reach the shared
     * unlock state through it.
     */
    private MyApplication getApp() {
        if (app == null) {
            app = (MyApplication) getApplication();
        }
        return app;
    }

    /*
     * reload the list of locked apps
     */
    public void loadLockedApps() {
        // Holding the service monitor orders this reference swap with the checking flag, which is
        // guarded by the same lock.
        synchronized (this) {
            lockedApps = lockRepository.getLocks();
        }
    }

    public void setChecking(boolean isChecking) {
        synchronized (this) {
            this.checking = isChecking;
        }
    }

    public boolean isChecking() {
        synchronized (this) {
            return checking;
        }
    }

    /**
     * The check and the set of checking happen in one synchronized block, so only one caller gets
     * past it; a second caller returns at once and does not lock. Calling isChecking and
     * setChecking inside the block is allowed because Java monitors are reentrant. The scan then
     * stops at the first entry with the same package name: with lockedApps [a, b] and "b", the
     * second iteration starts the lock intent once. Afterwards checking is cleared so that later
     * calls can run.
     */
    public void launchLockFor(String packageName) {

        synchronized (this) {
            if (isChecking()) {
                return;
            }
            setChecking(true);
        }

        for (int i = 0; i < lockedApps.size(); i++) {

            if (packageName.equals(lockedApps.get(i).getPackageName())) {
                Intent intent = buildLockIntent(packageName);
                startActivity(intent);
                break;
            }
        }

        synchronized (this) {
            setChecking(false);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

        // Loading the class here, on the main thread, makes its static set-up run on this thread
        // rather than on whichever thread first uses it; any failure is ignored.
        try {
            // load AsyncTask early on the main thread
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
            // ignored
        }
        super.onCreate();

        // Mode 0 is private. Each time the service is created, "closelock" is reset to false in
        // the "applock" file, the same key LockCommandService writes; commit writes it
        // synchronously.
        prefs = getSharedPreferences("applock", 0);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("closelock", false);
        editor.commit();

        // The receiver object already exists from field initialisation; it is registered here and
        // unregistered in onDestroy.
        registerScreenReceiver();

        // initial state
        initState();

        // The LogcatThread constructor runs on this thread: it waits for the buffer-clear process
        // to finish and then starts the watch process, so onCreate blocks until the clear is done.
        logcatThread = new LogcatThread();
        logcatThread.start();

        monitorThread = new MonitorThread();
        monitorThread.start();

    }

    /**
     * Fills the fields the worker threads depend on: the SDK level, the LockManager instance, the
     * lock snapshot, this app's own package name and the home packages.
     */
    private void initState() {
        sdkVersion = Build.VERSION.SDK_INT;
        lockRepository = LockManager.getInstance(this);
        loadLockedApps();
        ownPackage = this.getPackageName();
        launcherPackages = getLauncherPackages();
    }

    /**
     * Given the service so that it can call back into it when the screen turns on or off.
     */
    private BroadcastReceiver screenReceiver = new ScreenReceiver(this);

    /**
     * Adds one entry for each activity that resolves ACTION_MAIN with CATEGORY_HOME, so a package
     * with two home activities appears twice; the membership checks that use the list are not
     * affected by this.
     */
    private List<String> getLauncherPackages() {
        List<String> home = new ArrayList<String>();
        PackageManager pm = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> homelist = pm.queryIntentActivities(intent, 0);
        for (int i = 0; i < homelist.size(); i++) {
            home.add(homelist.get(i).activityInfo.packageName);
        }
        return home;
    }

    /**
     * Intents are started from a Service context, so FLAG_ACTIVITY_NEW_TASK is needed.
     * FLAG_ACTIVITY_NO_HISTORY keeps the lock screen out of the back stack once the user leaves
     * it. Because the same object is returned every time, a caller always sees the package from
     * the latest call.
     */
    public Intent buildLockIntent(String packageName) {
        if (lockIntent == null) {
            lockIntent = new Intent(this, StartActivity.class);
            lockIntent.putExtra("name", AppLockService.class.toString());
            lockIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);

        }
        lockIntent.putExtra("nowPackage", packageName);
        return lockIntent;
    }

    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        // The receiver hears only screen-on and screen-off broadcasts.
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Service#onDestroy()
     */
    @Override
    public void onDestroy() {
        // Clearing the two flags lets each thread leave its loop the next time it checks them; the
        // MonitorThread loop finishes its current pass and sleep first.
        super.onDestroy();
        unregisterReceiver(screenReceiver);
        readerActive = false;
        running = false;
    }

    /**
     * Polling path: each pass finds the foreground package, marks home packages as allowed and
     * sends any other package to launchLockFor unless it is the allowed package and already
     * unlocked.
     */
    private class MonitorThread extends Thread {

        @Override
        public void run() {
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            while (running) {
                if (!monitorEnabled) {
                    synchronized (monitorLock) {
                        try {
                            monitorLock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                String packageName = null;

                // API 20 and up: use the foreground process
                if (Build.VERSION.SDK_INT > 19) {
                    // On API 20 and up, the first process with IMPORTANCE_FOREGROUND is taken and
                    // the first package in its pkgList is used. If no process qualifies,
                    // packageName stays null and this pass does nothing.
                    List<RunningAppProcessInfo> processes = activityManager
                            .getRunningAppProcesses();

                    for (RunningAppProcessInfo process : processes) {
                        if (process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            packageName = process.pkgList[0];
                            break;
                        }
                    }

                } else {
                    // On API 19 and below, the top activity of the most recent task gives the
                    // package.
                    List<RunningTaskInfo> task = activityManager.getRunningTasks(1);
                    ComponentName componentInfo = task.get(0).topActivity;
                    packageName = componentInfo.getPackageName();
                }
                if (packageName != null) {
                    // Any package that resolves as a home screen becomes the allowed package, so
                    // going back to the launcher moves the allowance off the last unlocked app.
                    Iterator<String> iterator = launcherPackages.iterator();
                    while (iterator.hasNext()) {
                        String home = iterator.next();
                        if (packageName.equals(home)) {
                            getApp().setAllowedPackage(packageName);
                        }
                    }

                    // These two launcher package names are always made the allowed package and
                    // never cause a lock, even if they are not in launcherPackages.
                    if (packageName.equals("com.android.launcher")
                            || packageName.equals("com.android.launcher2")) {
                        getApp().setAllowedPackage(packageName);
                    } else {

                        // This reduces to: lock unless the package is the allowed one and the app
                        // is unlocked. With allowed "x" and unlocked true, "x" in front is
                        // skipped, while "y" in front calls launchLockFor("y"), which opens the
                        // lock screen only if "y" is in lockedApps.
                        if (!packageName.equals(getApp().getAllowedPackage())
                                || (packageName.equals(getApp().getAllowedPackage()) && !getApp()
                                        .isUnlocked())) {
                            launchLockFor(packageName);
                        }
                    }
                }
                try {
                    // A 100 ms pause between passes gives about ten polls a second.
                    Thread.sleep(100);// prevent CPU busy
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Watches activity manager events in the logcat event buffer
    private class LogcatThread extends Thread {

        /**
         * Stays null if starting either logcat command fails; getInputStream in run then throws a
         * NullPointerException, and the RuntimeException handler returns without rethrowing.
         */
        private Process logcatProcess = null;

        public LogcatThread() {

            try {
                // clear the event buffer first
                Process clearProcess = Runtime.getRuntime().exec(clearCommand);
                // Waiting here makes the clear finish before the watch process starts, so the
                // watch sees only new events.
                clearProcess.waitFor();
                clearProcess.destroy();
                logcatProcess = Runtime.getRuntime().exec(watchCommand);
            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void run() {

            // Each pass of this outer loop wraps the same process stream in a new reader; a pass
            // ends when readLine returns null, when readerActive is false or when an IOException
            // occurs.
            try {
                while (running) {
                    BufferedReader reader = null;

                    try {
                        // Read buffer of 1024 characters.
                        reader = new BufferedReader(new InputStreamReader(logcatProcess.getInputStream()),
                                1024);

                        String line = null;
                        // Holds the last parsed package across lines read by this reader; the
                        // delay-lock branch reuses it.
                        String foregroundPackage = "";
                        while ((line = reader.readLine()) != null && readerActive) {
                            // is new Activity go to top and foreground

                            if (line.contains("am_resume_activity")
                                    || line.contains("am_restart_activity")
                                    || line.contains("am_create_activity")) {

                                // new activity start push into stack
                                try {
                                    // Takes the text before the last "/" and keeps what follows
                                    // the last "," inside it. For "x,42,com.example.app/.Main" the
                                    // prefix is "x,42,com.example.app", which gives
                                    // "com.example.app". A line with no "/" makes lastIndexOf
                                    // return -1, so substring throws and the handler below runs.
                                    foregroundPackage = line.substring(0, line.lastIndexOf("/"))
                                            .substring(
                                                    line.substring(0, line.lastIndexOf("/"))
                                                            .lastIndexOf(",") + 1,
                                                    line.substring(0, line.lastIndexOf("/")).length());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    try {
                                        // A second attempt uses the same expression; if it throws
                                        // again, the line is skipped.
                                        foregroundPackage = line.substring(0, line.lastIndexOf("/"))
                                                .substring(
                                                        line.substring(0, line.lastIndexOf("/"))
                                                                .lastIndexOf(",") + 1,
                                                        line.substring(0, line.lastIndexOf("/"))
                                                                .length());
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                        continue;
                                    }

                                }

                                // Lines for this app's own package are skipped, so the lock screen
                                // does not trigger a lock of itself.
                                if (foregroundPackage.equals(ownPackage)) {
                                    continue; // skip our own package
                                }
                                // An activity started with the HOME category becomes the allowed
                                // package and is never locked.
                                if (line.contains("android.intent.category.HOME")) {
                                    getApp().setAllowedPackage(foregroundPackage);
                                    continue;
                                }

                                // The package the user has just unlocked is left alone while the
                                // unlocked flag stays set.
                                if (foregroundPackage.equals(getApp().getAllowedPackage())
                                        && getApp().isUnlocked()) {
                                    continue;
                                }

                                // com.android.vending is skipped when the allowed package is this
                                // app or the empty string.
                                if (foregroundPackage.equals("com.android.vending")) {
                                    if (getApp().getAllowedPackage().equals(ownPackage)
                                            || getApp().getAllowedPackage().equals("")) {
                                        continue;
                                    }
                                }

                                // With delay lock on, a package paused less than getDelayTime
                                // milliseconds ago is skipped; once that window has passed, its
                                // entry is removed and the normal check runs. For example, with a
                                // delay of 5000, a pause at t=10000 and a resume at t=13000, the
                                // difference is 3000 and the line is skipped; a resume at t=16000
                                // gives 6000, so the entry is dropped and the package may be
                                // locked.
                                if (LockSettings.getInstance(AppLockService.this).isDelayLock()) {

                                    if (lastSeenTimes.containsKey(foregroundPackage)) {

                                        long lastSeen = lastSeenTimes.get(foregroundPackage);
                                        long diff = System.currentTimeMillis() - lastSeen;

                                        if (diff < LockSettings.getInstance(AppLockService.this)
                                                .getDelayTime()) {
                                            continue;
                                        } else {
                                            lastSeenTimes.remove(foregroundPackage);
                                        }
                                    }
                                }

                                // Same rule as in MonitorThread: lock unless the package is the
                                // allowed one and the app is unlocked.
                                if (!foregroundPackage.equals(getApp().getAllowedPackage())
                                        || (foregroundPackage.equals(getApp().getAllowedPackage()) && !getApp()
                                                .isUnlocked())) {
                                    launchLockFor(foregroundPackage);
                                }

                            } else if (line.contains("am_pause_activity")
                                    || line.contains("am_stop_activity")
                                    || line.contains("am_destory_activity")) {
                                // activity paused, stopped or destroyed

                                if (LockSettings.getInstance(AppLockService.this).isDelayLock()) {

                                    // The leaving activity's package is parsed the same way, but
                                    // only when delay lock is on.
                                    try {
                                        foregroundPackage = line.substring(0, line.lastIndexOf("/"))
                                                .substring(
                                                        line.substring(0, line.lastIndexOf("/"))
                                                                .lastIndexOf(",") + 1,
                                                        line.substring(0, line.lastIndexOf("/"))
                                                                .length());
                                    } catch (Exception e) {
                                        e.printStackTrace();

                                        try {
                                            foregroundPackage = line.substring(0,
                                                    line.lastIndexOf("/")).substring(
                                                    line.substring(0, line.lastIndexOf("/"))
                                                            .lastIndexOf(",") + 1, line.substring(0,
                                                            line.lastIndexOf("/")).length());
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                            continue;
                                        }

                                    }

                                    // Only the package most recently unlocked through
                                    // StartActivity gets a timestamp; pauses of other packages are
                                    // ignored.
                                    if (foregroundPackage != null
                                            && getApp().getLastUnlockedPackage() != null
                                            && foregroundPackage
                                                    .equals(getApp().getLastUnlockedPackage())) {
                                        lastSeenTimes.put(foregroundPackage, System.currentTimeMillis());
                                    }

                                } else {
                                    // delay lock off: clear all state
                                    if (lastSeenTimes.size() > 0) {
                                        // With delay lock off, stored timestamps are dropped, so
                                        // turning the setting back on starts with no grace
                                        // windows.
                                        lastSeenTimes.clear();
                                    }
                                }

                            }
                        }

                    } catch (IOException e) {
                        // The error is printed and the outer loop opens a new reader on the next
                        // pass.
                        e.printStackTrace();
                    } finally {
                        if (reader != null) {
                            try {
                                // Closing the BufferedReader also closes the InputStreamReader and
                                // the process stream it wraps.
                                reader.close();
                            } catch (IOException e) {
                                // ignored
                            }
                        }
                    }
                }
            } catch (RuntimeException | Error e) {
                // without a logcat process the thread ends quietly
                if (logcatProcess != null) {
                    // If the watch process exists, it is destroyed and the error is rethrown. If
                    // it never started, the thread ends quietly.
                    logcatProcess.destroy();
                    logcatProcess = null;
                    throw e;
                }
                return;
            }
            if (logcatProcess != null) {
                // Normal exit after running becomes false: the watch process is destroyed.
                logcatProcess.destroy();
                logcatProcess = null;

            }

        }

    }

}
