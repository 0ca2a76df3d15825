/*
 * Drives the xapps host through HostRun against a fresh copy of dseng.json for each test, then
 * checks the returned status, message or JSON, and for updates reads the data file back to see
 * what was stored. Bulk updates go through update, which writes the body to a file and passes its
 * path; computed-property reads go through request with an id= parameter; OpenAPI checks call
 * HostRun.xapps with --openapi directly. Several refusal tests compare the whole file text before
 * and after, so a refused bulk update must leave the file byte-for-byte unchanged.
 */
package com.lanvebex.catia.xapps.dseng;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonValue;

import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.HostRun;

/** The six engineering corpora's bulk updates, computed properties and OpenAPI descriptions, through the xapps host. */
class DsengCorporaTest {
    /**
     * The leading space is part of the expected text, because assertAnswer compares messages with
     * equals.
     */
    private static final String LICENCE = " You do not have required license to perform this action, please contact administrator.";
    /**
     * Expected for a cestamp that does not match the stored one, and in the HVAC and piping
     * corpora also for an id that does not exist.
     */
    private static final String STALE = "CE stamp is not valid or deprecated.";

    /**
     * JUnit gives each test its own new directory, so writes made by one test never reach another.
     */
    @TempDir
    Path dir;
    /**
     * Set before every test; every run and every read of the data goes through this path.
     */
    Path data;

    @BeforeEach
    void copyData() throws IOException {
        // Runs before each test, so each test starts from the same unmodified data.
        data = HostRun.copy(dir, "dseng.json");
    }

    private HostRun request(String target, String id) {
        // The id argument is passed as given, for example "id=ci-1,eb-1" to ask about two ids at
        // once.
        return HostRun.xapps("--data", data.toString(), target, id);
    }

    private HostRun update(String target, String body) throws IOException {
        // HostRun.body stores the body text in the temp directory and returns its path, which the
        // host receives after --body.
        return HostRun.xapps("--data", data.toString(), target, "--body", HostRun.body(dir, body).toString());
    }

    /** The attributes that the data file holds for an object or connection. */
    private JsonObject attributes(String pid) throws IOException {
        // The file is reparsed on every call so the result reflects the host's latest write.
        JsonObject db = Json.createReader(new StringReader(Files.readString(data))).readObject();
        // Objects are searched before connections, and the first matching physicalid wins.
        for (String list : new String[] {"objects", "connections"}) {
            for (JsonValue item : db.getJsonArray(list)) {
                if (item.asJsonObject().getString("physicalid").equals(pid)) {
                    return item.asJsonObject().getJsonObject("attributes");
                }
            }
        }
        // Returned when the id is in neither list; a caller that chains getString on it then fails
        // with a NullPointerException.
        return null;
    }

    /**
     * Status is checked before the message, so a wrong status is reported first.
     */
    private static void assertAnswer(int status, String message, HostRun r) {
        assertEquals(status, r.status);
        assertEquals(message, r.message());
    }

    @Test
    void electricalRootsGetTheirAttributesThroughTheDictionaryOfTheirProgramNameAndTheirElecPartInterface() throws IOException {
        // One body carries a branch and a harness, and both entries are applied in one call.
        HostRun r = update("dsengelecAuthoring.updateBranchGeom",
                "[{\"id\":\"eb-1\",\"cestamp\":\"CE-eb1\",\"title\":\"Branch A\",\"suggestedsegregation\":\"S2\",\"matingwith\":\"Plug-3\","
                        + "\"diameter\":\"12\"},{\"id\":\"eh-1\",\"cestamp\":\"CE-eh1\",\"title\":\"Harness A\"}]");
        assertEquals(200, r.status);
        // The answer lists the updated ids in the order of the body.
        assertEquals(Json.createArrayBuilder().add("eb-1").add("eh-1").build(), r.json);
        // Each short field name lands on its qualified attribute; the comparison is exact, so no
        // other attribute may appear.
        assertEquals(Json.createObjectBuilder().add("PLMEntity.V_Name", "Branch A")
                .add("ElectricalBranchGeometry.V_Elec_Suggested_Segregation", "S2")
                .add("Elec3DBackShell.V_Elec_MatingWith", "Plug-3").add("ElecRoutable.V_Elec_Diameter", "12").build(), attributes("eb-1"));
        assertEquals(Json.createObjectBuilder().add("PLMEntity.V_Name", "Harness A").build(), attributes("eh-1"));
        // matingwith is accepted for the branch eb-1 but refused for the harness, and the message
        // names the harness type.
        assertAnswer(400, "unknown attribute matingwith for dsengelec:HarnessGeom", update("dsengelecAuthoring.updateBranchGeom",
                "[{\"id\":\"eh-1\",\"cestamp\":\"CE-eh1\",\"matingwith\":\"Plug-4\"}]"));
        // A misspelled field gives a different message from the unknown-attribute one above.
        assertAnswer(400, "Attribute diamter is not valid.", update("dsengelecAuthoring.updateBranchGeom",
                "[{\"id\":\"eb-1\",\"cestamp\":\"CE-eb1\",\"title\":\"Branch B\",\"diamter\":\"14\"}]"));
        // The title Branch B in the refused body was not written.
        assertEquals("Branch A", attributes("eb-1").getString("PLMEntity.V_Name"));
    }

    @Test
    void electricalReferencesAreRefusedByTheLicenceCheckOrAsNoElectricalObject() throws IOException {
        String before = Files.readString(data);
        assertAnswer(400, LICENCE, update("dsengelecAuthoring.updateDevices", "[{\"id\":\"prd-device\",\"cestamp\":\"CE-device\"}]"));
        String invalid = "Invalid object type, the URI is not valid.";
        assertAnswer(400, invalid, update("dsengelecAuthoring.updateDevices", "[{\"id\":\"prd-plain\",\"cestamp\":\"CE-plain\"}]"));
        // A missing id with an empty stamp gets the same invalid-type message as an existing
        // non-electrical object.
        assertAnswer(400, invalid, update("dsengelecAuthoring.updateSystem", "[{\"id\":\"nowhere\",\"cestamp\":\"\"}]"));
        assertAnswer(400, STALE, update("dsengelecAuthoring.updateCable", "[{\"id\":\"eh-1\",\"cestamp\":\"CE-old\"}]"));
        // None of the four refusals wrote anything to the file.
        assertEquals(before, Files.readString(data));
    }

    @Test
    void electricalInstancesOfAContentTypeAreUpdatedAndProductInstancesRefusedByTheLicenceCheck() throws IOException {
        HostRun r = update("dsengelecAuthoring.updateCableInstances",
                "[{\"id\":\"ci-1\",\"cestamp\":\"CE-ci1\",\"title\":\"W1\"},{\"id\":\"ci-2\",\"cestamp\":\"CE-ci2\",\"title\":\"W2\"}]");
        assertEquals(Json.createArrayBuilder().add("ci-1").add("ci-2").build(), r.json);
        assertEquals("W2", attributes("ci-2").getString("PLMEntity.V_Name"));
        // The same endpoint that updated the cable instances refuses an equipment instance on the
        // licence check.
        assertAnswer(400, LICENCE, update("dsengelecAuthoring.updateCableInstances",
                "[{\"id\":\"inst-pump\",\"cestamp\":\"CE-inst-pump\"}]"));
    }

    @Test
    void equipmentsAndSupportsWithADisciplineAreRefusedByTheLicenceCheckAndOtherObjectsAreNoneOfTheirKind() throws IOException {
        assertAnswer(400, LICENCE, update("dsengeqtAuthoring.updateEquipments", "[{\"id\":\"prd-pump\",\"cestamp\":\"CE-pump\"}]"));
        assertAnswer(400, LICENCE, update("dsengeqtAuthoring.updateEquipmentsInstances",
                "[{\"id\":\"inst-pump\",\"cestamp\":\"CE-inst-pump\"}]"));
        String equipment = "it is not an equipment object, the URI is not valid.";
        // Unlike the electrical corpus, which answers 400, this corpus answers 500 for an object
        // of the wrong kind.
        assertAnswer(500, equipment, update("dsengeqtAuthoring.updateEquipments", "[{\"id\":\"prd-plain\",\"cestamp\":\"CE-plain\"}]"));
        assertAnswer(500, equipment, update("dsengeqtAuthoring.updateEquipmentsInstances", "[{\"id\":\"ci-1\",\"cestamp\":\"CE-ci1\"}]"));
        // A missing id is reported as 404 here, whereas the electrical corpus reports it as an
        // invalid type.
        assertAnswer(404, "object nowhere does not exist", update("dsengeqtAuthoring.updateEquipments",
                "[{\"id\":\"nowhere\",\"cestamp\":\"CE-pump\"}]"));
        assertAnswer(400, LICENCE, update("dsengsptAuthoring.updateSupports", "[{\"id\":\"prd-support\",\"cestamp\":\"CE-support\"}]"));
        assertAnswer(400, LICENCE, update("dsengsptAuthoring.updateSupportsInstances",
                "[{\"id\":\"inst-support\",\"cestamp\":\"CE-inst-support\"}]"));
        // An HVAC duct is refused by the support corpus as not being a support object.
        assertAnswer(500, "it is not an support object, the URI is not valid.",
                update("dsengsptAuthoring.updateSupports", "[{\"id\":\"hv-duct\",\"cestamp\":\"CE-duct\"}]"));
    }

    @Test
    void hvacObjectsAndInstancesGetTheAttributesOfTheDictionaryOfTheHvacTypeAmongTheirAncestors() throws IOException {
        HostRun r = update("dsenghvacAuthoring.updateParts", "[{\"id\":\"hv-damper\",\"cestamp\":\"CE-damper\",\"title\":\"Damper 2\","
                + "\"subparttype\":\"Butterfly\"},{\"id\":\"hv-duct\",\"cestamp\":\"CE-duct\",\"length\":\"2400\"}]");
        assertEquals(Json.createArrayBuilder().add("hv-damper").add("hv-duct").build(), r.json);
        assertEquals(Json.createObjectBuilder().add("PLMEntity.V_Name", "Damper 2").add("HVAC_PartV2.V_SubPartType", "Butterfly")
                .build(), attributes("hv-damper"));
        // The existing name Duct is kept beside the new length, so an update merges into the
        // stored attributes rather than replacing them.
        assertEquals(Json.createObjectBuilder().add("PLMEntity.V_Name", "Duct").add("HVAC_Duct.V_Length", "2400").build(),
                attributes("hv-duct"));
        // For instances, the name field is stored as PLMInstance.PLM_ExternalID; the response is
        // not checked here.
        update("dsenghvacAuthoring.updateHvacPartsInstances",
                "[{\"id\":\"hvi-damper\",\"cestamp\":\"CE-hvi1\",\"name\":\"D.1\"},{\"id\":\"hvi-duct\",\"cestamp\":\"CE-hvi2\",\"name\":\"R.1\"}]");
        assertEquals("R.1", attributes("hvi-duct").getString("PLMInstance.PLM_ExternalID"));
        // In this corpus a missing id yields the stale-stamp message, whether the stamp is set or
        // empty.
        assertAnswer(400, STALE, update("dsenghvacAuthoring.updateParts", "[{\"id\":\"nowhere\",\"cestamp\":\"CE-damper\"}]"));
        assertAnswer(400, STALE, update("dsenghvacAuthoring.updateParts", "[{\"id\":\"nowhere\",\"cestamp\":\"\"}]"));
    }

    @Test
    void pipingObjectsAndInstancesGetTheAttributesOfTheDictionaryOfThePipingTypeAmongTheirAncestors() throws IOException {
        update("dsengpipAuthoring.updateParts", "[{\"id\":\"pp-valve\",\"cestamp\":\"CE-valve\",\"subparttype\":\"Gate\"},"
                + "{\"id\":\"pp-pipe\",\"cestamp\":\"CE-pipe\",\"nominalbendradius\":\"300\"}]");
        // As with HVAC, the stored name Valve survives beside the new subtype.
        assertEquals(Json.createObjectBuilder().add("PLMEntity.V_Name", "Valve").add("Piping_PartV2.V_SubPartType", "Gate").build(),
                attributes("pp-valve"));
        assertEquals(Json.createObjectBuilder().add("PLMEntity.V_Name", "Pipe").add("Piping_Rigid_Pipe.V_NominalBendRadius", "300")
                .build(), attributes("pp-pipe"));
        HostRun r = update("dsengpipAuthoring.updatePipPartsInstances",
                "[{\"id\":\"ppi-valve\",\"cestamp\":\"CE-ppi1\",\"name\":\"V.1\"},{\"id\":\"ppi-pipe\",\"cestamp\":\"CE-ppi2\",\"name\":\"P.1\"}]");
        assertEquals(Json.createArrayBuilder().add("ppi-valve").add("ppi-pipe").build(), r.json);
        assertEquals("V.1", attributes("ppi-valve").getString("PLMInstance.PLM_ExternalID"));
        assertAnswer(400, STALE, update("dsengpipAuthoring.updateParts", "[{\"id\":\"nowhere\",\"cestamp\":\"\"}]"));
    }

    @Test
    void anErrorAbortsTheWholeBulkUpdate() throws IOException {
        String before = Files.readString(data);
        String valve = "{\"id\":\"pp-valve\",\"cestamp\":\"CE-valve\",\"title\":\"Valve 2\"}";
        // The first entry is valid, but the stale stamp on the second refuses the whole body.
        assertAnswer(400, STALE, update("dsengpipAuthoring.updateParts", "[" + valve + ",{\"id\":\"pp-pipe\",\"cestamp\":\"CE-old\"}]"));
        // The second entry lacks an id, so the valve's valid title change is not applied either.
        assertAnswer(400, "id is missing.", update("dsengpipAuthoring.updateParts", "[" + valve + ",{\"cestamp\":\"CE-pipe\"}]"));
        assertAnswer(400, "CE stamp is missing.", update("dsenghvacAuthoring.updateParts", "[{\"id\":\"hv-duct\"}]"));
        // None of the three partly valid bodies changed the file.
        assertEquals(before, Files.readString(data));
    }

    @Test
    void anEmptyArrayIsRefusedWithTheTextOfItsCorpus() throws IOException {
        // Map.of gives no iteration order, but each corpus is checked on its own, so order does
        // not matter.
        Map<String, String> corpora = Map.of("dsengelecAuthoring.updateDevices", "Electrical", "dsengeqtAuthoring.updateEquipments",
                "Equipment", "dsenghvacAuthoring.updateParts", "Hvac", "dsengpipAuthoring.updateParts", "Piping",
                "dsengsptAuthoring.updateSupports", "Support");
        for (Map.Entry<String, String> corpus : corpora.entrySet()) {
            // For example, the HVAC entry expects "Empty input to Update Hvac Objects".
            assertAnswer(400, "Empty input to Update " + corpus.getValue() + " Objects", update(corpus.getKey(), "[]"));
        }
    }

    @Test
    void computedPropertiesGiveTheLinkableDataOfTheObjectOfEachInstance() {
        // Several ids are passed comma-separated, and the answer is an object keyed by each id.
        JsonObject elec = request("dsengelecComputedProperties.getEngInstanceReferencedObjectDetails", "id=ci-1,eb-1").json
                .asJsonObject();
        assertEquals("/resources/v1/modeler/dsengelec/dsengelec:Cable/cable-1", elec.getJsonObject("ci-1").getString("relativePath"));
        // eb-1 is not an instance, so its key maps to JSON null rather than being left out.
        assertEquals(JsonValue.NULL, elec.get("eb-1"));
        assertEquals("prd-pump", request("dsengeqtComputedProperties.getEngInstanceReferencedObjectDetails", "id=inst-pump").json
                .asJsonObject().getJsonObject("inst-pump").getString("identifier"));
        assertEquals("prd-support", request("dsengsptComputedProperties.getEngInstanceReferencedObjectDetails", "id=inst-support")
                .json.asJsonObject().getJsonObject("inst-support").getString("identifier"));
        JsonObject hvac = request("dsenghvacComputedProperties.getEngInstanceReferencedObjectDetails", "id=hvi-damper,hvi-duct,inst-pump")
                .json.asJsonObject();
        assertEquals("dsenghvac:Part", hvac.getJsonObject("hvi-damper").getString("type"));
        assertEquals("dsenghvac:Routable", hvac.getJsonObject("hvi-duct").getString("type"));
        // An equipment instance asked of the HVAC corpus is still answered, with type
        // VPMReference.
        assertEquals("VPMReference", hvac.getJsonObject("inst-pump").getString("type"));
        JsonObject pip = request("dsengpipComputedProperties.getEngInstanceReferencedObjectDetails", "id=ppi-valve,ppi-pipe").json
                .asJsonObject();
        // relativePath is "/resources/v1/modeler/" followed by the corpus, the type and the
        // identifier, as in "/resources/v1/modeler/dsengpip/dsengpip:Part/pp-valve".
        assertEquals(Json.createObjectBuilder().add("source", "3DSpace").add("type", "dsengpip:Part").add("identifier", "pp-valve")
                .add("relativePath", "/resources/v1/modeler/dsengpip/dsengpip:Part/pp-valve").build(), pip.getJsonObject("ppi-valve"));
        assertEquals("dsengpip:Routable", pip.getJsonObject("ppi-pipe").getString("type"));
    }

    @Test
    void openApiDescriptionsGiveTheHeaderAndTypesOfElecHvacAndIslAndTheBulkUpdateProcedures() {
        for (String corpus : new String[] {"dsengelec", "dsenghvac", "dsengisl"}) {
            JsonObject description = HostRun.xapps("--openapi", corpus).json.asJsonObject();
            // The first server URL is the modeler path of the corpus, for example
            // "/resources/v1/modeler/dsenghvac".
            assertEquals("/resources/v1/modeler/" + corpus, description.getJsonObject("header").getJsonArray("servers")
                    .getJsonObject(0).getString("url"));
            // For dsengelec the expected key is
            // "dsengelec/V1/openAPI/DSENGELEC_OPENAPI_TYPE.json".
            assertTrue(description.getJsonObject("types").containsKey(corpus + "/V1/openAPI/" + corpus.toUpperCase() + "_OPENAPI_TYPE.json"));
        }
        assertEquals(10, HostRun.xapps("--openapi", "dsengelec").json.asJsonObject().getJsonArray("paths").size());
        // dsengisl has a header and types but describes no procedures.
        assertTrue(HostRun.xapps("--openapi", "dsengisl").json.asJsonObject().getJsonArray("paths").isEmpty());
        JsonObject pip = HostRun.xapps("--openapi", "dsengpip").json.asJsonObject();
        // The piping description has no header, unlike the three corpora checked in the loop.
        assertFalse(pip.containsKey("header"));
        JsonArray paths = pip.getJsonArray("paths");
        assertEquals(6, paths.size());
        // The first piping path is the bulk update of parts, with its body template, method and
        // response type.
        assertEquals("BULK_UPDATE", paths.getJsonObject(0).getString("bodyTemplate"));
        assertEquals("updateParts", paths.getJsonObject(0).getString("method"));
        assertEquals("dsengpip:Part", paths.getJsonObject(0).getString("responses"));
        assertEquals(4, HostRun.xapps("--openapi", "dsengeqt").json.asJsonObject().getJsonArray("paths").size());
        // Only the summary of the first support path is checked.
        assertEquals("Update Supports.", HostRun.xapps("--openapi", "dsengspt").json.asJsonObject().getJsonArray("paths")
                .getJsonObject(0).getString("summary"));
    }
}
