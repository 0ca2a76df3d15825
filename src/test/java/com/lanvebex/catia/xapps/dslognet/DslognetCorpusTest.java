/*
 * Runs the dslognet corpus through the xapps host. It covers creating nets, net groups and ports,
 * instantiating references under a parent, navigating from net and net-group occurrences, virtual
 * content, owner properties and the OpenAPI description. Requests go through call, whose second
 * argument is the JSON body, or null when a request has none, followed by key=value parameters.
 * NET and GROUP are fixed LogicalOcc bodies for the navigations. LogicalOcc.outputs turns answer
 * members into sets of identifier lists so they can be compared without regard to order.
 */
package com.lanvebex.catia.xapps.dslognet;

import static org.junit.jupiter.api.Assertions.assertEquals;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import standin.ElecData;
import standin.HostRun;
import standin.LogicalOcc;

/** The dslognet corpus's authoring, navigation, virtual content, computed properties and OpenAPI description, through the xapps host. */
class DslognetCorpusTest extends ElecData {
    /**
     * A body whose only occurrence is the net instance ins-power. GROUP does the same for the
     * net-group instance ins-bus.
     */
    private static final String NET = LogicalOcc.body("ins-power", "dslognet:NetInst", "EleLogicalNetInst");
    private static final String GROUP = LogicalOcc.body("ins-bus", "dslognet:NetGroupInst", "EleLogicalNetGroupInst");

    @Test
    void createNetAndNetGroupReferencesMakeAnObjectAnItem() throws IOException {
        // title is stored as PLMEntity.V_Name and color as EleLogicalNet.V_Elec_Color. An item
        // without color gets only the name.
        HostRun nets = call("dslognetAuthoring.createNetReferences",
                "{\"items\":[{\"attributes\":{\"title\":\"Net A\",\"color\":\"red\"}},{\"attributes\":{\"title\":\"Net B\"}}]}");
        assertEquals(200, nets.status);
        Set<JsonObject> attributes = new HashSet<>();
        for (String id : ids(nets)) {
            assertEquals("EleLogicalNet", items("objects").get(id).getString("type"));
            attributes.add(items("objects").get(id).getJsonObject("attributes"));
        }
        assertEquals(Set.of(Json.createObjectBuilder().add("PLMEntity.V_Name", "Net A").add("EleLogicalNet.V_Elec_Color", "red").build(),
                Json.createObjectBuilder().add("PLMEntity.V_Name", "Net B").build()), attributes);
        // The non-string type 7 on the first item does not cause a refusal: both items become
        // EleLogicalNetGroup objects.
        HostRun groups = call("dslognetAuthoring.createNetGroupReferences",
                "{\"items\":[{\"type\":7,\"attributes\":{\"title\":\"Bus A\"}},{\"attributes\":{\"title\":\"Bus B\"}}]}");
        assertEquals(2, ids(groups).size());
        for (String id : ids(groups)) {
            assertEquals("EleLogicalNetGroup", items("objects").get(id).getString("type"));
        }
        HostRun noItems = call("dslognetAuthoring.createNetGroupReferences", "{\"item\":[]}");
        assertEquals(400, noItems.status);
        assertEquals("The request needs an \"items\" array.", noItems.message());
        // Attribute names are checked against dslognet:Net, so titel fails the request with 500.
        HostRun misspelled = call("dslognetAuthoring.createNetReferences", "{\"items\":[{\"attributes\":{\"titel\":\"Net C\"}}]}");
        assertEquals(500, misspelled.status);
        assertEquals("unknown attribute titel for dslognet:Net", misspelled.message());
    }

    @Test
    void createNetAndNetGroupInstancesInstantiateEachReferenceUnderTheParent() throws IOException {
        // referencedID and referencedObject.identifier are both accepted. The name attribute is
        // stored as PLMInstance.PLM_ExternalID here, not as V_Name as for equipment instances.
        HostRun nets = call("dslognetAuthoring.createNetInstances",
                "{\"instances\":[{\"referencedID\":\"net-signal\",\"attributes\":{\"name\":\"Signal.9\"}},"
                + "{\"referencedObject\":{\"identifier\":\"net-ground\"}}]}", "id=lr-sub");
        assertEquals(200, nets.status);
        Set<String> references = new HashSet<>();
        for (String id : ids(nets)) {
            JsonObject instance = items("connections").get(id);
            assertEquals("EleLogicalNetInst", instance.getString("type"));
            assertEquals("lr-sub", instance.getString("from"));
            references.add(instance.getString("to"));
            if (instance.getString("to").equals("net-signal")) {
                assertEquals("Signal.9", instance.getJsonObject("attributes").getString("PLMInstance.PLM_ExternalID"));
            }
        }
        assertEquals(Set.of("net-signal", "net-ground"), references);
        // Only one reference is sent, so the single returned identifier is the new group instance.
        String group = ids(call("dslognetAuthoring.createNetGroupInstances", "{\"instances\":[{\"referencedID\":\"ngroup\"}]}",
                "id=lr-sub")).iterator().next();
        assertEquals("EleLogicalNetGroupInst", items("connections").get(group).getString("type"));
    }

    @Test
    void portsAreMadeOnTheEquipmentAndGroupedUnderTheirParent() throws IOException {
        // Shell connectors become ports whose parent is eqt-box, and each gets direction "3"
        // although the body does not set it.
        Set<String> shells = ids(call("dslognetAuthoring.createShellConnector",
                "{\"items\":[{\"attributes\":{\"PLMEntity.V_Name\":\"S1\"}},{\"attributes\":{\"PLMEntity.V_Name\":\"S2\"}}]}", "id=eqt-box"));
        assertEquals(2, shells.size());
        for (String id : shells) {
            JsonObject port = items("objects").get(id);
            assertEquals("EleLogicalShellConnectorPort", port.getString("type"));
            assertEquals("eqt-box", port.getString("parent"));
            assertEquals("3", port.getJsonObject("attributes").getString("LPAbstractPort.V_Direction"));
        }
        String shell = shells.iterator().next();
        // C1 is grouped under the shell just made and C2 under the existing b-shell. The owner
        // query then maps each connector to the shell it was grouped under.
        JsonArray connectors = call("dslognetAuthoring.createConnector", "{\"items\":[{\"attributes\":{\"PLMEntity.V_Name\":\"C1\"},"
                + "\"parent\":{\"identifier\":\"" + shell + "\"}},{\"attributes\":{\"PLMEntity.V_Name\":\"C2\"},"
                + "\"parent\":{\"identifier\":\"b-shell\"}}]}", "id=eqt-box").json.asJsonArray();
        assertEquals(Map.of(connectors.getString(0), shell, connectors.getString(1), "b-shell"), owners(call(
                "dslognetComputedProperties.getOwnerOfConnector", null, "id=" + connectors.getString(0) + "," + connectors.getString(1))));
        // After C2 joins b-shell, the connector content under b-shell holds b-conn1, b-conn2 and
        // C2.
        assertEquals(Set.of("b-conn1", "b-conn2", connectors.getString(1)),
                ids(call("--content", null, "dslognetVirtualLogicalConnectorImpl", "id=eqt-box", "contents=b-shell")));
        // The new pin made under b-conn2 is exactly what the pin content under b-conn2 lists
        // afterwards.
        Set<String> pins = ids(call("dslognetAuthoring.createPin", "{\"items\":[{\"attributes\":{\"PLMEntity.V_Name\":\"P1\"},"
                + "\"parent\":{\"identifier\":\"b-conn2\"}}]}", "id=eqt-box"));
        assertEquals(pins, ids(call("--content", null, "dslognetVirtualLogicalGenericPinImpl", "id=eqt-box", "contents=b-conn2", "type=dslognet:Pin")));
    }

    @Test
    void authoringRefusesBodiesWithoutInstancesCyclesAndPinsWithoutParent() throws IOException {
        // The data file must be the same after all four refusals as before them.
        String before = Files.readString(data);
        HostRun noInstances = call("dslognetAuthoring.createNetGroupInstances", "{\"instance\":[]}", "id=lr-top");
        assertEquals(400, noInstances.status);
        assertEquals("The request needs an \"instances\" array.", noInstances.message());
        // The cycle check and its message are the same as for equipment instances.
        HostRun cycle = call("dslognetAuthoring.createNetInstances", "{\"instances\":[{\"referencedID\":\"lr-top\"}]}", "id=lr-sub");
        assertEquals(403, cycle.status);
        assertEquals("Top (revision A) cannot be instantiated under Sub (revision A): that would make a cycle.", cycle.message());
        HostRun noItems = call("dslognetAuthoring.createShellConnector", "{\"item\":[]}", "id=eqt-box");
        assertEquals(400, noItems.status);
        assertEquals("The request needs an \"items\" array.", noItems.message());
        // A pin item without a parent is refused with 500 and the instance-reference message.
        HostRun pin = call("dslognetAuthoring.createPin", "{\"items\":[{\"attributes\":{\"PLMEntity.V_Name\":\"P1\"}}]}", "id=eqt-box");
        assertEquals(500, pin.status);
        assertEquals("Each instance needs a \"referencedObject\" with an \"identifier\", or a \"referencedID\".", pin.message());
        assertEquals(before, Files.readString(data));
    }

    @Test
    void aNetsOccurrenceGivesTheEquipmentsAtItsPortsAndItsGroup() throws IOException {
        // Starting from the net ins-power, each member ends at an equipment instance and its pin,
        // and totalItems is 2, one member for each equipment.
        HostRun equipments = call("dslognetProcedures.getConnectedEquipments", NET);
        assertEquals(200, equipments.status);
        assertEquals(2, equipments.json.asJsonObject().getInt("totalItems"));
        assertEquals(Set.of(List.of("ins-pump", "p-pin1"), List.of("ins-motor", "m-pin1")),
                LogicalOcc.outputs(equipments.json.asJsonObject().getJsonArray("member")));
        // The net's group comes back as ins-bus, with a path under lr-top naming
        // dslognet:NetGroupInst.
        JsonObject group = call("dslognetProcedures.getNetGroupInstance", NET).json.asJsonObject();
        assertEquals(Set.of(List.of("ins-bus")), LogicalOcc.outputs(group.getJsonArray("member")));
        assertEquals("/resources/v1/modeler/dslog/dslog:LogItem/lr-top/dslognet:NetGroupInst/ins-bus", group.getJsonArray("member")
                .getJsonObject(0).getJsonObject("outputs").getJsonArray("LogicalOcc").getJsonObject(0).getJsonObject("instanceObject")
                .getString("relativePath"));
    }

    @Test
    void aNetGroupsOccurrenceGivesItsNetsAndThePinsOfItsExtremitiesByDiscipline() throws IOException {
        assertEquals(Set.of(List.of("ins-power"), List.of("ins-signal")),
                LogicalOcc.outputs(call("dslognetProcedures.getNetInstances", GROUP).json.asJsonObject().getJsonArray("member")));
        Map<String, Set<List<String>>> extremities = new HashMap<>();
        // Each member names a discipline and lists the pins at the group's extremities for it:
        // Power has two and Ground has one.
        for (JsonValue member : call("dslognetProcedures.getNetGroupExtremitySpecification", GROUP).json.asJsonObject().getJsonArray("member")) {
            extremities.put(member.asJsonObject().getString("NetGroupExtremitySpecification"),
                    LogicalOcc.outputs(member.asJsonObject().getJsonArray("List_PIN")));
        }
        assertEquals(Map.of("Power", Set.of(List.of("ins-pump", "p-pin1"), List.of("ins-motor", "m-pin1")),
                "Ground", Set.of(List.of("ins-pump", "p-pin2"))), extremities);
        // Starting this navigation from a net instead of a group gives the same refusal message as
        // every other wrong start.
        HostRun fromNet = call("dslognetProcedures.getNetGroupExtremitySpecification", NET);
        assertEquals(400, fromNet.status);
        assertEquals("The last occurrence of the request is not an equipment instance.", fromNet.message());
    }

    @Test
    void navigationsRefuseRequestsWithoutOccurrencesAndStartsOfAnotherType() throws IOException {
        HostRun noKey = call("dslognetProcedures.getNetInstances", "{\"LogicalOccurrences\":[]}");
        assertEquals(400, noKey.status);
        assertEquals("The request lacks the \"LogicalOcc\" key.", noKey.message());
        // An empty occurrence list passes the key check and is then refused because nothing is
        // found.
        HostRun empty = call("dslognetProcedures.getConnectedEquipments", "{\"LogicalOcc\":[]}");
        assertEquals(400, empty.status);
        assertEquals("Failed to Find Connected Object", empty.message());
        // Each navigation accepts only its own start: nets for getConnectedEquipments and
        // getNetGroupInstance, groups for getNetInstances.
        for (String[] wrong : new String[][] {{"getConnectedEquipments", GROUP}, {"getNetGroupInstance", GROUP}, {"getNetInstances", NET}}) {
            HostRun r = call("dslognetProcedures." + wrong[0], wrong[1]);
            assertEquals(400, r.status, wrong[0]);
            assertEquals("The last occurrence of the request is not an equipment instance.", r.message());
        }
    }

    @Test
    void virtualContentGivesAnEquipmentsConnectorsAndPinsOrThoseGroupedUnderAPort() throws IOException {
        // Without contents, all three connectors of eqt-box are listed. With contents=b-shell,
        // only the two grouped under that shell are listed.
        assertEquals(Set.of("b-conn1", "b-conn2", "b-conn3"), ids(call("--content", null, "dslognetVirtualLogicalConnectorImpl", "id=eqt-box")));
        assertEquals(Set.of("b-conn1", "b-conn2"), ids(call("--content", null, "dslognetVirtualLogicalConnectorImpl", "id=eqt-box",
                "contents=b-shell", "type=dslognet:Connector")));
        String pins = "dslognetVirtualLogicalGenericPinImpl";
        // The type parameter separates plain pins from ground pins. virtual_EleLogicalGroundPin on
        // the equipment and dslognet:GroundPin under b-conn1 both give b-gnd.
        assertEquals(Set.of("b-pin1", "b-pin2"), ids(call("--content", null, pins, "id=eqt-box", "type=dslognet:Pin")));
        assertEquals(Set.of("b-gnd"), ids(call("--content", null, pins, "id=eqt-box", "type=virtual_EleLogicalGroundPin")));
        assertEquals(Set.of("b-pin1", "b-pin2"), ids(call("--content", null, pins, "id=eqt-box", "contents=b-conn1", "type=dslognet:Pin")));
        assertEquals(Set.of("b-gnd"), ids(call("--content", null, pins, "id=eqt-box", "contents=b-conn1", "type=dslognet:GroundPin")));
    }

    /**
     * The answer object is keyed by the identifier asked for. Each value must be a JSON string
     * naming the owner, or the cast fails.
     */
    private static Map<String, String> owners(HostRun r) {
        Map<String, String> owners = new HashMap<>();
        r.json.asJsonObject().forEach((id, owner) -> owners.put(id, ((JsonString) owner).getString()));
        return owners;
    }

    @Test
    void computedPropertiesGiveTheOwnerOfEachPortAsked() throws IOException {
        // Several identifiers go in one comma-separated id parameter, and each one gets its own
        // entry in the answer.
        assertEquals(Map.of("b-pin1", "b-conn1", "b-pin2", "b-conn1"), owners(call("dslognetComputedProperties.getOwnerOfPort", null,
                "id=b-pin1,b-pin2")));
        assertEquals(Map.of("b-gnd", "b-conn1"), owners(call("dslognetComputedProperties.getOwnerOfGroundPin", null, "id=b-gnd")));
        assertEquals(Map.of("b-conn1", "b-shell", "b-conn2", "b-shell"), owners(call("dslognetComputedProperties.getOwnerOfConnector",
                null, "id=b-conn1,b-conn2")));
    }

    @Test
    void openApiDescribesTheElevenProceduresWithTheExamplesOfTheNavigations() {
        // Eleven procedures are described. Index 8 is getNetGroupExtremitySpecification, whose
        // example answer has the literal <discipline> where real answers give a discipline name
        // such as Power.
        HostRun r = HostRun.xapps("--openapi", "dslognet");
        assertEquals(200, r.status);
        JsonObject description = r.json.asJsonObject();
        assertEquals("Logical Nets", description.getJsonObject("header").getJsonObject("info").getString("title"));
        JsonArray paths = description.getJsonArray("paths");
        assertEquals(11, paths.size());
        JsonObject extremities = paths.getJsonObject(8);
        assertEquals("getNetGroupExtremitySpecification", extremities.getString("method"));
        assertEquals("EleLogicalNetGroupInst", extremities.getJsonObject("bodyExample").getJsonArray("LogicalOcc").getJsonObject(0)
                .getJsonObject("instanceObject").getString("type"));
        assertEquals("<discipline>", extremities.getJsonObject("responses").getJsonObject("200").getJsonArray("member").getJsonObject(0)
                .getString("NetGroupExtremitySpecification"));
    }
}
