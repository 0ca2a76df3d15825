/*
 * Calls modeler methods through ModelerHost by their class-qualified names on a fresh copy of
 * dif.json, and checks the exit code and printed output. Drawing creation is verified by rereading
 * the data file and finding the new object by the id the run printed. One test builds a session by
 * hand to show that createDrawingFromXCAD refuses to run without setSession. The other tests cover
 * layout and sheet navigation, sheet-to-SVG conversion, and snapshot lookup, content and thumbnail
 * access.
 */
package com.lanvebex.catia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lanvebex.catia.DraftingAuthoring.implementation.VPLMDrawingXCAD;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.vplm.modeler.PLMCoreModelerSession;
import com.lanvebex.vplm.modeler.exception.PLMxModelerException;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonValue;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import matrix.db.Context;
import standin.Db;
import standin.HostRun;
import standin.ModelerHost;

/** The drafting (005), 2D presentation (012) and snapshot (029) modelers, each through ModelerHost on dif.json. */
class ModelerHostTest {
    /**
     * The name is built from the class itself, so renaming the class keeps this call target in
     * step.
     */
    private static final String DRAWING = VPLMDrawingXCAD.class.getName() + ".createDrawingFromXCAD";
    /**
     * Package or class prefixes; each call appends the class and method, or the method alone.
     */
    private static final String DIF = "com.lanvebex.catia.difModelerNav.implementation.";
    private static final String SNAPSHOT = "com.lanvebex.catia.snapshotModelerNav.implementation.CATSnapshotNav.";

    @TempDir
    Path dir;
    Path data;

    @BeforeEach
    void copyData() throws Exception {
        data = HostRun.copy(dir, "dif.json");
    }

    private Map.Entry<Integer, String> call(String... args) {
        return HostRun.host(ModelerHost::run, data, args);
    }

    @Test
    void aDrawingIsARepresentationOfTheTypeWithNatureAndUsageForced() throws Exception {
        // The arguments are the type name, then comma-separated attribute pairs, then the two
        // values later found in xcadClientId and xcadKeyName.
        Map.Entry<Integer, String> run = call(DRAWING, "AcmeDrawing",
                "V_description=Front,V_usage=Mine", "cad-1", "key-1");
        // The output is the assertion message, so a failing run shows its error text.
        assertEquals(0, run.getKey(), run.getValue());
        String id = run.getValue().trim();
        JsonObject drawing = null;
        // The loop keeps the object whose physicalid equals the printed id, or null if there is
        // none. A missing drawing therefore fails at the next line with a NullPointerException.
        for (JsonValue item : Json.createReader(new StringReader(Files.readString(data))).readObject().getJsonArray("objects")) {
            drawing = item.asJsonObject().getString("physicalid").equals(id) ? item.asJsonObject() : drawing;
        }
        assertEquals("AcmeDrawing", drawing.getString("type"));
        // V_description comes from the input, but V_nature and V_usage end up with fixed values:
        // the V_usage=Mine given above is replaced.
        assertEquals(Json.createObjectBuilder().add("V_description", "Front").add("V_nature", "Definition")
                .add("V_usage", "DraftingRepresentation").build(), drawing.getJsonObject("attributes"));
        assertEquals("cad-1 key-1", drawing.getString("xcadClientId") + " " + drawing.getString("xcadKeyName"));
    }

    @Test
    void aTypeWhoseFirstOutOfTheBoxAncestorIsNotDrawingIsRefused() {
        // The refusal message is checked word for word, and the exit code must be 1; this run
        // passes an empty attribute string.
        assertEquals(Map.entry(1, "ERROR PLMxModelerException: The first DS parent type of [AcmeShape] is not Drawing.\n"),
                call(DRAWING, "AcmeShape", "", "cad-1", "key-2"));
    }

    @Test
    void withoutSetSessionNoDrawingIsMade() throws Exception {
        // The Context is opened directly on the same data file, and try-with-resources closes it.
        try (Context context = new Context(Db.load(data.toString()), null)) {
            VPLMDrawingXCAD modeler = (VPLMDrawingXCAD) new PLMCoreModelerSession(context).getModeler(VPLMDrawingXCAD.class.getName());
            // No session is set on the modeler, so the call must throw with exactly the message
            // below.
            PLMxModelerException e = assertThrows(PLMxModelerException.class, () -> modeler.createDrawingFromXCAD(
                    new IPLMDictionaryPublicFactory().getDictionary().getClass(context, "Drawing"), new Hashtable<>(), "c", "k"));
            assertEquals("Session not initialized", e.getMessage());
        }
    }

    @Test
    void aLayoutIsComposedOfTheSheetsUnderIt() {
        // The sheets are printed one per line, in this order.
        assertEquals(Map.entry(0, "sheet-1\nsheet-2\n"), call(DIF + "CATDifLayoutNav.getLayoutComposingSheets", "layout-1"));
    }

    @Test
    void theAttachedPresentationsAreTheLayoutsAndSheetsTheDifConnectionsPointTo() {
        assertEquals(Map.entry(0, "layout-1\nsheet-2\n"), call(DIF + "CATDifLayoutNav.retrieveAttachedPresentations", "prd-engine"));
        // An object with no matches prints "null" here, whereas getAssociatedSnapshots prints
        // nothing for an empty result.
        assertEquals(Map.entry(0, "null\n"), call(DIF + "CATDifLayoutNav.retrieveAttachedPresentations", "prd-wheel"));
    }

    @Test
    void aSheetBecomesOneSvgWithTheBackgroundAndEachViewPlacedByItsPosition() {
        // The background is placed at translate(0.0, 0.0) and each view at its own position.
        // Attributes come out in alphabetical order, and & is escaped as &amp;.
        assertEquals(Map.entry(0, """
                <?xml version="1.0" encoding="UTF-8" standalone="yes"?>
                <svg height="210" viewBox="0 0 297 210" width="297" xmlns="http://www.w3.org/2000/svg" xmlns:xlink="http://www.w3.org/1999/xlink">
                  <g transform="translate(0.0, 0.0)">
                    <rect height="200" width="287" x="5" y="5"></rect>
                  </g>
                  <g transform="translate(10.0, 140.0)">
                    <circle id="c" r="20"></circle>
                    <use x="40" xlink:href="#c"></use>
                    <text>A &amp; B</text>
                  </g>
                  <g transform="translate(200.0, 70.0)">
                    <line x1="0" x2="60" y1="0" y2="40"></line>
                  </g>
                </svg>
                """), call(DIF + "CATDifSheetNav.convertSheetToSVG", "sheet-1"));
    }

    @Test
    void aViewThatIsNotXmlFailsTheConversionAfterTheDocumentEnds() {
        // The background is written and the document closed before the bad view fails. The output
        // is therefore a complete SVG followed by the error line, with exit code 1.
        assertEquals(Map.entry(1, """
                <?xml version="1.0" encoding="UTF-8" standalone="yes"?>
                <svg height="100" viewBox="0 0 150 100" width="150" xmlns="http://www.w3.org/2000/svg" xmlns:xlink="http://www.w3.org/1999/xlink">
                  <g transform="translate(0.0, 0.0)">
                    <rect height="100" width="150"></rect>
                  </g>
                </svg>
                ERROR CATDifModelerNavException: unexpected error triggered while parsing view SVG stream : Content is not allowed in prolog.
                """), call(DIF + "CATDifSheetNav.convertSheetToSVG", "sheet-2"));
    }

    @Test
    void theAssociatedSnapshotsOwnTheInputConnectionsThatPointAtTheEntity() {
        assertEquals(Map.entry(0, "snap-1\nsnap-2\nsnap-4\n"), call(SNAPSHOT + "getAssociatedSnapshots", "sheet-1"));
        // An entity with no matching snapshot prints nothing at all, not "null".
        assertEquals(Map.entry(0, ""), call(SNAPSHOT + "getAssociatedSnapshots", "layout-1"));
    }

    @Test
    void theAggregatingSnapshotsExpandFromTheEntity() {
        // The entity itself comes first, followed by the same three snapshots that
        // getAssociatedSnapshots returns for sheet-1.
        assertEquals(Map.entry(0, "sheet-1\nsnap-1\nsnap-2\nsnap-4\n"), call(SNAPSHOT + "getSnapshotsAggregatingEntity", "sheet-1"));
    }

    @Test
    void theRepresentationIsTheOneRepresentationInstantiatedUnderTheSnapshot() {
        assertEquals(Map.entry(0, "snaprep-1\n"), call(SNAPSHOT + "getSnapshotRepresentation", "snap-1"));
        // Nothing is instantiated under snap-3, so the run prints null and still exits with 0.
        assertEquals(Map.entry(0, "null\n"), call(SNAPSHOT + "getSnapshotRepresentation", "snap-3"));
    }

    @Test
    void contentAndThumbnailAreStorages11And6ByReferenceOrRepresentation() {
        // Content is found from a snapshot id as well as from a representation id.
        assertEquals(Map.entry(0, "content of snapshot 1"), call(SNAPSHOT + "getSnapshotContent", "snap-1"));
        assertEquals(Map.entry(0, "content of snapshot 2"), call(SNAPSHOT + "getSnapshotContent", "snaprep-2"));
        assertEquals(Map.entry(0, "thumbnail of snapshot 1"), call(SNAPSHOT + "getSnapshotThumbnail", "snaprep-1"));
        // A storage that cannot be read ends with exit code 1 and a PLMxModelerException naming
        // the storage number and the object.
        assertEquals(Map.entry(1, "ERROR PLMxModelerException: Failed to access storage 6 of snaprep-2\n"),
                call(SNAPSHOT + "getSnapshotThumbnail", "snap-2"));
    }
}
