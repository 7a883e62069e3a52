package com.solrodex.wcamobile;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the SOAP service stand-in (stubs/wca-server) in a JVM of its own on a free loopback port, as
 * the README's command does, and points the app at it through the wcamobile.ws.url setting.
 */
public final class StandInServer implements AutoCloseable {

    /** The name of the thread that copies the stand-in's output to the test's. */
    static final String OUTPUT = "stand-in output";

    private final Process process;

    public StandInServer() throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        process = new ProcessBuilder(java, "stubs/wca-server/wcaserver/WcaServer.java", "0")
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        Pattern listening = Pattern.compile("(http://127\\.0\\.0\\.1:\\d+)");
        for (String line; (line = out.readLine()) != null; ) {
            Matcher m = listening.matcher(line);
            if (m.find()) {
                System.setProperty("wcamobile.ws.url", m.group(1));
                Thread drain = new Thread(() -> out.lines().forEach(System.out::println), OUTPUT);
                drain.setDaemon(true);
                drain.start();
                return;
            }
        }
        throw new IllegalStateException("the SOAP stand-in did not start");
    }

    @Override
    public void close() {
        process.destroy();
    }
}
