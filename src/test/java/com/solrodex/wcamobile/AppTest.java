package com.solrodex.wcamobile;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Base of the tests that run the app against the SOAP stand-in. Robolectric makes a new application
 * for every test but keeps the JVM, so each test first clears what only a new process would clear:
 * the app's open databases and the in-process Firebase and token stand-ins. Each test ends only when
 * the background work it set going (AsyncTasks, services' handler threads, the app's own threads) has
 * finished: what that work then posts to the main looper is dropped with the test's app, and none of
 * it runs into the next test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StandInServer server;

    @Before
    public void newProcess() throws Exception {
        clear("com.solrodex.wcamobile.db.WCAMobileDB", "mInstance", "mWritableDb", "mReadableDb");
        clear("com.solrodex.wcamobile.db.WCAMobileTreeDB", "mInstance", "mWritableDb", "mReadableDb");
        clear("com.google.firebase.database.Repo", "instance");
        clear("com.google.firebase.auth.FirebaseAuth", "instance");
        clear("com.google.firebase.iid.FirebaseInstanceId", "instance");
        server = new StandInServer();
    }

    @After
    public void endProcess() throws InterruptedException {
        try {
            awaitBackgroundWork();
        } finally {
            server.close();
        }
    }

    /** Waits until no thread runs the app's or Android's code, at three looks in a row (a task just handed on is not seen at once). */
    private static void awaitBackgroundWork() throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        for (int quiet = 0; quiet < 3; ) {
            List<String> busy = busyThreads();
            quiet = busy.isEmpty() ? quiet + 1 : 0;
            if (!busy.isEmpty() && System.currentTimeMillis() > end) {
                throw new AssertionError("background work of the test did not finish: " + busy);
            }
            Thread.sleep(50);
        }
    }

    private static List<String> busyThreads() {
        List<String> busy = new ArrayList<>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() != Thread.currentThread() && !thread.getKey().getName().equals(StandInServer.OUTPUT)
                    && runsApp(thread.getValue()) && !waitsForWork(thread.getValue())) {
                busy.add(thread.getKey().getName() + Arrays.asList(thread.getValue()).subList(0, Math.min(8, thread.getValue().length)));
            }
        }
        return busy;
    }

    private static boolean runsApp(StackTraceElement[] stack) {
        for (StackTraceElement frame : stack) {
            String type = frame.getClassName();
            if (type.startsWith("android.") || type.startsWith("androidx.") || type.startsWith("com.solrodex.")
                    || type.startsWith("com.google.") || type.startsWith("com.bumptech.")) {
                return true;
            }
        }
        return false;
    }

    /** A handler thread (a service's) that waits for its next message, or a pool's worker for its next task. */
    private static boolean waitsForWork(StackTraceElement[] stack) {
        for (StackTraceElement frame : stack) {
            if (frame.getClassName().equals("android.os.MessageQueue") && frame.getMethodName().endsWith("next")
                    || frame.getClassName().equals("java.util.concurrent.ThreadPoolExecutor") && frame.getMethodName().equals("getTask")) {
                return true;
            }
        }
        return false;
    }

    private static void clear(String type, String... fields) throws Exception {
        for (String name : fields) {
            Field field = Class.forName(type).getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Activates the device with a seeded key pair through the activation form; returns the home screen. */
    protected LaunchV2 activate(String keyPart1, String keyPart2, String phone) {
        Authenticate form = AppDriver.launchToActivationForm();
        AppDriver.login(form, keyPart1, keyPart2, phone);
        LaunchV2 home = (LaunchV2) AppDriver.followStart(form, 120_000);
        org.junit.Assert.assertNotNull("the activation did not open the home screen", home);
        return home;
    }

    protected LaunchV2 activateEmployee() {
        return activate("WCAFIELD01", "GROVE7731", "9495550101");
    }

    protected LaunchV2 activateAreaManager() {
        return activate("WCAOFFICE01", "CEDAR4410", "7145550102");
    }

    protected LaunchV2 activateCustomer() {
        return activate("CITYIRV01", "ARBOR5520", "9495550202");
    }
}
