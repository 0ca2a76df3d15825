/*
 * Runs each dsspp job through the xapps host on a copy of spw.json, made in a fresh temporary
 * directory before every test, so a test that rewrites the data never affects another. run places
 * --data and the data path before the target and its parameters. navigate adds a --body file that
 * holds a JSON array of ids. In each HostRun, status is the printed HTTP code and exit is the
 * host's return code.
 */
package com.lanvebex.catia.xapps.dsspp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.HostRun;

/** The dsspp corpus's jobs, each through the xapps host on the spw test data. */
class DssppCorpusTest {
    @TempDir
    Path dir;
    String data;

    @BeforeEach
    void copyData() throws IOException {
        data = HostRun.copy(dir, "spw.json").toString();
    }

    private HostRun run(String target, String... params) {
        // There are three leading slots before the parameters: run("t", "id=x") gives ["--data",
        // data, "t", "id=x"].
        String[] args = new String[params.length + 3];
        args[0] = "--data";
        args[1] = data;
        args[2] = target;
        System.arraycopy(params, 0, args, 3, params.length);
        return HostRun.xapps(args);
    }

    private HostRun navigate(String ids) throws IOException {
        return run("dssppNavigation.navigateSpaceAssignment", "--body", HostRun.body(dir, ids).toString());
    }

    @Test
    void createIsRefusedByTheLicenceCheck() throws IOException {
        // The data is read before and after, to show that the refused create leaves it unchanged.
        String before = Files.readString(Path.of(data));
        HostRun r = run("dssppAuthoring.createSpaceAssignment", "--body", HostRun.body(dir,
                "{\"spaceAssignments\":[{\"object\":{\"id\":\"prd-pump\",\"type\":\"VPMReference\"},"
                        + "\"space\":{\"id\":\"spc-room1\",\"type\":\"SPP_Room\"}}]}").toString());
        assertEquals(400, r.status);
        assertEquals(1, r.exit);
        assertEquals("You do not have the licence needed to author space assignments.", r.message());
        assertEquals(before, Files.readString(Path.of(data)));
        // An empty body gets the same licence refusal, not an error about its content.
        r = run("dssppAuthoring.createSpaceAssignment", "--body", HostRun.body(dir, "{}").toString());
        assertEquals(400, r.status);
        assertEquals("You do not have the licence needed to author space assignments.", r.message());
    }

    @Test
    void deleteIsRefusedByTheLicenceCheck() throws IOException {
        // The id goes in as a parameter with no body, and the assignment must still be in the data
        // afterwards.
        HostRun r = run("dssppAuthoring.deleteSpaceAssignment", "id=sa-pump-hall");
        assertEquals(400, r.status);
        assertTrue(r.message().contains("licence"));
        assertTrue(Files.readString(Path.of(data)).contains("\"sa-pump-hall\""));
    }

    @Test
    void navigateGivesMembersAndNonmembers() throws IOException {
        HostRun r = navigate("[\"prd-pump\",\"unknown-id\"]");
        // One unknown id gives status 207 with exit code 0. Found ids become members, and unknown
        // ones are listed and counted as nonmembers.
        assertEquals(207, r.status);
        assertEquals(0, r.exit);
        JsonObject json = r.json.asJsonObject();
        assertEquals(1, json.getInt("totalItems"));
        JsonObject member = json.getJsonArray("member").getJsonObject(0);
        assertEquals("sa-pump-hall", member.getString("id"));
        assertEquals("prd-pump", member.getJsonObject("object").getString("identifier"));
        assertEquals("/resources/v1/modeler/dseng/dseng:EngItem/prd-pump", member.getJsonObject("object").getString("relativePath"));
        assertEquals("spc-hall", member.getJsonObject("space").getString("identifier"));
        assertEquals(1, json.getInt("totalNonmembers"));
        assertEquals("unknown-id", json.getJsonArray("nonmembers").getString(0));
    }

    @Test
    void navigateFromTheSpaceSideGivesTheObjectFirstAndAllFound() throws IOException {
        // Starting from a space still puts the object under object and the space under space. With
        // every id found, the status is 200 and the nonmembers key is left out.
        HostRun r = navigate("[\"spc-room1\"]");
        assertEquals(200, r.status);
        JsonObject member = r.json.asJsonObject().getJsonArray("member").getJsonObject(0);
        assertEquals("prd-valve", member.getJsonObject("object").getString("identifier"));
        assertEquals("spc-room1", member.getJsonObject("space").getString("identifier"));
        assertFalse(r.json.asJsonObject().containsKey("nonmembers"));
    }

    @Test
    void navigateRefusesMoreThanFiftyIds() throws IOException {
        // Builds ["id0",...,"id50"], which is 51 ids, one over the limit of 50; no comma is
        // written before the first.
        StringBuilder ids = new StringBuilder("[");
        for (int i = 0; i < 51; i++) {
            ids.append(i == 0 ? "" : ",").append("\"id").append(i).append('"');
        }
        HostRun r = navigate(ids.append(']').toString());
        assertEquals(400, r.status);
        assertEquals("At most 50 ids can be navigated in one request.", r.message());
    }

    @Test
    void childrenSpaceReferencesAreTheFirstLevelOfSpaces() throws IOException {
        HostRun r = run("dssppComputedProperties.getSpaceChildren", "id=spc-hall");
        assertEquals(200, r.status);
        JsonArray children = r.json.asJsonArray();
        assertEquals(1, children.size());
        assertEquals("spc-room1", children.getJsonObject(0).getString("identifier"));
        assertEquals("SPP_Room", children.getJsonObject(0).getString("type"));
        // Blanks the revision that follows "spc-0002" in the data text. The second request must
        // still list spc-room1, so the child is found with that revision empty.
        Files.writeString(Path.of(data), Files.readString(Path.of(data)).replace("\"spc-0002\", \"revision\": \"A\"",
                "\"spc-0002\", \"revision\": \"\""));
        r = run("dssppComputedProperties.getSpaceChildren", "id=spc-hall");
        assertEquals("spc-room1", r.json.asJsonArray().getJsonObject(0).getString("identifier"));
    }

    @Test
    void connectedObjectOfAnAssignment() {
        HostRun r = run("dssppComputedProperties.getConnectedObject", "id=sa-pump-hall");
        assertEquals(200, r.status);
        assertEquals("prd-pump", r.json.asJsonObject().getString("identifier"));
        assertEquals("3DSpace", r.json.asJsonObject().getString("source"));
    }

    @Test
    void connectedSpaceOfAnAssignmentWhosePathsStartWithTheSpace() {
        // The space must still be found for an assignment whose paths start with the space instead
        // of the object.
        HostRun r = run("dssppComputedProperties.getConnectedSpace", "id=sa-room1-valve");
        assertEquals(200, r.status);
        assertEquals("spc-room1", r.json.asJsonObject().getString("identifier"));
    }

    @Test
    void aDefectiveAssignmentGivesItsError() {
        // An assignment that does not join exactly one object and one space answers 400 with this
        // message.
        HostRun r = run("dssppComputedProperties.getConnectedSpace", "id=sa-motor");
        assertEquals(400, r.status);
        assertEquals("The space assignment does not connect exactly one object and one space.", r.message());
    }

    @Test
    void theHostRefusesAClassThatNoCorpusRegisters() {
        // A class name that no corpus registers gives 404 and exit code 1.
        HostRun r = run("dssppAuthoringImpl.createSpaceAssignments");
        assertEquals(404, r.status);
        assertEquals(1, r.exit);
    }
}
