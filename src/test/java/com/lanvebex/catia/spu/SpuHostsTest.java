/*
 * Runs the CleanSPPConnection data-checker rule and the SPPRelation migration through their host
 * mains over a per-test copy of the spw data. It then reads the data file back as JSON to check
 * what was deleted or created. The checker is run both without and with --fix. The migration is
 * run once, and the objects and paths it creates are matched against expected rows.
 */
package com.lanvebex.catia.spu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.DataCheckerHost;
import standin.HostRun;
import standin.MigrationHost;

/** The data-checker rule and the SPPRelation migration, each through its host main on the spw test data. */
class SpuHostsTest {
    @TempDir
    Path dir;
    Path data;

    @BeforeEach
    void copyData() throws IOException {
        data = HostRun.copy(dir, "spw.json");
    }

    private JsonObject read() throws IOException {
        return Json.createReader(new StringReader(Files.readString(data))).readObject();
    }

    /**
     * Items whose field is missing or not a string give null and are skipped, because
     * value.equals(null) is false.
     */
    private static List<JsonObject> withField(JsonObject json, String list, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonValue item : json.getJsonArray(list)) {
            if (value.equals(item.asJsonObject().getString(field, null))) {
                found.add(item.asJsonObject());
            }
        }
        return found;
    }

    /**
     * Passes the rule class, the rule name, the object type and an optional flag; with no flag,
     * the last argument is an empty string.
     */
    private String checker(String... extra) {
        String[] args = {"--data", data.toString(), "com.lanvebex.catia.spu.datachecker.impl.CleanSPPConnectionRule",
            "CleanSPPConnection", "SPPConnection", extra.length > 0 ? extra[0] : ""};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The host must return 0 even when it reports errors, so findings are checked in the
        // output instead.
        assertEquals(0, DataCheckerHost.run(args, new PrintStream(out, true, StandardCharsets.UTF_8)));
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    void checkReportsOnlyTheConnectionWhoseTargetIsGone() throws IOException {
        String before = Files.readString(data);
        String output = checker();
        // Only sa-stale is reported, and a check without --fix leaves the data file unchanged byte
        // for byte.
        assertEquals("ERROR CleanSPPConnection sa-stale SPPConnection\n1 error(s)\n", output);
        assertEquals(before, Files.readString(data));
    }

    @Test
    void fixDeletesTheConnectionsFound() throws IOException {
        assertTrue(checker("--fix").contains("FIXED sa-stale"));
        JsonObject json = read();
        // The fix removes the connection and every path it owns while sa-pump-hall stays, and a
        // second check then finds nothing.
        assertTrue(withField(json, "objects", "physicalid", "sa-stale").isEmpty());
        assertTrue(withField(json, "paths", "owner", "sa-stale").isEmpty());
        assertEquals(1, withField(json, "objects", "physicalid", "sa-pump-hall").size());
        assertEquals("0 error(s)\n", checker());
    }

    @Test
    void migrationTurnsEachRelationIntoAConnectionWithItsPaths() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int exit = MigrationHost.run(new String[] {"--data", data.toString(),
            "com.lanvebex.catia.spu.datamigration.impl.SPPRelationDataMigration", "migrator", "ctx::VPLMAdmin.Company.Default"},
                new PrintStream(out, true, StandardCharsets.UTF_8));
        // The host output becomes the failure message.
        assertEquals(0, exit, out.toString(StandardCharsets.UTF_8));
        JsonObject json = read();
        assertTrue(withField(json, "connections", "type", "SPPRelation").isEmpty());
        // The two created connections are found by their vault and checked in the order they
        // appear.
        List<JsonObject> created = withField(json, "objects", "vault", "VPLM_SMB_CX_Definition");
        assertEquals(2, created.size());
        // Columns per row: owner, project, the physicalid and kind of the first path's element,
        // and the physicalid of the second path's element.
        String[][] expected = {{"Alice", "Plant", "prd-valve", "businessobject", "spc-room2"}, {"Bob", "Yard", "ins-zone-room2", "connection", "spc-hall"}};
        for (int i = 0; i < 2; i++) {
            JsonObject connection = created.get(i);
            assertEquals("SPPConnection", connection.getString("type"));
            assertEquals(expected[i][0], connection.getString("owner"));
            assertEquals("Company", connection.getString("organization"));
            assertEquals(expected[i][1], connection.getString("project"));
            // Each connection owns two paths: the first leads to the assigned object and the
            // second to its target.
            List<JsonObject> paths = withField(json, "paths", "owner", connection.getString("physicalid"));
            assertEquals(2, paths.size());
            JsonObject from = paths.get(0).getJsonArray("elements").getJsonObject(0);
            assertEquals(expected[i][2], from.getString("physicalid"));
            assertEquals(expected[i][3], from.getString("kind"));
            assertEquals("SPP_AssignedObjectReference2", paths.get(0).getJsonObject("attributes").getString("RoleSemantics"));
            assertEquals(expected[i][4], paths.get(1).getJsonArray("elements").getJsonObject(0).getString("physicalid"));
            // LastPIDAndRole is the target physicalid followed by "|472".
            assertEquals(expected[i][4] + "|472", paths.get(1).getJsonObject("attributes").getString("LastPIDAndRole"));
        }
        // ins-zone-room2 served as a connection element and is still present after the migration.
        assertFalse(withField(json, "connections", "physicalid", "ins-zone-room2").isEmpty());
    }
}
