package com.lanvebex.catia.xapps.dslogeqt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.HostRun;

/** The dslogeqt corpus's authoring, computed properties, virtual content and OpenAPI description, through the xapps host. */
class DslogeqtCorpusTest {
    @TempDir
    Path dir;
    Path data;

    @BeforeEach
    void copyData() throws IOException {
        data = HostRun.copy(dir, "elec.json");
    }

    private HostRun run(String... args) {
        String[] all = new String[args.length + 2];
        all[0] = "--data";
        all[1] = data.toString();
        System.arraycopy(args, 0, all, 2, args.length);
        return HostRun.xapps(all);
    }

    private HostRun withBody(String target, String body, String... params) throws IOException {
        List<String> args = new ArrayList<>(List.of(target));
        args.addAll(List.of(params));
        args.addAll(List.of("--body", HostRun.body(dir, body).toString()));
        return run(args.toArray(new String[0]));
    }

    private JsonObject item(String list, String pid) throws IOException {
        for (JsonValue item : Json.createReader(new StringReader(Files.readString(data))).readObject().getJsonArray(list)) {
            if (item.asJsonObject().getString("physicalid").equals(pid)) {
                return item.asJsonObject();
            }
        }
        return null;
    }

    private static Set<String> ids(HostRun r) {
        Set<String> ids = new HashSet<>();
        r.json.asJsonArray().getValuesAs(JsonString.class).forEach(id -> ids.add(id.getString()));
        return ids;
    }

    @Test
    void createEqtReferencesCreatesAnObjectOfItsTypeForEachItemWithAttributes() throws IOException {
        HostRun r = withBody("dslogeqtAuthoring.createEqtReferences", "{\"items\":["
                + "{\"attributes\":{\"PLMEntity.V_Name\":\"Pump B\",\"EnsLogicalEquipment.V_EnsRef_TagNumber\":\"P-101\"}},"
                + "{\"type\":\"MyEquipment\",\"attributes\":{\"PLMEntity.V_Name\":\"Heater\"}},{\"type\":\"EnsLogicalEquipment\"}]}");
        assertEquals(200, r.status);
        Set<String> types = new HashSet<>();
        Set<String> names = new HashSet<>();
        for (String id : ids(r)) {
            types.add(item("objects", id).getString("type"));
            names.add(item("objects", id).getJsonObject("attributes").getString("PLMEntity.V_Name"));
        }
        assertEquals(Set.of("EnsLogicalEquipment", "MyEquipment"), types);
        assertEquals(Set.of("Pump B", "Heater"), names);
    }

    @Test
    void createEqtReferencesRefusesBodiesWithoutItemsOrAttributesAndTypesOutsideTheElectricalPackages() throws IOException {
        String before = Files.readString(data);
        HostRun noItems = withBody("dslogeqtAuthoring.createEqtReferences", "{\"item\":[]}");
        assertEquals(400, noItems.status);
        assertEquals("The request needs an \"items\" array.", noItems.message());
        assertEquals(500, withBody("dslogeqtAuthoring.createEqtReferences", "{\"items\":[{\"type\":\"MyEquipment\"}]}").status);
        HostRun product = withBody("dslogeqtAuthoring.createEqtReferences",
                "{\"items\":[{\"type\":\"MyProduct\",\"attributes\":{\"PLMEntity.V_Name\":\"Gearbox\"}}]}");
        assertEquals(500, product.status);
        assertEquals("The type to create is denied for security purpose", product.message());
        assertEquals(before, Files.readString(data));
    }

    @Test
    void createEqtInstancesInstantiatesEachReferenceUnderTheLogicalReference() throws IOException {
        HostRun r = withBody("dslogeqtAuthoring.createEqtInstances", "{\"instances\":["
                + "{\"referencedObject\":{\"identifier\":\"eqt-pump\"},\"attributes\":{\"PLMInstance.V_Name\":\"Pump.1\"}},"
                + "{\"referencedID\":\"eqt-valve\"}]}", "id=lr-top");
        assertEquals(200, r.status);
        Set<String> references = new HashSet<>();
        for (String id : ids(r)) {
            JsonObject instance = item("connections", id);
            assertEquals("EnsLogicalEquipmentInst", instance.getString("type"));
            assertEquals("lr-top", instance.getString("from"));
            references.add(instance.getString("to"));
        }
        assertEquals(Set.of("eqt-pump", "eqt-valve"), references);
    }

    @Test
    void createEqtInstancesRefusesMissingInstancesAccessesReferencesAndParentsOfAnotherType() throws IOException {
        String valve = "{\"instances\":[{\"referencedID\":\"eqt-valve\"}]}";
        HostRun noInstances = withBody("dslogeqtAuthoring.createEqtInstances", "{\"instance\":[]}", "id=lr-top");
        assertEquals(400, noInstances.status);
        assertEquals("The request needs an \"instances\" array.", noInstances.message());
        HostRun locked = withBody("dslogeqtAuthoring.createEqtInstances", valve, "id=lr-locked");
        assertEquals(403, locked.status);
        assertEquals("You do not have the access needed to connect these objects.", locked.message());
        assertEquals(403, withBody("dslogeqtAuthoring.createEqtInstances",
                "{\"instances\":[{\"referencedID\":\"eqt-sealed\"}]}", "id=lr-top").status);
        HostRun missing = withBody("dslogeqtAuthoring.createEqtInstances", "{\"instances\":[{\"attributes\":{}}]}", "id=lr-top");
        assertEquals(500, missing.status);
        assertEquals("Each instance needs a \"referencedObject\" with an \"identifier\", or a \"referencedID\".", missing.message());
        assertEquals(500, withBody("dslogeqtAuthoring.createEqtInstances", valve, "id=eqt-pump").status);
    }

    @Test
    void createEqtInstancesRefusesAParentOfTheParentOrAVersionOfItAsReference() throws IOException {
        HostRun parent = withBody("dslogeqtAuthoring.createEqtInstances", "{\"instances\":[{\"referencedID\":\"lr-top\"}]}",
                "id=lr-sub");
        assertEquals(403, parent.status);
        assertEquals("Top (revision A) cannot be instantiated under Sub (revision A): that would make a cycle.", parent.message());
        HostRun version = withBody("dslogeqtAuthoring.createEqtInstances", "{\"instances\":[{\"referencedID\":\"lr-sub-b\"}]}",
                "id=lr-sub");
        assertEquals(403, version.status);
        assertEquals("Sub (revision B) cannot be instantiated under Sub (revision A): that would make a cycle.", version.message());
    }

    @Test
    void computedPropertiesListTheOtherPortsOfTheFirstGroupOwningTheObject() {
        assertEquals(Set.of("p-pin1", "p-pin2"), ids(run("dslogeqtComputedProperties.listPins", "id=p-conn2")));
        assertEquals(Set.of("p-pin1", "p-pin2"), ids(run("dslogeqtComputedProperties.listcavity", "id=p-conn2")));
        assertEquals(Set.of("p-pin2"), ids(run("dslogeqtComputedProperties.getConnectorPort", "id=p-conn2")));
        assertEquals(500, run("dslogeqtComputedProperties.listPins", "id=p-shell").status);
    }

    @Test
    void virtualContentOfAnEquipmentGivesItsConnectorPortsThatNoGroupReferences() {
        assertEquals(Set.of("p-shell", "p-conn1"), ids(run("--content", "dslogeqtContentEqtCntr", "id=eqt-pump")));
        assertEquals(Set.of(), ids(run("--content", "dslogeqtContentEqtInst", "id=eqt-pump")));
        assertEquals(Set.of(), ids(run("--content", "dslogeqtContentNetEqtCntn", "id=eqt-pump")));
        HostRun unknown = run("--content", "dslognetVirtualLogicalConnectorImpl", "id=eqt-pump");
        assertEquals(404, unknown.status);
        assertEquals(1, unknown.exit);
    }

    @Test
    void openApiDescribesTheFourProceduresWithTheExamplesOfTheirPayloadFiles() {
        HostRun r = HostRun.xapps("--openapi", "dslogeqt");
        assertEquals(200, r.status);
        JsonObject description = r.json.asJsonObject();
        assertEquals("Logical Equipments", description.getJsonObject("header").getJsonObject("info").getString("title"));
        assertTrue(description.getJsonObject("types").getJsonObject("dslogeqt/V1/openAPI/DSLOGEQT_OPENAPI_TYPE.json")
                .getJsonObject("components").getJsonObject("schemas").containsKey("dslogeqt:Equipment"));
        JsonArray paths = description.getJsonArray("paths");
        assertEquals(4, paths.size());
        assertEquals("dslogeqt:EquipmentInst", paths.getJsonObject(0).getString("responses"));
        JsonObject nets = paths.getJsonObject(3);
        assertEquals("getConnectedNets", nets.getString("method"));
        assertEquals("EnsLogicalEquipmentInst", nets.getJsonObject("bodyExample").getJsonArray("LogicalOcc").getJsonObject(0)
                .getJsonObject("instanceObject").getString("type"));
        assertEquals("EleLogicalNetInst", nets.getJsonObject("responses").getJsonObject("200").getJsonArray("member")
                .getJsonObject(0).getJsonObject("outputs").getJsonArray("LogicalOcc").getJsonObject(0)
                .getJsonObject("instanceObject").getString("type"));
        assertEquals("EleLogicalSingleConnectorInst", paths.getJsonObject(2).getJsonObject("responses").getJsonObject("200")
                .getJsonArray("member").getJsonObject(0).getJsonObject("outputs").getJsonArray("LogicalOcc").getJsonObject(0)
                .getJsonObject("instanceObject").getString("type"));
    }

    @Test
    void withoutTheSwitchNoRegisteredCorpusOffersTheRequests() throws Exception {
        String body = HostRun.body(dir, "{\"items\":[],\"instances\":[]}").toString();
        String[][] requests = {{"dslogeqtAuthoring.createEqtReferences", "--body", body},
            {"dslogeqtAuthoring.createEqtInstances", "id=lr-top", "--body", body}, {"dslogeqtComputedProperties.listPins", "id=p-conn2"},
            {"dslogeqtProcedures.getConnectedNets", "--body", body}, {"--content", "dslogeqtContentEqtCntr", "id=eqt-pump"},
            {"--openapi", "dslogeqt"}};
        for (String[] request : requests) {
            List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                    "-cp", System.getProperty("java.class.path"), "standin.XappsHost", "--data", data.toString()));
            command.addAll(List.of(request));
            ProcessBuilder host = new ProcessBuilder(command);
            host.environment().remove("LA_WS_ElecLogical_4IRBU5");
            Process process = host.redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String output = new String(process.getInputStream().readAllBytes());
            assertEquals(1, process.waitFor(), output);
            assertTrue(output.startsWith("HTTP 404"), output);
        }
    }
}
