package com.solrodex.wcamobile;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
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
@Config(qualifiers = "w360dp-h1600dp") // a tall screen: the lists show all their rows
public class RunApp {

    private int screens;

    @Test
    public void run() throws Exception {
        try (StandInServer server = new StandInServer()) {
            Authenticate form = AppDriver.launch();
            show(form);
            AppDriver.acceptPrivacyAndPermissions(form);
            show(form);
            AppDriver.login(form, System.getProperty("wca.key1", ""), System.getProperty("wca.key2", ""),
                    System.getProperty("wca.phone", ""));
            Activity next = AppDriver.followStart(form, 180_000);
            if (next == null) {
                AppDriver.runUntil(() -> false, 1_000);
                show(form);
            }
            if (next != null) {
                show(next);
            }
        }
    }

    private void show(Activity activity) throws Exception {
        AppDriver.runUntil(() -> false, 1_000);
        File png = AppDriver.screenshot(activity, new File("target/screens",
                String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName())));
        System.out.println("== " + activity.getClass().getSimpleName() + "  (" + png + ")");
        for (String text : AppDriver.texts(activity)) {
            String shown = text.length() > 300 ? text.substring(0, 300) + " ..." : text;
            System.out.println("   " + shown.replace("\n", "\n   "));
        }
    }
}
