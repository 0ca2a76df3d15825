/*
 * Runs the dslogeqt corpus end to end through the xapps host and checks status codes, messages,
 * stored objects and JSON answers. Every request goes through run, which puts the data file in
 * front of the caller's arguments. Requests with a JSON body go through withBody, which writes the
 * body to a file under dir and passes its path with --body. The navigation tests build LogicalOcc
 * bodies with occurrence and request, then read the answers with members and paths. The last test
 * starts its own JVM because it has to change the host's environment.
 */
package com.lanvebex.catia.xapps.dslogeqt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jakarta.json.JsonArray;
import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonValue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import standin.ElecData;
import standin.HostRun;

/** The dslogeqt corpus's authoring, navigation, computed properties, virtual content and OpenAPI description, through the xapps host. */
class DslogeqtCorpusTest extends ElecData {
    /**
     * The array is two longer than args: slots 0 and 1 hold --data and the data path, and the
     * caller's arguments are copied after them. For args {"x", "id=a"} the host receives --data
     * <path> x id=a.
     */
    private HostRun run(String... args) {
        String[] all = new String[args.length + 2];
        all[0] = "--data";
        all[1] = data.toString();
        System.arraycopy(args, 0, all, 2, args.length);
        return HostRun.xapps(all);
    }

    /**
     * The target comes first, then the key=value parameters, then --body with the path of the file
     * that HostRun.body writes under dir from the given JSON text.
     */
    private HostRun withBody(String target, String body, String... params) throws IOException {
        List<String> args = new ArrayList<>(List.of(target));
        args.addAll(List.of(params));
        args.addAll(List.of("--body", HostRun.body(dir, body).toString()));
        return run(args.toArray(new String[0]));
    }

    /**
     * Shorthand for reading one entry of a named list of the stored data, such as objects or
     * connections, by its identifier.
     */
    private JsonObject item(String list, String pid) throws IOException {
        return items(list).get(pid);
    }

    @Test
    void createEqtReferencesCreatesAnObjectOfItsTypeForEachItemWithAttributes() throws IOException {
        // The first item has no type, the second names MyEquipment and the third gives
        // EnsLogicalEquipment but no attributes. Only two attribute objects are expected, so only
        // the first two items become objects, and EnsLogicalEquipment in the expected types comes
        // from the first item's default.
        HostRun r = withBody("dslogeqtAuthoring.createEqtReferences", "{\"items\":["
                + "{\"attributes\":{\"title\":\"Pump B\",\"tagnumber\":\"P-101\",\"subtype\":\"Centrifugal\"}},"
                + "{\"type\":\"MyEquipment\",\"attributes\":{\"title\":\"Heater\"}},{\"type\":\"EnsLogicalEquipment\"}]}");
        assertEquals(200, r.status);
        Set<String> types = new HashSet<>();
        Set<JsonObject> attributes = new HashSet<>();
        // Sets are compared because the test does not fix the order in which the host returns
        // identifiers.
        for (String id : ids(r)) {
            types.add(item("objects", id).getString("type"));
            attributes.add(item("objects", id).getJsonObject("attributes"));
        }
        assertEquals(Set.of("EnsLogicalEquipment", "MyEquipment"), types);
        // The input keys are renamed on storage: title becomes PLMEntity.V_Name, tagnumber becomes
        // EnsLogicalEquipment.V_EnsRef_TagNumber and subtype becomes
        // EnsLogicalEquipment.V_Ens_SubType.
        assertEquals(Set.of(Json.createObjectBuilder().add("PLMEntity.V_Name", "Pump B").add("EnsLogicalEquipment.V_EnsRef_TagNumber", "P-101")
                .add("EnsLogicalEquipment.V_Ens_SubType", "Centrifugal").build(),
                Json.createObjectBuilder().add("PLMEntity.V_Name", "Heater").build()), attributes);
    }

    @Test
    void createEqtReferencesRefusesBodiesWithoutItemsOrAttributesAndTypesOutsideTheElectricalPackages() throws IOException {
        // Snapshot of the data file, compared at the end to show that none of the refused requests
        // below wrote anything.
        String before = Files.readString(data);
        // A misspelled top-level key ("item") counts as a missing items array and gives 400. The
        // item-level failures below give 500 instead.
        HostRun noItems = withBody("dslogeqtAuthoring.createEqtReferences", "{\"item\":[]}");
        assertEquals(400, noItems.status);
        assertEquals("The request needs an \"items\" array.", noItems.message());
        // A body whose only item has a type but no attributes is refused outright with 500.
        assertEquals(500, withBody("dslogeqtAuthoring.createEqtReferences", "{\"items\":[{\"type\":\"MyEquipment\"}]}").status);
        // MyProduct is not among the types this corpus may create, so the whole request fails with
        // the security message and nothing is stored.
        HostRun product = withBody("dslogeqtAuthoring.createEqtReferences",
                "{\"items\":[{\"type\":\"MyProduct\",\"attributes\":{\"title\":\"Gearbox\"}}]}");
        assertEquals(500, product.status);
        assertEquals("The type to create is denied for security purpose", product.message());
        // Attribute names are checked against the dslogeqt:Equipment type, so an unknown key such
        // as titel fails the request and is not dropped.
        HostRun misspelled = withBody("dslogeqtAuthoring.createEqtReferences", "{\"items\":[{\"attributes\":{\"titel\":\"Pump C\"}}]}");
        assertEquals(500, misspelled.status);
        assertEquals("unknown attribute titel for dslogeqt:Equipment", misspelled.message());
        assertEquals(before, Files.readString(data));
    }

    @Test
    void createEqtInstancesInstantiatesEachReferenceUnderTheLogicalReference() throws IOException {
        // The first instance names its reference through referencedObject.identifier and the
        // second through referencedID. The id=lr-top parameter is the parent that both new
        // connections start from.
        HostRun r = withBody("dslogeqtAuthoring.createEqtInstances", "{\"instances\":["
                + "{\"referencedObject\":{\"identifier\":\"eqt-pump\"},\"attributes\":{\"name\":\"Pump.1\"}},"
                + "{\"referencedID\":\"eqt-valve\"}]}", "id=lr-top");
        assertEquals(200, r.status);
        Set<String> references = new HashSet<>();
        for (String id : ids(r)) {
            JsonObject instance = item("connections", id);
            assertEquals("EnsLogicalEquipmentInst", instance.getString("type"));
            assertEquals("lr-top", instance.getString("from"));
            references.add(instance.getString("to"));
            // Only the eqt-pump instance has a name, stored as PLMInstance.V_Name. The valve
            // instance must have either no attributes object or one without that key.
            assertEquals(instance.getString("to").equals("eqt-pump") ? "Pump.1" : null,
                    instance.containsKey("attributes") ? instance.getJsonObject("attributes").getString("PLMInstance.V_Name", null) : null);
        }
        assertEquals(Set.of("eqt-pump", "eqt-valve"), references);
    }

    @Test
    void createEqtInstancesRefusesMissingInstancesAccessesReferencesAndParentsOfAnotherType() throws IOException {
        String valve = "{\"instances\":[{\"referencedID\":\"eqt-valve\"}]}";
        HostRun noInstances = withBody("dslogeqtAuthoring.createEqtInstances", "{\"instance\":[]}", "id=lr-top");
        assertEquals(400, noInstances.status);
        assertEquals("The request needs an \"instances\" array.", noInstances.message());
        // lr-locked is a parent the caller has no access to, so connecting under it gives 403 with
        // the access message.
        HostRun locked = withBody("dslogeqtAuthoring.createEqtInstances", valve, "id=lr-locked");
        assertEquals(403, locked.status);
        assertEquals("You do not have the access needed to connect these objects.", locked.message());
        // Using eqt-sealed as the reference also gives 403, so access is checked on the referenced
        // object as well as on the parent.
        assertEquals(403, withBody("dslogeqtAuthoring.createEqtInstances",
                "{\"instances\":[{\"referencedID\":\"eqt-sealed\"}]}", "id=lr-top").status);
        // An instance with neither form of reference gives 500 with a message naming both forms.
        // The empty referencedObject two lines below gives 400 instead, so these two
        // missing-reference cases are reported differently.
        HostRun missing = withBody("dslogeqtAuthoring.createEqtInstances", "{\"instances\":[{\"attributes\":{}}]}", "id=lr-top");
        assertEquals(500, missing.status);
        assertEquals("Each instance needs a \"referencedObject\" with an \"identifier\", or a \"referencedID\".", missing.message());
        // eqt-pump is an equipment, not a logical reference, and is refused as a parent with 500.
        assertEquals(500, withBody("dslogeqtAuthoring.createEqtInstances", valve, "id=eqt-pump").status);
        assertEquals(400, withBody("dslogeqtAuthoring.createEqtInstances", "{\"instances\":[{\"referencedObject\":{}}]}", "id=lr-top").status);
    }

    @Test
    void createEqtInstancesRefusesAParentOfTheParentOrAVersionOfItAsReference() throws IOException {
        // lr-top is the parent of lr-sub, so putting lr-top under lr-sub would close a loop. The
        // message names both objects by title and revision.
        HostRun parent = withBody("dslogeqtAuthoring.createEqtInstances", "{\"instances\":[{\"referencedID\":\"lr-top\"}]}",
                "id=lr-sub");
        assertEquals(403, parent.status);
        assertEquals("Top (revision A) cannot be instantiated under Sub (revision A): that would make a cycle.", parent.message());
        // lr-sub-b is revision B of Sub. Putting it under revision A counts as a cycle as well, so
        // any revision of the parent is refused like the parent itself.
        HostRun version = withBody("dslogeqtAuthoring.createEqtInstances", "{\"instances\":[{\"referencedID\":\"lr-sub-b\"}]}",
                "id=lr-sub");
        assertEquals(403, version.status);
        assertEquals("Sub (revision B) cannot be instantiated under Sub (revision A): that would make a cycle.", version.message());
    }

    @Test
    void computedPropertiesListTheOtherPortsOfTheFirstGroupOwningTheObject() {
        // p-conn2 shares a group with p-pin1 and p-pin2. listPins and listcavity both give those
        // two ports, while getConnectorPort gives only p-pin2.
        assertEquals(Set.of("p-pin1", "p-pin2"), ids(run("dslogeqtComputedProperties.listPins", "id=p-conn2")));
        assertEquals(Set.of("p-pin1", "p-pin2"), ids(run("dslogeqtComputedProperties.listcavity", "id=p-conn2")));
        assertEquals(Set.of("p-pin2"), ids(run("dslogeqtComputedProperties.getConnectorPort", "id=p-conn2")));
        // p-shell is in no such group, so the same property fails with 500 and does not answer
        // with an empty list.
        assertEquals(500, run("dslogeqtComputedProperties.listPins", "id=p-shell").status);
    }

    @Test
    void virtualContentOfAnEquipmentGivesItsConnectorPortsThatNoGroupReferences() {
        // Of eqt-pump's connector ports, only those that no group references come back: p-shell
        // and p-conn1. p-conn2 is held by a group and is left out.
        assertEquals(Set.of("p-shell", "p-conn1"), ids(run("--content", "dslogeqtContentEqtCntr", "id=eqt-pump")));
        // The instance and net-connection contents are empty for this equipment, and an empty
        // answer is still a success.
        assertEquals(Set.of(), ids(run("--content", "dslogeqtContentEqtInst", "id=eqt-pump")));
        assertEquals(Set.of(), ids(run("--content", "dslogeqtContentNetEqtCntn", "id=eqt-pump")));
        // A content name that belongs to another corpus is unknown here and gives status 404 and
        // host exit code 1.
        HostRun unknown = run("--content", "dslogpcbNavigationImpl", "id=eqt-pump");
        assertEquals(404, unknown.status);
        assertEquals(1, unknown.exit);
    }

    @Test
    void openApiDescribesTheFourProceduresWithTheExamplesOfTheirPayloadFiles() {
        // Called without --data, so the description comes from the corpus alone and not from the
        // stored objects.
        HostRun r = HostRun.xapps("--openapi", "dslogeqt");
        assertEquals(200, r.status);
        JsonObject description = r.json.asJsonObject();
        assertEquals("Logical Equipments", description.getJsonObject("header").getJsonObject("info").getString("title"));
        // Types are keyed by the path of their OpenAPI type file, and that file's schemas must
        // include dslogeqt:Equipment.
        assertTrue(description.getJsonObject("types").getJsonObject("dslogeqt/V1/openAPI/DSLOGEQT_OPENAPI_TYPE.json")
                .getJsonObject("components").getJsonObject("schemas").containsKey("dslogeqt:Equipment"));
        JsonArray paths = description.getJsonArray("paths");
        // Exactly four procedures are described. The first path's responses is only a type name
        // string, while the navigations at indexes 2 and 3 carry full 200 examples.
        assertEquals(4, paths.size());
        assertEquals("dslogeqt:EquipmentInst", paths.getJsonObject(0).getString("responses"));
        JsonObject nets = paths.getJsonObject(3);
        assertEquals("getConnectedNets", nets.getString("method"));
        // The getConnectedNets body example starts from an equipment instance and its answer
        // example ends at a net instance. The path at index 2 ends at a single-connector instance.
        assertEquals("EnsLogicalEquipmentInst", nets.getJsonObject("bodyExample").getJsonArray("LogicalOcc").getJsonObject(0)
                .getJsonObject("instanceObject").getString("type"));
        assertEquals("EleLogicalNetInst", nets.getJsonObject("responses").getJsonObject("200").getJsonArray("member")
                .getJsonObject(0).getJsonObject("outputs").getJsonArray("LogicalOcc").getJsonObject(0)
                .getJsonObject("instanceObject").getString("type"));
        assertEquals("EleLogicalSingleConnectorInst", paths.getJsonObject(2).getJsonObject("responses").getJsonObject("200")
                .getJsonArray("member").getJsonObject(0).getJsonObject("outputs").getJsonArray("LogicalOcc").getJsonObject(0)
                .getJsonObject("instanceObject").getString("type"));
    }

    /**
     * Builds one LogicalOcc entry whose relativePath always lies under lr-top's EquipmentInst. It
     * has no spaces and keeps identifier, relativePath, type order, so occurrence(0, "ins-pump",
     * "EnsLogicalEquipmentInst") can equal the toString of the first input entry the host echoes
     * back.
     */
    private static String occurrence(int position, String id, String type) {
        return "{\"instancePosition\":" + position + ",\"instanceObject\":{\"identifier\":\"" + id + "\",\"relativePath\":"
                + "\"/resources/v1/modeler/dslog/dslog:LogItem/lr-top/dslogeqt:EquipmentInst/" + id + "\",\"type\":\"" + type + "\"}}";
    }

    /**
     * With no occurrences this gives {"LogicalOcc":[]}, the body of the empty-request refusal
     * case.
     */
    private static String request(String... occurrences) {
        return "{\"LogicalOcc\":[" + String.join(",", occurrences) + "]}";
    }

    /** The members of a navigation's answer, by the port each starts from: the entry added last to its input. */
    private static Map<String, JsonObject> members(HostRun r) {
        Map<String, JsonObject> members = new HashMap<>();
        for (JsonValue member : r.json.asJsonObject().getJsonArray("member")) {
            JsonArray input = member.asJsonObject().getJsonObject("input_object").getJsonArray("LogicalOcc");
            // A port is keyed by the last entry of its member's input, so two members starting
            // from the same port would overwrite each other and leave only the later one.
            members.put(input.getJsonObject(input.size() - 1).getJsonObject("instanceObject").getString("identifier"),
                    member.asJsonObject());
        }
        return members;
    }

    /** The identifiers of each member's outputs, by the port it starts from. */
    private static Map<String, List<String>> paths(HostRun r) {
        Map<String, List<String>> paths = new HashMap<>();
        members(r).forEach((port, member) -> {
            paths.put(port, new ArrayList<>());
            // Each port's list keeps the output order the host gave, so a path through a
            // sub-reference lists the sub-reference instance before the net.
            member.getJsonObject("outputs").getJsonArray("LogicalOcc").forEach(output -> paths.get(port)
                    .add(output.asJsonObject().getJsonObject("instanceObject").getString("identifier")));
        });
        return paths;
    }

    @Test
    void connectedNetsFollowTheLogicalConnectionsFromEachPinToANetInstance() throws IOException {
        String pump = occurrence(0, "ins-pump", "EnsLogicalEquipmentInst");
        HostRun r = withBody("dslogeqtProcedures.getConnectedNets", request(pump));
        assertEquals(200, r.status);
        // ins-pump's pins p-pin1 and p-pin2 each start one member, so totalItems is 2.
        assertEquals(2, r.json.asJsonObject().getInt("totalItems"));
        // p-pin2 reaches ins-ground through the sub-reference instance ins-top-sub, so its list
        // holds both identifiers in that order, while p-pin1 reaches ins-power directly.
        assertEquals(Map.of("p-pin1", List.of("ins-power"), "p-pin2", List.of("ins-top-sub", "ins-ground")), paths(r));
        JsonArray input = members(r).get("p-pin2").getJsonObject("input_object").getJsonArray("LogicalOcc");
        // The input repeats the request occurrence text unchanged and then adds the pin at
        // position 1, with source 3DSpace and a path under the equipment reference eqt-pump.
        assertEquals(pump, input.getJsonObject(0).toString());
        assertEquals("{\"instancePosition\":1,\"instanceObject\":{\"source\":\"3DSpace\",\"identifier\":\"p-pin2\",\"relativePath\":"
                + "\"/resources/v1/modeler/dslogeqt/dslogeqt:Equipment/eqt-pump/dslognet:Pin/p-pin2\",\"type\":\"EleLogicalPin\"}}",
                input.getJsonObject(1).toString());
        // Index 1 of p-pin2's outputs is the net. It is given position 1 and a relativePath under
        // lr-sub, the reference that holds it.
        JsonObject net = members(r).get("p-pin2").getJsonObject("outputs").getJsonArray("LogicalOcc").getJsonObject(1);
        assertEquals("{\"instancePosition\":1,\"instanceObject\":{\"source\":\"3DSpace\",\"identifier\":\"ins-ground\",\"relativePath\":"
                + "\"/resources/v1/modeler/dslog/dslog:LogItem/lr-sub/dslognet:NetInst/ins-ground\",\"type\":\"EleLogicalNetInst\"}}",
                net.toString());
    }

    @Test
    void connectedConnectorsEndAtSingleOrShellConnectorInstances() throws IOException {
        // Connectors are followed instead of pins: p-conn1 ends at ins-plug and p-conn2 at
        // ins-housing.
        HostRun r = withBody("dslogeqtProcedures.getConnectedConnectors", request(occurrence(0, "ins-pump", "EnsLogicalEquipmentInst")));
        assertEquals(200, r.status);
        assertEquals(Map.of("p-conn1", List.of("ins-plug"), "p-conn2", List.of("ins-housing")), paths(r));
        // The answer's relativePath for ins-housing names dslogwire:ShellConnectorInst under
        // lr-top.
        assertEquals("/resources/v1/modeler/dslog/dslog:LogItem/lr-top/dslogwire:ShellConnectorInst/ins-housing",
                members(r).get("p-conn2").getJsonObject("outputs").getJsonArray("LogicalOcc").getJsonObject(0)
                        .getJsonObject("instanceObject").getString("relativePath"));
        // The starting port's input entry has a path under the equipment reference and names
        // dslognet:Connector.
        assertEquals("/resources/v1/modeler/dslogeqt/dslogeqt:Equipment/eqt-pump/dslognet:Connector/p-conn1",
                members(r).get("p-conn1").getJsonObject("input_object").getJsonArray("LogicalOcc").getJsonObject(1)
                        .getJsonObject("instanceObject").getString("relativePath"));
    }

    @Test
    void anEquipmentInstanceWithoutPortsOfTheKindAnswersNull() throws IOException {
        // ins-valve has no pins, so the answer is JSON null with status 200 and not an empty
        // member list.
        HostRun r = withBody("dslogeqtProcedures.getConnectedNets", request(occurrence(0, "ins-valve", "EnsLogicalEquipmentInst")));
        assertEquals(200, r.status);
        assertEquals(JsonValue.NULL, r.json);
    }

    @Test
    void aLastOccurrenceThatIsNoEquipmentInstanceIsRefused() throws IOException {
        String refusal = "The last occurrence of the request is not an equipment instance.";
        // The last occurrence is chosen by instancePosition and not by array order. ins-top-sub
        // has the highest position, 2, and is a logical instance, so the request is refused even
        // though the array ends with the pump.
        HostRun sub = withBody("dslogeqtProcedures.getConnectedNets", request(occurrence(2, "ins-top-sub", "RFLVPMLogicalInstance"),
                occurrence(1, "ins-pump", "EnsLogicalEquipmentInst")));
        assertEquals(400, sub.status);
        assertEquals(refusal, sub.message());
        // An occurrence whose identifier is absent from the data gets the same refusal as one of
        // the wrong type.
        HostRun unknown = withBody("dslogeqtProcedures.getConnectedConnectors", request(occurrence(0, "ins-gone", "EnsLogicalEquipmentInst")));
        assertEquals(400, unknown.status);
        assertEquals(refusal, unknown.message());
    }

    @Test
    void requestsWithoutTheKeysOrWithBadPositionsOrIdentifiersAreRefused() throws IOException {
        // A valid occurrence body. Each case below removes or changes one part of it and expects
        // its own message.
        String object = "\"instanceObject\":{\"identifier\":\"ins-pump\",\"relativePath\":\"/a/lr-top/b/ins-pump\",\"type\":\"EnsLogicalEquipmentInst\"}";
        // The insertion order is kept so the cases run in a stable order. Each key is a request
        // body and each value is the message expected for it.
        Map<String, String> refusals = new LinkedHashMap<>();
        refusals.put("{\"LogicalOccurrences\":[]}", "The request lacks the \"LogicalOcc\" key.");
        refusals.put(request("{" + object + "}"), "The request lacks the \"instancePosition\" key.");
        refusals.put(request("{\"instancePosition\":0}"), "The request lacks the \"instanceObject\" key.");
        refusals.put(request("{\"instancePosition\":0," + object.replace("\"identifier\":\"ins-pump\",", "") + "}"),
                "The request lacks the \"identifier\" key.");
        refusals.put(request("{\"instancePosition\":0," + object.replace("\"relativePath\":\"/a/lr-top/b/ins-pump\",", "") + "}"),
                "The request lacks the \"relativePath\" key.");
        refusals.put(request("{\"instancePosition\":0," + object.replace(",\"type\":\"EnsLogicalEquipmentInst\"", "") + "}"),
                "The request lacks the \"type\" key.");
        // Shortening the path from /a/lr-top/b/ins-pump to /lr-top/ins-pump is reported as if the
        // relativePath key were missing.
        refusals.put(request("{\"instancePosition\":0," + object.replace("/a/lr-top/b/", "/lr-top/") + "}"),
                "The request lacks the \"relativePath\" key.");
        String notNumber = "Each \"instancePosition\" must be an integer that no other occurrence of the request has.";
        // A string position, a fractional one and the same position in two occurrences all get
        // this one message.
        refusals.put(request("{\"instancePosition\":\"0\"," + object + "}"), notNumber);
        refusals.put(request("{\"instancePosition\":1.5," + object + "}"), notNumber);
        refusals.put(request("{\"instancePosition\":0," + object + "}", "{\"instancePosition\":0," + object + "}"), notNumber);
        // An empty identifier has its own message, separate from a missing identifier key.
        refusals.put(request("{\"instancePosition\":0," + object.replace("\"identifier\":\"ins-pump\"", "\"identifier\":\"\"") + "}"),
                "The \"identifier\" of an occurrence is empty.");
        // An empty LogicalOcc array passes the key checks but finds nothing to start from.
        refusals.put(request(), "Failed to Find Connected Object");
        for (Map.Entry<String, String> refusal : refusals.entrySet()) {
            HostRun r = withBody("dslogeqtProcedures.getConnectedNets", refusal.getKey());
            // The body is passed as the assertion message, so a failure shows which case broke.
            assertEquals(400, r.status, refusal.getKey());
            assertEquals(refusal.getValue(), r.message(), refusal.getKey());
        }
    }

    @Test
    void withoutTheSwitchNoRegisteredCorpusOffersTheRequests() throws Exception {
        // One body file holds both items and instances, so it serves every request kind below.
        String body = HostRun.body(dir, "{\"items\":[],\"instances\":[]}").toString();
        String[][] requests = {{"dslogeqtAuthoring.createEqtReferences", "--body", body},
            {"dslogeqtAuthoring.createEqtInstances", "id=lr-top", "--body", body}, {"dslogeqtComputedProperties.listPins", "id=p-conn2"},
            {"dslogeqtProcedures.getConnectedNets", "--body", body}, {"--content", "dslogeqtContentEqtCntr", "id=eqt-pump"},
            {"--openapi", "dslogeqt"}};
        for (String[] request : requests) {
            // Starts the host class in a new JVM with the test's own java binary and classpath,
            // because the environment can only be changed for a child process.
            List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                    "-cp", System.getProperty("java.class.path"), "standin.XappsHost", "--data", data.toString()));
            command.addAll(List.of(request));
            ProcessBuilder host = new ProcessBuilder(command);
            // With this variable removed, every request, the OpenAPI one included, must end with
            // exit code 1 and output starting with HTTP 404.
            host.environment().remove("LA_WS_ElecLogical_4IRBU5");
            // Stderr is discarded so it cannot fill a pipe. Stdout is read in full before waitFor,
            // so the child never blocks while writing to it.
            Process process = host.redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String output = new String(process.getInputStream().readAllBytes());
            assertEquals(1, process.waitFor(), output);
            assertTrue(output.startsWith("HTTP 404"), output);
        }
    }
}
