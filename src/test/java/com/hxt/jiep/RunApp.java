package com.hxt.jiep;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command's main (mvn -B -q test-compile exec:java): runs {@link LaunchApp} under
 * Robolectric, then exits (Robolectric's main thread would keep the JVM up).
 */
public final class RunApp {
    public static void main(String[] args) {
        // JUnitCore collects failures into the result instead of throwing them.
        Result result = new JUnitCore().run(LaunchApp.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        // The exit status is 0 only when the launch test passed, so the command reports the
        // outcome.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
