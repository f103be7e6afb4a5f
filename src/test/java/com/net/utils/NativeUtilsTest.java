/*
 * Checks NativeUtils on a host that has the flock and sleep tools. holdFile creates missing
 * folders and keeps a lock that another process cannot take, waitFile returns true for a file
 * nobody holds, and waitPtraceProcess blocks until the named process ends.
 */
package com.net.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class NativeUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void holdFileCreatesFoldersAndKeepsOthersOut() throws Exception {
        File file = new File(tmp.getRoot(), "a/b/hold.lock");
        assertTrue(NativeUtils.INSTANCE.holdFile(null, file.getPath()));
        assertTrue(file.isFile());
        // flock -n exits with 1 when it cannot take the lock at once, so 1 shows that holdFile
        // still holds the file.
        assertEquals(1, new ProcessBuilder("flock", "-n", file.getPath(), "true").start().waitFor());
    }

    @Test
    public void waitFileOnFreeFileAnswersTrue() {
        assertTrue(NativeUtils.INSTANCE.waitFile(new File(tmp.getRoot(), "free.lock").getPath()));
    }

    @Test
    public void waitPtraceProcessWaitsForChildEnd() throws Exception {
        long start = System.nanoTime();
        Process child = new ProcessBuilder("sleep", "0.3").start();
        assertTrue(NativeUtils.INSTANCE.waitPtraceProcess("sleep", (int) child.pid()));
        // The child sleeps 0.3 s, so at least 0.25 s must pass before waitPtraceProcess returns;
        // the bound sits a little under the sleep.
        assertTrue(System.nanoTime() - start >= 250_000_000L);
        // With pid -1 there is no process to wait for, and the answer is false.
        assertFalse(NativeUtils.INSTANCE.waitPtraceProcess("none", -1));
    }
}
