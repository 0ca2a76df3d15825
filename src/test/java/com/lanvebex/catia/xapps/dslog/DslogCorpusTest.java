package com.lanvebex.catia.xapps.dslog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.HostRun;

/**
 * The dslog corpus's items, instances, interfaces, computed properties and OpenAPI description, and the dslogpcb corpus's
 * components and pins (created through dslog's FLDataAccess) and OpenAPI description, through the xapps host.
 */
class DslogCorpusTest {
    private static final String ROOT = "dslogRootAuthoringPUBLIC.";
    private static final String INSTANCE = "dslogInstanceAuthoringPUBLIC.";
    private static final String COMPUTED = "dslogComputedPropertiesPUBLIC.";
    private static final String PCB = "dslogpcbAuthoring.";
    private static final String COMPONENT = "{\"attributes\":{\"title\":\"U2\",\"description\":\"Regulator\","
            + "\"preferpackagefootprint\":\"SOT-23\",\"preferphysicalcomponent\":\"LM1117\",\"subtype\":\"Regulator\"}}";

    @TempDir
    Path dir;
    Path data;

    @BeforeEach
    void copyData() throws IOException {
        data = HostRun.copy(dir, "dslog.json");
    }

    private HostRun run(String body, String target, String... params) throws IOException {
        return HostRun.request(data, target, body, params);
    }

    private JsonObject connection(String id) throws IOException {
        return HostRun.item(data, "connections", id);
    }

    private JsonObject attributes(String id) throws IOException {
        return HostRun.item(data, "objects", id).getJsonObject("attributes");
    }

    private String attribute(JsonObject item, String name) {
        return item.getJsonObject("attributes").getString(name);
    }

    private void assertError(int status, String message, HostRun r) {
        assertEquals(status, r.status);
        assertEquals(message, r.message());
    }

    @Test
    void createLogicalReferencesCreatesAnItemOfItsTypeForEachEntry() throws IOException {
        HostRun r = run("{\"items\":[{\"attributes\":{\"title\":\"Controller\",\"description\":\"Main board\","
                + "\"MyLogicalItemExt.Cost\":\"40\"}},{\"type\":\"MyLogicalReference\",\"attributes\":{\"title\":\"Sensor\"}}]}",
                ROOT + "createLogicalReferences");
        assertEquals(200, r.status);
        JsonObject controller = HostRun.item(data, "objects", r.ids().get(0));
        assertEquals("RFLVPMLogicalReference", controller.getString("type"));
        assertEquals("Controller", attribute(controller, "PLMEntity.V_Name"));
        assertEquals("Main board", attribute(controller, "PLMEntity.V_description"));
        assertEquals(List.of("MyLogicalItemExt"), controller.getJsonArray("interfaces").getValuesAs(JsonString::getString));
        assertEquals("40", run(null, COMPUTED + "getParametricAttributes", "id=" + r.ids().get(0)).json.asJsonObject()
                .getString("MyLogicalItemExt.Cost"));
        assertEquals("MyLogicalReference", HostRun.item(data, "objects", r.ids().get(1)).getString("type"));
    }

    @Test
    void createSystemTypeReferencesCreatesATypeItemForEachEntry() throws IOException {
        HostRun r = run("{\"items\":[{\"attributes\":{\"title\":\"Current\",\"description\":\"In amperes\"}},{}]}",
                ROOT + "createSystemTypeReferences");
        assertEquals(200, r.status);
        assertEquals(2, r.ids().size());
        JsonObject current = HostRun.item(data, "objects", r.ids().get(0));
        assertEquals("RFLVPMSystemTypeReference", current.getString("type"));
        assertEquals("Current", attribute(current, "PLMEntity.V_Name"));
        assertEquals("In amperes", attribute(current, "PLMEntity.V_description"));
    }

    @Test
    void createReferencesRefuseABodyWithoutItemsAndATitleOverItsMaximumLength() throws IOException {
        String before = Files.readString(data);
        assertError(400, "The request needs an \"items\" array.", run("{}", ROOT + "createLogicalReferences"));
        assertError(400, "The request needs an \"items\" array of system type items.", run("{}", ROOT + "createSystemTypeReferences"));
        assertError(400, "Item 1 of the payload: The title is longer than 20 characters.", run("{\"items\":[{},"
                + "{\"attributes\":{\"title\":\"A title far too long for it\"}}]}", ROOT + "createLogicalReferences"));
        assertError(400, "Item 0 of the payload: unknown attribute titel for dslog:LogItem",
                run("{\"items\":[{\"attributes\":{\"titel\":\"Baro\"}}]}", ROOT + "createLogicalReferences"));
        assertEquals(before, Files.readString(data));
    }

    @Test
    void deleteReferencesDeleteTheItemAndRefuseAnUnknownOrMissingId() throws IOException {
        HostRun r = run(null, ROOT + "deleteLogicalReference", "id=lr-leaf");
        assertEquals(200, r.status);
        assertEquals("The item is deleted.", r.json.asJsonObject().getString("message"));
        assertNull(HostRun.item(data, "objects", "lr-leaf"));
        assertEquals(200, run(null, ROOT + "deleteSystemTypeReference", "id=st-wave").status);
        assertNull(HostRun.item(data, "objects", "st-wave"));
        assertError(400, "object lr-leaf does not exist", run(null, ROOT + "deleteLogicalReference", "id=lr-leaf"));
        assertError(400, "Internal error. Please contact your administrator.", run(null, ROOT + "deleteSystemTypeReference"));
    }

    @Test
    void createLogicalInstancesInstantiatesNewAndExistingItemsWithNumberedTitlesInOrder() throws IOException {
        HostRun r = run("{\"instances\":[{\"referencedItem\":{\"attributes\":{\"title\":\"Driver\"}}},"
                + "{\"referencedObject\":{\"identifier\":\"lr-sub\"}},{\"referencedID\":\"lr-leaf\",\"attributes\":{\"name\":\"Leaf A\"}}]}",
                INSTANCE + "createLogicalInstances", "id=lr-top");
        assertEquals(200, r.status);
        List<String> ids = r.ids();
        assertEquals("Driver", attribute(HostRun.item(data, "objects", connection(ids.get(0)).getString("to")), "PLMEntity.V_Name"));
        assertEquals("Driver.1", attribute(connection(ids.get(0)), "PLMInstance.PLM_ExternalID"));
        assertEquals("lr-sub", connection(ids.get(1)).getString("to"));
        assertEquals("Sub.4", attribute(connection(ids.get(1)), "PLMInstance.PLM_ExternalID"));
        assertEquals("lr-top", connection(ids.get(2)).getString("from"));
        assertEquals("Leaf A", attribute(connection(ids.get(2)), "PLMInstance.PLM_ExternalID"));
        assertEquals("RFLVPMLogicalInstance", connection(ids.get(2)).getString("type"));
    }

    @Test
    void createLogicalInstancesRefusesCyclesAndBodiesWithoutInstancesOrReference() throws IOException {
        assertError(403, "Top (revision A) cannot be instantiated under Sub (revision A): that would make a cycle.",
                run("{\"instances\":[{\"referencedID\":\"lr-top\"}]}", INSTANCE + "createLogicalInstances", "id=lr-sub"));
        assertError(403, "Sub (revision B) cannot be instantiated under Sub (revision A): that would make a cycle.",
                run("{\"instances\":[{\"referencedID\":\"lr-sub-b\"}]}", INSTANCE + "createLogicalInstances", "id=lr-sub"));
        assertError(400, "The request needs an \"instances\" array.", run("{}", INSTANCE + "createLogicalInstances", "id=lr-top"));
        assertEquals(500, run("{\"instances\":[{\"attributes\":{}}]}", INSTANCE + "createLogicalInstances", "id=lr-top").status);
    }

    @Test
    void createSystemTypeInstancesStoresTheIdentifierOnTheTypeInstance() throws IOException {
        HostRun r = run("{\"instances\":[{\"referencedItem\":{\"attributes\":{\"title\":\"Frequency\"}},"
                + "\"attributes\":{\"identifier\":\"F1\",\"name\":\"Freq\"}},{\"referencedObject\":{\"identifier\":\"st-wave\"},"
                + "\"attributes\":{\"identifier\":\"W1\"}}]}", INSTANCE + "createSystemTypeInstances", "id=st-volt");
        assertEquals(200, r.status);
        JsonObject wave = connection(r.ids().get(1));
        assertEquals("RFLVPMSystemTypeInstance", wave.getString("type"));
        assertEquals("W1", attribute(wave, "LogicalAbstractSystemTypeInstance.V_Identifier"));
        assertEquals("Wave.1", attribute(wave, "PLMInstance.PLM_ExternalID"));
        assertEquals("F1", attribute(connection(r.ids().get(0)), "LogicalAbstractSystemTypeInstance.V_Identifier"));
        assertEquals("Freq", attribute(connection(r.ids().get(0)), "PLMInstance.PLM_ExternalID"));
    }

    @Test
    void createSystemTypeInstancesRefusesABadIdentifierAndATypeCycle() throws IOException {
        String[][] cases = {{"{}", "The key \"identifier\" is mandatory."},
            {"{\"identifier\":\" \"}", "The value of \"identifier\" must not be empty."},
            {"{\"identifier\":7}", "The value of \"identifier\" is not valid."},
            {"{\"identifier\":\"ABCDEFGHIJKLM\"}", "The identifier is longer than 12 characters."}};
        for (String[] c : cases) {
            assertError(400, c[1], run("{\"instances\":[{\"referencedObject\":{\"identifier\":\"st-wave\"},\"attributes\":" + c[0] + "}]}",
                    INSTANCE + "createSystemTypeInstances", "id=st-volt"));
        }
        assertError(403, "Signal (revision A) cannot be instantiated under Voltage (revision A): that would make a cycle.",
                run("{\"instances\":[{\"referencedObject\":{\"identifier\":\"st-signal\"},\"attributes\":{\"identifier\":\"S\"}}]}",
                        INSTANCE + "createSystemTypeInstances", "id=st-volt"));
    }

    @Test
    void createLogicalInterfacesStoresDirectionAndIdentifierOnTheExposition() throws IOException {
        HostRun r = run("{\"instances\":[{\"referencedItem\":{\"attributes\":{\"title\":\"Ground\"}},"
                + "\"attributes\":{\"direction\":4,\"identifier\":\"G\",\"name\":\"Gnd\"}},{\"referencedObject\":{\"identifier\":\"st-volt\"},"
                + "\"attributes\":{\"direction\":2,\"identifier\":\"V-OUT\"}}]}", INSTANCE + "createLogicalInterfaces", "id=lr-top");
        assertEquals(200, r.status);
        JsonObject volt = connection(r.ids().get(1));
        assertEquals("RFLVPMSystemTypeExpositionInstance", volt.getString("type"));
        assertEquals("2", attribute(volt, "RFLVPMSystemTypeExpositionInstance.V_Direction"));
        assertEquals("V-OUT", attribute(volt, "LogicalAbstractSystemTypeInstance.V_Identifier"));
        assertEquals("4", attribute(connection(r.ids().get(0)), "RFLVPMSystemTypeExpositionInstance.V_Direction"));
        assertEquals("Gnd", attribute(connection(r.ids().get(0)), "PLMInstance.PLM_ExternalID"));
    }

    @Test
    void createLogicalInterfacesRefusesAMissingOrOutOfRangeDirection() throws IOException {
        assertError(400, "The key \"direction\" is mandatory.", run("{\"instances\":[{\"referencedObject\":{\"identifier\":\"st-wave\"},"
                + "\"attributes\":{\"identifier\":\"X\"}}]}", INSTANCE + "createLogicalInterfaces", "id=lr-top"));
        assertError(400, "The value of \"direction\" is not valid.", run("{\"instances\":[{\"referencedObject\":"
                + "{\"identifier\":\"st-wave\"},\"attributes\":{\"direction\":5,\"identifier\":\"X\"}}]}",
                INSTANCE + "createLogicalInterfaces", "id=lr-top"));
    }

    @Test
    void replaceLogicalInstancePointsTheInstanceAtTheNewItem() throws IOException {
        HostRun r = run("{\"referencedObject\":{\"identifier\":\"lr-leaf\"}}", INSTANCE + "replaceLogicalInstance", "id=lr-top",
                "content=ins-top-sub");
        assertEquals(List.of("ins-top-sub"), r.ids());
        assertEquals("lr-leaf", connection("ins-top-sub").getString("to"));
    }

    @Test
    void replaceSystemTypeInstancePointsTheInstanceAtTheNewTypeItem() throws IOException {
        HostRun r = run("{\"referencedObject\":{\"identifier\":\"st-wave\"}}", INSTANCE + "replaceSystemTypeInstance",
                "id=st-signal", "content=ins-sig-volt");
        assertEquals(List.of("ins-sig-volt"), r.ids());
        assertEquals("st-wave", connection("ins-sig-volt").getString("to"));
    }

    @Test
    void replaceLogicalInterfacePointsTheExpositionAtTheNewItemWithoutCycleCheck() throws IOException {
        HostRun r = run("{\"referencedObject\":{\"identifier\":\"lr-top\"}}", INSTANCE + "replaceLogicalInterface", "id=lr-top",
                "content=itf-top-volt");
        assertEquals(List.of("itf-top-volt"), r.ids());
        assertEquals("lr-top", connection("itf-top-volt").getString("to"));
    }

    @Test
    void replaceRefusesABodyWithoutReferencedObjectAndCycles() throws IOException {
        assertError(400, "The request needs a \"referencedObject\" with an \"identifier\".",
                run("{}", INSTANCE + "replaceLogicalInstance", "id=lr-top", "content=ins-top-sub"));
        assertEquals(403, run("{\"referencedObject\":{\"identifier\":\"lr-top\"}}", INSTANCE + "replaceLogicalInstance",
                "id=lr-sub", "content=ins-top-sub").status);
        assertEquals(403, run("{\"referencedObject\":{\"identifier\":\"st-signal\"}}", INSTANCE + "replaceSystemTypeInstance",
                "id=st-volt", "content=ins-sig-volt").status);
        assertEquals("st-volt", connection("ins-sig-volt").getString("to"));
    }

    @Test
    void deleteInstancesAndInterfacesRemoveThemAndRefuseAnEmptyList() throws IOException {
        String[][] deletes = {{"deleteLogicalInstances", "ins-top-sub"}, {"deleteSystemTypeInstances", "ins-sig-volt"},
            {"deleteLogicalInterfaces", "itf-top-volt"}};
        for (String[] delete : deletes) {
            HostRun r = run("[\"" + delete[1] + "\"]", INSTANCE + delete[0]);
            assertEquals("The instances are deleted.", r.json.asJsonObject().getString("message"));
            assertNull(connection(delete[1]));
            assertError(400, "The request needs the ids of the instances to delete.", run("[]", INSTANCE + delete[0]));
        }
    }

    @Test
    void parametricAttributesGiveTheItemsExtensionAttributes() throws IOException {
        JsonObject multi = run(null, COMPUTED + "getParametricAttributes", "id=lr-top", "mva=true").json.asJsonObject();
        assertEquals("12", multi.getString("MyLogicalItemExt.Cost"));
        assertEquals(List.of("Acme", "Bolt"), multi.getJsonArray("MyLogicalItemExt.Suppliers").getValuesAs(JsonString::getString));
        assertEquals("Acme\u0007Bolt", run(null, COMPUTED + "getParametricAttributes", "id=lr-top").json.asJsonObject()
                .getString("MyLogicalItemExt.Suppliers"));
        assertEquals("V", run(null, COMPUTED + "getSTParametricAttributes", "id=st-volt").json.asJsonObject().getString("MyTypeItemExt.Unit"));
        assertEquals(JsonValue.EMPTY_JSON_OBJECT, run(null, COMPUTED + "getSTParametricAttributes", "id=lr-top").json);
    }

    @Test
    void referencedObjectDetailsGiveEachInstancesItemAsLinkableData() throws IOException {
        JsonObject details = run(null, COMPUTED + "getLogInstanceReferencedObjectDetails", "id=ins-top-sub,lr-top").json.asJsonObject();
        assertEquals("lr-sub", details.getJsonObject("ins-top-sub").getString("identifier"));
        assertEquals("/resources/v1/modeler/dslog/dslog:LogItem/lr-sub", details.getJsonObject("ins-top-sub").getString("relativePath"));
        assertEquals(JsonValue.NULL, details.get("lr-top"));
    }

    @Test
    void openApiOfDslogDescribesTheProceduresWithTheBodyExamplesOfTheCustomOnes() {
        HostRun r = HostRun.xapps("--openapi", "dslog");
        assertEquals(200, r.status);
        JsonObject description = r.json.asJsonObject();
        assertEquals("Logical Items", description.getJsonObject("header").getJsonObject("info").getString("title"));
        assertTrue(description.getJsonObject("types").getJsonObject("dslogPUBLIC/V1/openAPI/DSLOG_OPENAPI_TYPE_PUBLIC.json")
                .getJsonObject("components").getJsonObject("schemas").containsKey("dslog:Interface"));
        JsonArray paths = description.getJsonArray("paths");
        assertEquals(13, paths.size());
        JsonObject interfaces = paths.getJsonObject(1);
        assertEquals("createLogicalInterfaces", interfaces.getString("method"));
        assertEquals(2, interfaces.getJsonObject("bodyExample").getJsonArray("instances").getJsonObject(1)
                .getJsonObject("attributes").getInt("direction"));
        assertEquals("referencedID", paths.getJsonObject(0).getJsonObject("bodyExample").getJsonArray("instances")
                .getJsonObject(2).keySet().iterator().next());
        assertEquals("dslog:TypeInstance", paths.getJsonObject(2).getString("responses"));
    }

    @Test
    void createComponentsCreatesAComponentForEachItemFromItsFieldNames() throws IOException {
        HostRun r = run("{\"items\":[" + COMPONENT + "," + COMPONENT.replace("U2", "U3") + "]}", PCB + "createComponents");
        assertEquals(200, r.status);
        assertEquals(2, r.ids().size());
        assertEquals("PLMPCBLogicalComponent", HostRun.item(data, "objects", r.ids().get(0)).getString("type"));
        JsonObject u3 = attributes(r.ids().get(1));
        assertEquals("U3", u3.getString("PLMEntity.V_Name"));
        assertEquals("SOT-23", u3.getString("PLMPCBLogicalComponent.V_PreferPackageFootprint"));
        assertEquals("Regulator", u3.getString("EnsLogicalEquipment.V_Ens_SubType"));
    }

    @Test
    void createComponentsRefusesMissingItemsTooManyItemsAndMissingAttributes() throws IOException {
        assertError(400, "items input is missing.", run("{}", PCB + "createComponents"));
        assertError(400, "Maximum 50 objects are only allowed.",
                run("{\"items\":[" + String.join(",", Collections.nCopies(51, COMPONENT)) + "]}", PCB + "createComponents"));
        assertError(400, "attributes input is missing.", run("{\"items\":[{\"title\":\"U2\"}]}", PCB + "createComponents"));
        assertError(400, "subtype is missing", run("{\"items\":[" + COMPONENT.replace("\"subtype\"", "\"kind\"") + "]}",
                PCB + "createComponents"));
    }

    @Test
    void createPinsCreatesAPinPortInTheComponentForEachItem() throws IOException {
        HostRun r = run("{\"items\":[{\"attributes\":{\"direction\":1,\"description\":\"Enable\",\"title\":\"EN\",\"subtype\":\"Signal\","
                + "\"functionalname\":\"ENABLE\"}},{\"attributes\":{\"direction\":3,\"description\":\"Data\",\"title\":\"D0\","
                + "\"subtype\":\"Signal\",\"functionalname\":\"DATA0\"}}]}", PCB + "createPins", "id=pcb-u1");
        assertEquals(200, r.status);
        JsonObject data0 = HostRun.item(data, "objects", r.ids().get(1));
        assertEquals("PLMPCBLogicalPin", data0.getString("type"));
        assertEquals("pcb-u1", data0.getString("parent"));
        assertEquals("3", data0.getJsonObject("attributes").getString("LPAbstractPort.V_Direction"));
        assertEquals("DATA0", data0.getJsonObject("attributes").getString("LPAbstractPort.V_FunctionalName"));
        assertEquals("EN", attributes(r.ids().get(0)).getString("PLMEntity.V_Name"));
    }

    @Test
    void createPinsRefusesAnUnknownComponentAndABodyWithoutItems() throws IOException {
        assertError(400, "Componentpcb-zz was not found.", run("{\"items\":[]}", PCB + "createPins", "id=pcb-zz"));
        assertError(400, "Pin is missing.", run("{\"pins\":[]}", PCB + "createPins", "id=pcb-u1"));
    }

    @Test
    void updatePinsSetsTheGivenValuesAndRefusesAnUnknownPin() throws IOException {
        HostRun r = run("[{\"id\":\"pin-a\",\"title\":\"A2\",\"direction\":3},{\"id\":\"pin-b\",\"functionalname\":\"CLK\"}]",
                PCB + "updatePins", "id=pcb-u1");
        assertEquals(200, r.status);
        assertEquals(List.of("pin-a", "pin-b"), r.ids());
        assertEquals("A2", attributes("pin-a").getString("PLMEntity.V_Name"));
        assertEquals("3", attributes("pin-a").getString("LPAbstractPort.V_Direction"));
        assertEquals("CLK", attributes("pin-b").getString("LPAbstractPort.V_FunctionalName"));
        String before = Files.readString(data);
        assertError(400, "Pinpin-zz was not found.", run("[{\"id\":\"pin-b\",\"title\":\"B2\"},{\"id\":\"pin-zz\",\"title\":\"Z\"}]",
                PCB + "updatePins", "id=pcb-u1"));
        assertEquals(before, Files.readString(data));
    }

    @Test
    void deletePinsDeletesThePinsLinkedFromTheComponent() throws IOException {
        HostRun r = run("[\"pin-a\",\"pin-c\"]", PCB + "deletePins", "id=pcb-u1");
        assertEquals("Pins deleted successfully.", r.json.asJsonObject().getString("message"));
        assertNull(HostRun.item(data, "objects", "pin-a"));
        assertNull(HostRun.item(data, "objects", "pin-c"));
        HostRun none = run("[\"lr-top\"]", PCB + "deletePins", "id=pcb-u1");
        assertEquals(200, none.status);
        assertEquals("Failed to delete pins.", none.json.asJsonObject().getString("message"));
        assertError(400, "Pin pin-zz was not found.", run("[\"pin-b\",\"pin-zz\"]", PCB + "deletePins", "id=pcb-u1"));
        assertNotNull(HostRun.item(data, "objects", "pin-b"));
    }

    @Test
    void openApiOfDslogpcbDescribesEachProcedureWithoutExamples() {
        HostRun r = HostRun.xapps("--openapi", "dslogpcb");
        assertEquals(200, r.status);
        JsonObject description = r.json.asJsonObject();
        assertEquals("Logical PCB Components", description.getJsonObject("header").getJsonObject("info").getString("title"));
        JsonArray paths = description.getJsonArray("paths");
        assertEquals(4, paths.size());
        assertEquals("Creates Logical Pins in a Logical Component", paths.getJsonObject(1).getString("summary"));
        assertEquals("dslogpcb:Pin", paths.getJsonObject(3).getString("responses"));
        assertEquals(0, paths.getJsonObject(3).getJsonArray("bodyExample").size());
    }
}
