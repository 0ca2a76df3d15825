/*
 * Asks the xapps host for corpus OpenAPI descriptions, with --openapi and no data file. It checks
 * what the dsspp description holds, that an unknown corpus is refused, and that a registry missing
 * an example method fails with an error naming that method.
 */
package standin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;

import org.junit.jupiter.api.Test;

/** The OpenAPI description of a corpus, through the xapps host. */
class XappsHostOpenApiTest {
    @Test
    void dssppDescribesItsThreeProceduresFromTheirAnnotationsAndPayloadFiles() {
        HostRun r = HostRun.xapps("--openapi", "dsspp");
        assertEquals(200, r.status);
        JsonObject description = r.json.asJsonObject();
        // Unlike the dslogwire description, this one has no header. The procedures are read by
        // index: create at 0 and navigate at 2.
        assertFalse(description.containsKey("header"));
        JsonArray paths = description.getJsonArray("paths");
        assertEquals(3, paths.size());
        JsonObject create = paths.getJsonObject(0);
        assertEquals("createSpaceAssignment", create.getString("method"));
        assertEquals("Creates Space Assignments", create.getString("summary"));
        assertEquals("VPMReference", create.getJsonObject("bodyExample").getJsonArray("spaceAssignments")
                .getJsonObject(0).getJsonObject("object").getString("type"));
        assertEquals("<space assignment physical id>", create.getJsonObject("responses").getJsonObject("200")
                .getJsonArray("data").getString(0));
        // The entry at index 1 gives its responses as the plain string "default" instead of an
        // object of examples.
        assertEquals("default", paths.getJsonObject(1).getString("responses"));
        JsonObject navigate = paths.getJsonObject(2);
        // A navigation whose body is a JSON array is marked ARRAY, its example is a list of
        // placeholder ids, and the 207 response example counts one nonmember.
        assertEquals("ARRAY", navigate.getString("bodyTemplate"));
        assertEquals(Json.createArrayBuilder().add("PID1").add("PID2").add("PID3").add("...").build(),
                navigate.getJsonArray("bodyExample"));
        assertEquals(1, navigate.getJsonObject("responses").getJsonObject("207").getInt("totalNonmembers"));
    }

    @Test
    void aCorpusThatNoRegistryDeclaresIsRefused() {
        HostRun r = HostRun.xapps("--openapi", "nosuchcorpus");
        assertEquals(404, r.status);
        assertEquals(1, r.exit);
    }

    @Test
    void aMissingExampleMethodIsAnErrorWithItsName() {
        HostRun r = HostRun.xapps("--openapi", "openapicheck");
        assertEquals(1, r.exit);
        // The error names the registry class and its missing method in full; only the exit code
        // and this message are asserted.
        assertEquals("no example method standin.openapicheck.BrokenExampleRegistry.missingRequest", r.message());
    }
}
