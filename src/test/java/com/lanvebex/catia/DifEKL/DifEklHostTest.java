/*
 * Runs three EKL functions through KweHost on a fresh copy of dif.json in each test, with the hook
 * class named by HOOK, and checks the exit code and printed output. Each function is tried on an
 * id with results, an id with an empty result, and an unknown id. The unknown id ends with exit
 * code 1 and the error line held in UNKNOWN.
 */
package com.lanvebex.catia.DifEKL;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.HostRun;
import standin.KweHost;

/** The three EKL functions of 003, each called through KweHost after the library hook registered them. */
class DifEklHostTest {
    /**
     * This is the binary name of the nested class, with $, so it can be loaded by name.
     */
    private static final String HOOK = "com.lanvebex.catia.DifEKL.DifEKLExposition$DifEKLExpositionCustoMapping";
    private static final Map.Entry<Integer, String> UNKNOWN = Map.entry(1, "ERROR KweEvaluationException: null\n");

    @TempDir
    Path dir;
    Path data;

    @BeforeEach
    void copyData() throws IOException {
        data = HostRun.copy(dir, "dif.json");
    }

    private Map.Entry<Integer, String> call(String function, String id) {
        // Arguments reach the function as name=value pairs; here only id is passed.
        return HostRun.host(KweHost::run, data, HOOK, function, "id=" + id);
    }

    @Test
    void attachedPresentationsAreTheTargetsOfTheRole325PathsOfTheConnectionsTheObjectOwns() {
        assertEquals(Map.entry(0, "[\"layout-1\",\"sheet-2\"]\n"), call("GetAttachedPresentation", "prd-engine"));
        assertEquals(Map.entry(0, "[]\n"), call("GetAttachedPresentation", "prd-wheel"));
        assertEquals(UNKNOWN, call("GetAttachedPresentation", "unknown"));
    }

    @Test
    void representedElementsAreAllElementsOfTheRole326PathsOfTheViewStreams() {
        assertEquals(Map.entry(0, "[\"ins-wheel\",\"prd-wheel\"]\n"), call("GetRepresentedElements", "view-front"));
        assertEquals(Map.entry(0, "[]\n"), call("GetRepresentedElements", "sheet-1"));
        assertEquals(UNKNOWN, call("GetRepresentedElements", "unknown"));
    }

    @Test
    void pointedProductsAreAllElementsOfTheObjectsOwnPathsStartingAtAnInstance() {
        // GetPointedProducts prints trace lines to standard output. System.out is therefore
        // swapped for a buffer and restored in finally, even when an assertion fails.
        PrintStream console = System.out;
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        System.setOut(new PrintStream(trace, true, StandardCharsets.UTF_8));
        try {
            assertEquals(Map.entry(0, "[\"ins-wheel\",\"prd-wheel\",\"ins-axle\",\"prd-axle\"]\n"),
                    call("GetPointedProducts", "view-front"));
            assertEquals(Map.entry(0, "[]\n"), call("GetPointedProducts", "prd-wheel"));
            assertEquals(UNKNOWN, call("GetPointedProducts", "unknown"));
        } finally {
            System.setOut(console);
        }
        // Only the first call's trace is checked: the split cuts before each later "*** Starting"
        // line and keeps the first piece. Its size of 4 matches the four ids returned.
        assertEquals("*** Starting function GetPointedProducts\n*** Physical ID of the Drawing: view-front\n"
                + "*** ID Match List: ''\n*** List of objects to return size: 4\n*** Ending function GetPointedProducts\n",
                trace.toString(StandardCharsets.UTF_8).split("(?=\\*\\*\\* Starting)")[0]);
    }
}
