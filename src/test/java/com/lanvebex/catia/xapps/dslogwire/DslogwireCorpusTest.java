/*
 * Runs the dslogwire corpus through the xapps host on a fresh copy of the electrical test data,
 * which the ElecData base makes before each test. Navigation procedures take a body naming one
 * logical occurrence, and their answers are reduced to sets of output identifier lists. Computed
 * properties take only an id=... parameter and no body. The OpenAPI test calls the host with
 * --openapi and needs no data file.
 */
package com.lanvebex.catia.xapps.dslogwire;

import static org.junit.jupiter.api.Assertions.assertEquals;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonValue;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.Test;

import standin.ElecData;
import standin.HostRun;
import standin.LogicalOcc;

/** The dslogwire corpus's navigations, computed properties and OpenAPI description, through the xapps host. */
class DslogwireCorpusTest extends ElecData {
    /**
     * Each start holds one occurrence under lr-top, with the corpus type in its relativePath and
     * the type the procedures check; the refusal test gives these starts to procedures that do not
     * accept them.
     */
    private static final String PLUG = LogicalOcc.body("ins-plug", "dslogwire:HarnessConnectorInst", "EleLogicalSingleConnectorInst");
    private static final String WIRE = LogicalOcc.body("ins-wire1", "dslogwire:WireInst", "EleLogicalWireInst");
    private static final String CABLE = LogicalOcc.body("ins-cable", "dslogwire:CableInst", "EleLogicalCableInst");
    private static final String HARNESS = LogicalOcc.body("ins-harness", "dslogwire:HarnessInst", "EleLogicalHarnessInst");

    /**
     * Fails with the procedure's name unless the status is 200, then gives each member's output
     * identifiers as one list. The set ignores member order but each list keeps output order, so
     * ["ins-housing", "housing-cport"] means the instance followed by its port.
     */
    private Set<List<String>> reached(String procedure, String body) throws IOException {
        HostRun r = call("dslogwireProcedures." + procedure, body);
        assertEquals(200, r.status, procedure);
        return LogicalOcc.outputs(r.json.asJsonObject().getJsonArray("member"));
    }

    @Test
    void aConnectorsOccurrenceGivesTheWiresAtItsPinsAndTheConnectorsAtItsConnectorPorts() throws Exception {
        assertEquals(Set.of(List.of("ins-wire1"), List.of("ins-wire2")), reached("getConnectedWires", PLUG));
        assertEquals(Set.of(List.of("ins-housing", "housing-cport"), List.of("ins-motor", "m-conn1")), reached("getConnectedConnector", PLUG));
        // Of all members, keeps the one whose first output is ins-motor and checks that this end
        // carries a dslogeqt:EquipmentInst path, not a dslogwire one.
        JsonObject motor = call("dslogwireProcedures.getConnectedConnector", PLUG).json.asJsonObject().getJsonArray("member").stream()
                .map(member -> member.asJsonObject().getJsonObject("outputs").getJsonArray("LogicalOcc").getJsonObject(0)
                        .getJsonObject("instanceObject"))
                .filter(end -> end.getString("identifier").equals("ins-motor")).findFirst().get();
        assertEquals("/resources/v1/modeler/dslog/dslog:LogItem/lr-top/dslogeqt:EquipmentInst/ins-motor", motor.getString("relativePath"));
        // The status of this answer is not tested: the line only checks that a request answered on
        // another thread completes, since get() would rethrow a failure of the call.
        onItsThread("getConnectedComponents", WIRE);
        Set<String> pins = new TreeSet<>();
        // In each member's input_object, index 0 is the start occurrence and index 1 is the pin
        // passed through; the pin paths lie under the dslogwire modeler and the plug's Cavity, not
        // under lr-top.
        onItsThread("getConnectedWires", PLUG).json.asJsonObject().getJsonArray("member").forEach(member -> pins.add(member.asJsonObject()
                .getJsonObject("input_object").getJsonArray("LogicalOcc").getJsonObject(1).getJsonObject("instanceObject").getString("relativePath")));
        assertEquals(Set.of("/resources/v1/modeler/dslogwire/dslog:LogItem/plug/dslogwire:Cavity/plug-pin1",
                "/resources/v1/modeler/dslogwire/dslog:LogItem/plug/dslogwire:Cavity/plug-pin2"), pins);
    }

    /** A request answered on a thread of its own, as a server answers concurrent requests. */
    private HostRun onItsThread(String procedure, String body) throws Exception {
        // Each call makes its own executor, so every request runs on a new thread. get() waits and
        // wraps a failure in ExecutionException, and shutdown in finally ends the thread even when
        // get() throws.
        ExecutorService thread = Executors.newSingleThreadExecutor();
        try {
            return thread.submit(() -> call("dslogwireProcedures." + procedure, body)).get();
        } finally {
            thread.shutdown();
        }
    }

    @Test
    void aWiresOccurrenceGivesTheComponentsAtItsEndsAndItsCable() throws IOException {
        // Each end of the wire comes as a list of instance then pin, and the cable checks the same
        // link in both directions.
        assertEquals(Set.of(List.of("ins-plug", "plug-pin1"), List.of("ins-housing", "housing-pin1")), reached("getConnectedComponents", WIRE));
        assertEquals(Set.of(List.of("ins-cable")), reached("getCableInstance", WIRE));
        assertEquals(Set.of(List.of("ins-wire1"), List.of("ins-wire2")), reached("getWireInstances", CABLE));
    }

    @Test
    void aHarnessGivesWhatItAllocatesAndAnAllocatedOccurrenceItsHarness() throws IOException {
        // The plug and the cable that the harness content lists must each give back ins-harness.
        assertEquals(Set.of(List.of("ins-plug"), List.of("ins-cable")), reached("getHarnessContent", HARNESS));
        assertEquals(Set.of(List.of("ins-harness")), reached("getHarness", PLUG));
        assertEquals(Set.of(List.of("ins-harness")), reached("getHarness", CABLE));
    }

    @Test
    void navigationsRefuseRequestsWithoutOccurrencesAndStartsOfAnotherType() throws IOException {
        // An array under another key is refused for the missing key, while a present but empty
        // LogicalOcc array gets a different message.
        HostRun noKey = call("dslogwireProcedures.getHarness", "{\"LogicalOccurrences\":[]}");
        assertEquals(400, noKey.status);
        assertEquals("The request lacks the \"LogicalOcc\" key.", noKey.message());
        HostRun empty = call("dslogwireProcedures.getConnectedWires", "{\"LogicalOcc\":[]}");
        assertEquals(400, empty.status);
        assertEquals("Failed to Find Connected Object", empty.message());
        // Each procedure is paired with a start type it does not accept, and all seven answer 400
        // with the same message.
        String[][] wrong = {{"getConnectedWires", WIRE}, {"getConnectedComponents", PLUG}, {"getConnectedConnector", WIRE},
            {"getWireInstances", WIRE}, {"getCableInstance", CABLE}, {"getHarnessContent", PLUG}, {"getHarness", WIRE}};
        for (String[] request : wrong) {
            HostRun r = call("dslogwireProcedures." + request[0], request[1]);
            assertEquals(400, r.status, request[0]);
            assertEquals("The last occurrence of the request is not an equipment instance.", r.message());
        }
    }

    /**
     * Parsing the expected text makes answers compare as JSON values, so key order does not
     * matter.
     */
    private static JsonValue json(String text) {
        return Json.createReader(new StringReader(text)).readValue();
    }

    @Test
    void computedPropertiesGiveOwnersPinsAndTheReferencedObjectsOfInstances() throws IOException {
        assertEquals(json("{\"b-pin1\":\"b-conn1\",\"b-pin2\":\"b-conn1\"}"),
                call("dslogwireComputedProperties.getOwnerOfPort", null, "id=b-pin1,b-pin2").json);
        assertEquals(json("{\"b-gnd\":\"b-conn1\"}"), call("dslogwireComputedProperties.getOwnerOfGroundPin", null, "id=b-gnd").json);
        assertEquals(json("{\"b-conn2\":\"b-shell\"}"), call("dslogwireComputedProperties.getOwnerOfConnector", null, "id=b-conn2").json);
        // b-conn3 has no key in the answer, whereas b-shell in the next request fails the whole
        // request.
        assertEquals(json("{\"b-conn1\":[\"b-pin1\",\"b-pin2\"]}"),
                call("dslogwireComputedProperties.getPinsFromConnectorPort", null, "id=b-conn1,b-conn3").json);
        HostRun notAPort = call("dslogwireComputedProperties.getPinsFromConnectorPort", null, "id=b-conn1,b-shell");
        assertEquals(400, notAPort.status);
        assertEquals("The port (either Connector or terminal) id is not correct ", notAPort.message());
        // Without an id parameter the answer is JSON null, not an error.
        assertEquals(JsonValue.NULL, call("dslogwireComputedProperties.getPinsFromConnectorPort", null).json);
        JsonObject details = call("dslogwireComputedProperties.getLogInstanceReferencedObjectDetails", null, "id=ins-plug,ins-wire1")
                .json.asJsonObject();
        assertEquals("wire-1", details.getJsonObject("ins-wire1").getString("identifier"));
        assertEquals("/resources/v1/modeler/dslog/dslog:LogItem/plug", details.getJsonObject("ins-plug").getString("relativePath"));
        // An id that is not an instance does not fail the request: it keeps its key, with a null
        // value.
        HostRun notAConnection = call("dslogwireComputedProperties.getLogInstanceReferencedObjectDetails", null, "id=ins-plug,plug");
        assertEquals(200, notAConnection.status);
        assertEquals(JsonValue.NULL, notAConnection.json.asJsonObject().get("plug"));
    }

    @Test
    void openApiDescribesTheSevenNavigationsWithTheExamplesOfTheirPayloadFiles() {
        HostRun r = HostRun.xapps("--openapi", "dslogwire");
        assertEquals(200, r.status);
        JsonObject description = r.json.asJsonObject();
        assertEquals("Logical Wires", description.getJsonObject("header").getJsonObject("info").getString("title"));
        JsonArray paths = description.getJsonArray("paths");
        assertEquals(7, paths.size());
        // Paths are an ordered array, so index 4 depends on the order in which the seven
        // navigations are described.
        JsonObject harness = paths.getJsonObject(4);
        assertEquals("getHarness", harness.getString("method"));
        assertEquals("EleLogicalSingleConnectorInst", harness.getJsonObject("bodyExample").getJsonArray("LogicalOcc").getJsonObject(0)
                .getJsonObject("instanceObject").getString("type"));
        assertEquals("EleLogicalHarnessInst", harness.getJsonObject("responses").getJsonObject("200").getJsonArray("member").getJsonObject(0)
                .getJsonObject("outputs").getJsonArray("LogicalOcc").getJsonObject(0).getJsonObject("instanceObject").getString("type"));
    }
}
