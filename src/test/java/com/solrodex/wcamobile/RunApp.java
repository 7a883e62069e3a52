package com.solrodex.wcamobile;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start command (tools/start.sh KEY1 KEY2 [PHONE]): starts the SOAP stand-in and the
 * app under Robolectric, does the host's and the user's part (launch, privacy text, permission
 * prompts, the key pair, login) and prints each screen that opens, with a PNG of it in target/screens.
 * Not a test: surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    private int screens;

    @Test
    public void run() throws Exception {
        try (StandInServer server = new StandInServer()) {
            Authenticate form = AppDriver.launchToActivationForm();
            show(form);
            AppDriver.login(form, System.getProperty("wca.key1", ""), System.getProperty("wca.key2", ""),
                    System.getProperty("wca.phone", ""));
            Activity next = AppDriver.followStart(form, 180_000);
            if (next == null) {
                AppDriver.runUntil(() -> false, 1_000);
                show(form);
            }
            for (int i = 0; next != null && i < 3; i++) {
                show(next);
                next = AppDriver.followStart(next, 5_000);
            }
        }
    }

    private void show(Activity activity) throws Exception {
        AppDriver.runUntil(() -> false, 1_000);
        File png = AppDriver.screenshot(activity, new File("target/screens",
                String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName())));
        System.out.println("== " + activity.getClass().getSimpleName() + "  (" + png + ")");
        for (String text : AppDriver.texts(activity)) {
            System.out.println("   " + text.replace("\n", "\n   "));
        }
    }
}
