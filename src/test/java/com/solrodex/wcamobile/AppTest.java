package com.solrodex.wcamobile;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Base of the tests that run the app against the SOAP stand-in. Robolectric makes a new application
 * for every test but keeps the JVM, so each test first clears what only a new process would clear:
 * the app's open databases and the in-process Firebase and token stand-ins.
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
    public void stopServer() {
        server.close();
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
