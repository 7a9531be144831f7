/*
 * Calls the crash handler directly and checks three effects: a report posted to the stub server,
 * the crash toast, and crash.txt in the app's external files directory holding version details and
 * the exception. A null exception is not handled and sends nothing.
 */
package com.alterel.utils;

import com.alterel.AppTestBase;
import com.amoren.online.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CrashHandlerTest extends AppTestBase {

    @Test
    public void handleExceptionReportsTheCrashAndWritesCrashTxt() throws Exception {
        // true means the exception was handled; the upload happens asynchronously, so the test
        // polls the server for the report.
        assertTrue(CrashHandler.getInstance().handleException(new IllegalStateException("boom")));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !server.getCrashReports().isEmpty();
            }
        });
        String report = server.getCrashReports().get(0);
        assertTrue(report.startsWith("java.lang.IllegalStateException: boom"));
        // The report carries the stack trace, so this test class appears in it.
        assertTrue(report.contains("com.alterel.utils.CrashHandlerTest"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.crash), ShadowToast.getTextOfLatestToast());

        File crash = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "crash.txt");
        String text = new String(Files.readAllBytes(crash.toPath()), "UTF-8");
        assertTrue(text.contains("versionName=1.0"));
        assertTrue(text.contains("IllegalStateException: boom"));
    }

    @Test
    public void aCrashOnAWorkerThreadIsReportedWithItsToast() throws Exception {
        // Handling from a thread other than main must still show the toast, so the wait covers
        // both the report and the toast.
        Thread worker = new Thread(() -> CrashHandler.getInstance().handleException(new IllegalStateException("worker")));
        worker.start();
        worker.join();
        waitFor(() -> !server.getCrashReports().isEmpty() && ShadowToast.getTextOfLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.crash), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingIsHandledWithoutAnException() throws Exception {
        assertFalse(CrashHandler.getInstance().handleException(null));
        // Waits 300 ms so a late upload would appear before the test asserts that none arrived.
        settle(300);
        assertTrue(server.getCrashReports().isEmpty());
    }
}
