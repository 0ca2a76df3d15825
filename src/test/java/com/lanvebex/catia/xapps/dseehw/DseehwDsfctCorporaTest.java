package com.lanvebex.catia.xapps.dseehw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonValue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.HostRun;
import standin.XappsHost;

/**
 * Through the xapps host, on one data file: the dseehw corpus's EE hardware items, connector types, instances and
 * communication connectors (written through dslog's FLDataAccess), its attribute patch, computed properties and OpenAPI
 * description; the dsfct corpus's functional and flow items, their instances and functional interfaces, computed
 * properties and OpenAPI description.
 */
class DseehwDsfctCorporaTest {
    private static final String ITEMS = "dseehwAuthoring.";
    private static final String CONNECTOR_TYPES = "dseehwConnectorTypeAuthoring.";
    private static final String INSTANCES = "dseehwInstanceAuthoring.";
    private static final String PORTS = "dseehwPortInstanceAuthoring.";
    private static final String COMPUTED = "dseehwComputedProperties.";
    private static final String ROOT = "dsfctRootAuthoringPUBLIC.";
    private static final String INSTANCE = "dsfctInstanceAuthoringPUBLIC.";
    private static final String FCT_COMPUTED = "dsfctComputedPropertiesPUBLIC.";

    @TempDir
    Path dir;
    Path data;

    @BeforeEach
    void copyData() throws IOException {
        data = HostRun.copy(dir, "eehw.json");
    }

    /** A request whose body is written with ' for ". */
    private HostRun run(String body, String target, String... params) throws IOException {
        return HostRun.request(data, target, body == null ? null : body.replace('\'', '"'), params);
    }

    private JsonObject item(String list, String id) throws IOException {
        return HostRun.item(data, list, id);
    }

    private JsonObject attributes(String list, String id) throws IOException {
        return item(list, id).getJsonObject("attributes");
    }

    private String attribute(String list, String id, String name) throws IOException {
        return attributes(list, id).getString(name);
    }

    private void assertError(int status, String message, HostRun r) {
        assertEquals(status, r.status);
        assertEquals(message, r.message());
    }

    /** What the host prints for a computed property: its status line, then the value as the host prints it. */
    private String property(String getter, String id) {
        Map.Entry<Integer, String> r = HostRun.host(XappsHost::run, data, COMPUTED + getter, "id=" + id);
        return r.getValue().trim().replace("\n", " ");
    }

    private HostRun patch(String subType, String id, String body) throws IOException {
        return HostRun.xapps("--data", data.toString(), "--patch", "dseehwAuthoringImpl", "subType=" + subType, "id=" + id,
                "--body", HostRun.body(dir, body.replace('\'', '"')).toString());
    }

    @Test
    void createLogicalReferencesStoresThePartNumberUnderItsTypesAttribute() throws IOException {
        HostRun r = run("{'items':[{'type':'EEECU','attributes':{'PartNumber':'ECU-7','WakeUpOverBus':'true','title':'ECU','description':'Engine'}},"
                + "{'type':'EESensor','attributes':{'PartNumber':'S-1'}},'no item',{'type':'EERack'}]}", ITEMS + "createLogicalReferences");
        assertEquals(200, r.status);
        assertEquals(3, r.ids().size());
        JsonObject ecu = attributes("objects", r.ids().get(0));
        assertEquals("ECU-7", ecu.getString("EEECU.V_EE_PartNumber"));
        assertEquals("true", ecu.getString("EEECU.wakeUpOverBusSupported"));
        assertEquals("ECU Engine", ecu.getString("PLMEntity.V_Name") + " " + ecu.getString("PLMEntity.V_description"));
        assertEquals("S-1", attributes("objects", r.ids().get(1)).getString("EESensor.V_EE_PartNumber"));
        assertEquals("EERack", HostRun.item(data, "objects", r.ids().get(2)).getString("type"));
    }

    @Test
    void createLogicalReferencesRefusesABodyWithoutItemsAndANonEEType() throws IOException {
        String before = Files.readString(data);
        assertError(400, "wrong payload : must have a items array.", run("{}", ITEMS + "createLogicalReferences"));
        assertError(400, "You are not authorize to create this type RFLVPMLogicalReference with this url.",
                run("{'items':[{'type':'EEECU'},{'type':'RFLVPMLogicalReference'}]}", ITEMS + "createLogicalReferences"));
        assertError(400, "Item 0 of the payload: unknown attribute titel for dseehw:EEHwItem",
                run("{'items':[{'type':'EEECU','attributes':{'titel':'ECU'}}]}", ITEMS + "createLogicalReferences"));
        assertEquals(before, Files.readString(data));
    }

    @Test
    void createConnectorTypeReferencesStoresTheTechnologyAsCodeLabelAndMultiplexing() throws IOException {
        HostRun r = run("{'items':[{'type':'EEConnectorType','attributes':{'technology':'CAN FD','subTechnology':'HS'}},"
                + "'no item',{'type':'EEGenericConnectorType','attributes':{'subTechnology':'Pin'}}]}", CONNECTOR_TYPES + "createConnectorTypeReferences");
        assertEquals(2, r.ids().size());
        JsonObject can = attributes("objects", r.ids().get(0));
        assertEquals("3", can.getString("EEConnectorType.linkTechnology"));
        assertEquals("CAN FD", can.getString("EEConnectorType.V_EE_ExtLinkTechnology"));
        assertEquals("true", can.getString("EEConnectorType.V_EE_Multiplexed"));
        assertEquals("HS", can.getString("EEConnectorType.subTechnology"));
        assertEquals("Pin", attributes("objects", r.ids().get(1)).getString("EEGenericConnectorType.subTechnology"));
    }

    @Test
    void createConnectorTypeReferencesRefusesMissingAndWrongProperties() throws IOException {
        String create = CONNECTOR_TYPES + "createConnectorTypeReferences";
        assertError(400, "The payload needs the property \"items\".", run("{}", create));
        assertError(400, "The payload needs the property \"type\".", run("{'items':[{'attributes':{}}]}", create));
        assertError(400, "The property \"technology\" is not allowed for the type EEGenericConnectorType.",
                run("{'items':[{'type':'EEGenericConnectorType','attributes':{'technology':'CAN'}}]}", create));
        assertError(400, "The payload needs the property \"technology\".", run("{'items':[{'type':'EEConnectorType','attributes':{}}]}", create));
        assertError(400, "The value \"Morse\" of the property \"technology\" is not valid.",
                run("{'items':[{'type':'EEConnectorType','attributes':{'technology':'Morse'}}]}", create));
        assertError(400, "The payload needs the property \"attributes\".", run("{'items':[{'type':'EEConnectorType'}]}", create));
        assertError(400, "The value \"EEECU\" of the property \"type\" is not valid.", run("{'items':[{'type':'EEECU','attributes':{}}]}", create));
    }

    @Test
    void deletesRemoveTheItemOrConnectorTypeAndRefuseAnUnknownId() throws IOException {
        HostRun r = run(null, ITEMS + "deleteLogicalReference", "id=ee-sensor");
        assertEquals(200, r.status);
        assertEquals("The item is deleted.", r.json.asJsonObject().getString("message"));
        assertNull(HostRun.item(data, "objects", "ee-sensor"));
        assertEquals(200, run(null, CONNECTOR_TYPES + "deleteEEConnectorType", "id=ct-gen").status);
        assertNull(HostRun.item(data, "objects", "ct-gen"));
        assertError(400, "object ct-gen does not exist", run(null, CONNECTOR_TYPES + "deleteEEConnectorType", "id=ct-gen"));
        assertError(400, "object zz does not exist", run(null, ITEMS + "deleteLogicalReference", "id=zz"));
    }

    @Test
    void createLogicalInstancesRenamesTheTimeBasesOfAnEcuInstance() throws IOException {
        HostRun r = run("{'instances':[{'type':'EEECUInstance','referencedID':'ee-ecu','attributes':{'comConfigurationGwTimeBase':0.1}},"
                + "{'type':'EESubSystem','referencedObject':{'identifier':'ee-body'},'attributes':{'name':'Body A'}},"
                + "{'type':'EESubSystem','referencedItem':{'attributes':{'title':'Chassis'}}}]}",
                INSTANCES + "createLogicalInstances", "id=ee-top");
        assertEquals(200, r.status);
        List<String> ids = r.ids();
        JsonObject ecu = HostRun.item(data, "connections", ids.get(0));
        assertEquals("EEECUInstance", ecu.getString("type"));
        assertEquals("0.1", ecu.getJsonObject("attributes").getString("EEECUInstance.comConfigurationGwTimeBase"));
        assertEquals("Engine ECU.2", ecu.getJsonObject("attributes").getString("PLMInstance.PLM_ExternalID"));
        assertEquals("ee-body", HostRun.item(data, "connections", ids.get(1)).getString("to"));
        assertEquals("Body A", attributes("connections", ids.get(1)).getString("PLMInstance.PLM_ExternalID"));
        assertEquals("Chassis.1", attributes("connections", ids.get(2)).getString("PLMInstance.PLM_ExternalID"));
    }

    @Test
    void createLogicalInstancesRefusesTimeBasesElsewhereOtherTypesCyclesAndMissingReferences() throws IOException {
        String create = INSTANCES + "createLogicalInstances";
        assertError(400, "No such attribute for the type EESensorInstance.", run("{'instances':[{'type':'EESensorInstance',"
                + "'referencedID':'ee-sensor','attributes':{'comConfigurationRxTimeBase':1}}]}", create, "id=ee-top"));
        assertError(400, "You are not authorize to create this type EERackInstance with this url.",
                run("{'instances':[{'type':'EERackInstance','referencedID':'ee-ecu'}]}", create, "id=ee-top"));
        assertError(400, "wrong payload : must have a items array.", run("{}", create, "id=ee-top"));
        assertError(500, "Error when creating instances: Car (revision A) cannot be instantiated under Powertrain (revision A): "
                + "that would make a cycle.", run("{'instances':[{'type':'EESubSystem','referencedID':'ee-top'}]}", create, "id=ee-sub"));
        assertError(500, "Error when creating instances: Missing reference link for instance",
                run("{'instances':[{'type':'EESubSystem'}]}", create, "id=ee-sub"));
    }

    @Test
    void createCommunicationConnectorsExposeConnectorTypesUnderTheItem() throws IOException {
        HostRun r = run("{'instances':[{'type':'EECommunicationConnector','referencedObject':{'identifier':'ct-can'},"
                + "'attributes':{'direction':1,'identifier':'CAN-1','timeBase':'5.0'}},"
                + "{'referencedItem':{'attributes':{'title':'LIN bus'}},'attributes':{'direction':2,'identifier':'LIN-1'}}]}",
                PORTS + "createCommunicationConnectors", "id=ee-ecu");
        assertEquals(200, r.status);
        JsonObject can = HostRun.item(data, "connections", r.ids().get(0));
        assertEquals("EECommunicationConnector", can.getString("type"));
        assertEquals("5.0", can.getJsonObject("attributes").getString("EECommunicationConnector.timeBase"));
        assertEquals("CAN-1", can.getJsonObject("attributes").getString("LogicalAbstractSystemTypeInstance.V_Identifier"));
        assertEquals("2", attributes("connections", r.ids().get(1)).getString("RFLVPMSystemTypeExpositionInstance.V_Direction"));
        assertError(500, "CREATE_COMMUNICATION_CONNECTORS ERROR :The value of \"direction\" is not valid.",
                run("{'instances':[{'referencedObject':{'identifier':'ct-can'},'attributes':{'direction':7,'identifier':'X'}}]}",
                        PORTS + "createCommunicationConnectors", "id=ee-ecu"));
    }

    @Test
    void deleteInstancesAndConnectorsRemoveThemAndRefuseAnEmptyList() throws IOException {
        HostRun r = run("['ins-top-ecu']", INSTANCES + "deleteLogicalInstances");
        assertEquals("The instances are deleted.", r.json.asJsonObject().getString("message"));
        assertNull(HostRun.item(data, "connections", "ins-top-ecu"));
        assertEquals(200, run("['port-ecu-can']", PORTS + "deleteCommunicationConnectors").status);
        assertNull(HostRun.item(data, "connections", "port-ecu-can"));
        assertError(400, "The request needs the ids of the instances to delete.", run("[]", INSTANCES + "deleteLogicalInstances"));
        assertError(400, "The request needs the ids of the instances to delete.", run("[]", PORTS + "deleteCommunicationConnectors"));
    }

    @Test
    void patchWritesTheRenamedKeysThatThePropertiesReadBack() throws IOException {
        assertEquals(200, patch("type_EEECU", "ee-ecu", "{'PartNumber':'ECU-200'}").status);
        assertEquals("HTTP 200 ECU-200", property("getPartNumber", "ee-ecu"));
        assertEquals(200, patch("relationship_EEECUInstance", "ins-top-ecu", "{'comConfigurationRxTimeBase':0.25}").status);
        assertEquals("HTTP 200 0.25", property("getcomConfigurationRxTimeBase", "ins-top-ecu"));
        assertEquals(200, patch("relationship_EEECUInstance", "ins-top-ecu", "{'comConfigurationRxTimeBase':'fast'}").status);
        assertEquals("HTTP 500 {\"error\":\"The attribute comConfigurationRxTimeBase could not be read.\"}",
                property("getcomConfigurationRxTimeBase", "ins-top-ecu"));
        assertEquals(200, patch("type_EEConnectorType", "ct-can", "{'technology':'LIN','subTechnology':'Slow'}").status);
        assertEquals("4", attributes("objects", "ct-can").getString("EEConnectorType.linkTechnology"));
        assertEquals("HTTP 200 LIN", property("getTechnology", "ct-can"));
        assertEquals("HTTP 200 Slow", property("getSubTechnology", "ct-can"));
    }

    @Test
    void patchRefusesANonEETypeAndAnAttributeItsTypeLacks() throws IOException {
        String before = Files.readString(data);
        assertError(403, "The type RFLVPMLogicalReference is no EE hardware type: its attributes cannot be set here.",
                patch("type_RFLVPMLogicalReference", "ee-ecu", "{'PartNumber':'X'}"));
        assertError(403, "The type EERackInstance is no EE hardware type: its attributes cannot be set here.",
                patch("relationship_EERackInstance", "ins-top-ecu", "{'comConfigurationRxTimeBase':1}"));
        assertError(400, "unknown attribute technology for type_EEECU", patch("type_EEECU", "ee-ecu", "{'technology':'LIN'}"));
        assertEquals(before, Files.readString(data));
    }

    @Test
    void computedPropertiesReadTheDataAndRefuseWrongTypesAndUnknownIds() {
        assertEquals("HTTP 200 CAR-1", property("getPartNumber", "ee-top"));
        assertEquals("HTTP 200 0.5", property("getcomConfigurationGwTimeBase", "ins-top-ecu"));
        assertEquals("HTTP 200 -1.0", property("getcomConfigurationTxTimeBase", "ins-top-ecu"));
        assertEquals("HTTP 200 CAN FD", property("getTechnology", "ct-can"));
        assertEquals("HTTP 200 Discrete", property("getSubTechnology", "ct-gen"));
        assertEquals("HTTP 400 {\"error\":\"The type EEECU has no attribute technology.\"}", property("getTechnology", "ee-ecu"));
        assertEquals("HTTP 400 {\"error\":\"The type EEConnectorType has no attribute PartNumber.\"}", property("getPartNumber", "ct-can"));
        assertEquals("HTTP 400 {\"error\":\"The type EECommunicationConnector has no attribute comConfigurationGwTimeBase.\"}",
                property("getcomConfigurationGwTimeBase", "port-ecu-can"));
        assertEquals("HTTP 500 {\"error\":\"The attribute subTechnology could not be read.\"}", property("getSubTechnology", "zz"));
        assertEquals("HTTP 500 {\"error\":\"The attribute comConfigurationRxTimeBase could not be read.\"}",
                property("getcomConfigurationRxTimeBase", "ee-ecu"));
    }

    @Test
    void openApiOfDseehwDescribesTheProceduresWithDslogsInstanceExample() {
        HostRun r = HostRun.xapps("--openapi", "dseehw");
        assertEquals(200, r.status);
        JsonObject description = r.json.asJsonObject();
        assertEquals("EE Hardware", description.getJsonObject("header").getJsonObject("info").getString("title"));
        assertTrue(description.getJsonObject("types").getJsonObject("dseehw/V1/openAPI/DSEEHW_OPENAPI_TYPE.json")
                .getJsonObject("components").getJsonObject("schemas").containsKey("dseehw:EEHwCommunicationConnector"));
        JsonArray paths = description.getJsonArray("paths");
        assertEquals(8, paths.size());
        JsonObject instances = paths.getJsonObject(4);
        assertEquals("createLogicalInstances", instances.getString("method"));
        assertEquals("referencedID", instances.getJsonObject("bodyExample").getJsonArray("instances").getJsonObject(2)
                .keySet().iterator().next());
        assertEquals("dseehw:EEHwCommunicationConnector", paths.getJsonObject(6).getString("responses"));
        assertFalse(paths.getJsonObject(6).getJsonObject("bodyExample").isEmpty());
    }

    @Test
    void createReferencesCreateFunctionalAndFlowItemsWithTheirExtensions() throws IOException {
        HostRun r = run("{'items':[{'attributes':{'title':'Heat water','description':'Boiler','MyFunctionExt.Cost':'9'}},"
                + "{'attributes':{'title':'Store water'}}]}", ROOT + "createFunctionalReferences");
        assertEquals(200, r.status);
        assertEquals("RFLPLMFunctionalReference", item("objects", r.ids().get(0)).getString("type"));
        assertEquals("Boiler", attribute("objects", r.ids().get(0), "PLMEntity.V_description"));
        assertEquals("9", run(null, FCT_COMPUTED + "getParametricAttributes", "id=" + r.ids().get(0)).json.asJsonObject()
                .getString("MyFunctionExt.Cost"));
        assertEquals("Store water", attribute("objects", r.ids().get(1), "PLMEntity.V_Name"));
        r = run("{'items':[{'attributes':{'title':'Steam','category':'2','MyFlowExt.Medium':'vapour'}},{}]}",
                ROOT + "createFlowReferences");
        assertEquals(200, r.status);
        assertEquals("2", attribute("objects", r.ids().get(0), "RFLPLMFlowReference.V_Category"));
        assertEquals("{\"MyFlowExt.Medium\":\"vapour\"}",
                run(null, FCT_COMPUTED + "getFlowParametricAttributes", "id=" + r.ids().get(0)).json.toString());
        assertEquals("RFLPLMFlowReference", item("objects", r.ids().get(1)).getString("type"));
    }

    @Test
    void createReferencesRefuseABodyWithoutItemsAndAnEmptyOrTooLongTitle() throws IOException {
        String before = Files.readString(data);
        assertError(400, "The request needs an \"items\" array of functional items.", run("{}", ROOT + "createFunctionalReferences"));
        assertError(400, "The request needs an \"items\" array of flow items.", run("{}", ROOT + "createFlowReferences"));
        assertError(400, "Item 1 of the payload: The title must not be empty.",
                run("{'items':[{},{'attributes':{'title':'  '}}]}", ROOT + "createFunctionalReferences"));
        assertError(400, "Item 0 of the payload: The title is longer than 20 characters.",
                run("{'items':[{'attributes':{'title':'A title far too long for it'}}]}", ROOT + "createFlowReferences"));
        assertError(400, "Item 0 of the payload: unknown attribute titel for dsfct:FctItem",
                run("{'items':[{'attributes':{'titel':'Heat'}}]}", ROOT + "createFunctionalReferences"));
        assertEquals(before, Files.readString(data));
    }

    @Test
    void deleteReferencesDeleteTheItemAndRefuseAnUnknownId() throws IOException {
        HostRun r = run(null, ROOT + "deleteFunctionalReference", "id=fct-leaf");
        assertEquals("The item is deleted.", r.json.asJsonObject().getString("message"));
        assertNull(item("objects", "fct-leaf"));
        assertEquals(200, run(null, ROOT + "deleteFlowReference", "id=flow-sub").status);
        assertNull(item("objects", "flow-sub"));
        assertError(400, "object flow-sub does not exist", run(null, ROOT + "deleteFlowReference", "id=flow-sub"));
        assertError(400, "object zz does not exist", run(null, ROOT + "deleteFunctionalReference", "id=zz"));
    }

    @Test
    void createInstancesNumberTheirTitlesAfterTheReference() throws IOException {
        HostRun r = run("{'instances':[{'referencedItem':{'attributes':{'title':'Valve'}}},"
                + "{'referencedObject':{'identifier':'fct-sub'}},{'referencedID':'fct-leaf','attributes':{'name':'Leaf A'}}]}",
                INSTANCE + "createFunctionalInstances", "id=fct-top");
        assertEquals(200, r.status);
        List<String> ids = r.ids();
        assertEquals("Valve.1", attribute("connections", ids.get(0), "PLMInstance.PLM_ExternalID"));
        assertEquals("Pump.2", attribute("connections", ids.get(1), "PLMInstance.PLM_ExternalID"));
        assertEquals("RFLPLMFunctionalInstance", item("connections", ids.get(2)).getString("type"));
        assertEquals("Leaf A", attribute("connections", ids.get(2), "PLMInstance.PLM_ExternalID"));
        r = run("{'instances':[{'referencedObject':{'identifier':'flow-sub'},'attributes':{'identifier':'CW2'}},"
                + "{'referencedObject':{'identifier':'flow-sub'},'attributes':{'identifier':'CW3','name':'Cold B'}}]}",
                INSTANCE + "createFlowInstances", "id=flow-top");
        assertEquals("Cold water.2", attribute("connections", r.ids().get(0), "PLMInstance.PLM_ExternalID"));
        assertEquals("CW2", attribute("connections", r.ids().get(0), "FunctionalAbstractFlowInstance.V_Identifier"));
        assertEquals("Cold B", attribute("connections", r.ids().get(1), "PLMInstance.PLM_ExternalID"));
        r = run("{'instances':[{'referencedItem':{'attributes':{'title':'Power'}},'attributes':{'direction':2,'identifier':'P-OUT'}},"
                + "{'referencedObject':{'identifier':'flow-sub'},'attributes':{'direction':1,'identifier':'P-IN','name':'In'}}]}",
                INSTANCE + "createFunctionalInterfaces", "id=fct-top");
        JsonObject power = item("connections", r.ids().get(0));
        assertEquals("RFLPLMFlowExpositionInstance", power.getString("type"));
        assertEquals("2", power.getJsonObject("attributes").getString("RFLPLMFlowExpositionInstance.V_Direction"));
        assertEquals("Power.1", power.getJsonObject("attributes").getString("PLMInstance.PLM_ExternalID"));
        assertEquals("In", attribute("connections", r.ids().get(1), "PLMInstance.PLM_ExternalID"));
    }

    @Test
    void createInstancesRefuseCyclesMissingReferencesAndBadKeys() throws IOException {
        assertError(403, "Pump system (revision A) cannot be instantiated under Pump (revision A): that would make a cycle.",
                run("{'instances':[{'referencedID':'fct-top'}]}", INSTANCE + "createFunctionalInstances", "id=fct-sub"));
        assertError(403, "Water (revision A) cannot be instantiated under Cold water (revision A): that would make a cycle.",
                run("{'instances':[{'referencedObject':{'identifier':'flow-top'}}]}", INSTANCE + "createFlowInstances", "id=flow-sub"));
        assertError(500, "Each instance needs a reference.",
                run("{'instances':[{'referencedID':'flow-sub'}]}", INSTANCE + "createFlowInstances", "id=flow-top"));
        assertError(400, "The request needs an \"instances\" array.", run("{}", INSTANCE + "createFunctionalInterfaces", "id=fct-top"));
        String flow = "{'instances':[{'referencedObject':{'identifier':'flow-sub'},'attributes':%s}]}";
        assertError(400, "The value of \"identifier\" must not be empty.",
                run(flow.formatted("{'identifier':' '}"), INSTANCE + "createFlowInstances", "id=flow-top"));
        assertError(400, "The value of \"identifier\" is not valid.",
                run(flow.formatted("{'identifier':5}"), INSTANCE + "createFlowInstances", "id=flow-top"));
        assertError(400, "The key \"identifier\" is mandatory.", run(flow.formatted("{}"), INSTANCE + "createFlowInstances", "id=flow-top"));
        assertError(400, "The value of \"direction\" is not valid.",
                run(flow.formatted("{'direction':3,'identifier':'X'}"), INSTANCE + "createFunctionalInterfaces", "id=fct-top"));
        assertError(400, "The key \"direction\" is mandatory.",
                run(flow.formatted("{'identifier':'X'}"), INSTANCE + "createFunctionalInterfaces", "id=fct-top"));
        assertError(400, "The value of \"identifier\" must not be empty.",
                run(flow.formatted("{'direction':1,'identifier':''}"), INSTANCE + "createFunctionalInterfaces", "id=fct-top"));
    }

    @Test
    void replacePointsTheInstanceAtTheNewReference() throws IOException {
        HostRun r = run("{'referencedObject':{'identifier':'fct-leaf'}}", INSTANCE + "replaceFunctionalInstance",
                "id=fct-top", "content=ins-fct-top-sub");
        assertEquals(List.of("ins-fct-top-sub"), r.ids());
        assertEquals("fct-leaf", item("connections", "ins-fct-top-sub").getString("to"));
        run("{'referencedObject':{'identifier':'flow-hot'}}", INSTANCE + "replaceFlowInstance", "id=flow-top", "content=ins-flow-top-sub");
        assertEquals("flow-hot", item("connections", "ins-flow-top-sub").getString("to"));
        assertEquals(List.of("itf-sub-water"), run("{'referencedObject':{'identifier':'flow-sub'}}",
                INSTANCE + "replaceFunctionalInterface", "id=fct-sub", "content=itf-sub-water").ids());
        assertEquals("flow-sub", item("connections", "itf-sub-water").getString("to"));
    }

    @Test
    void replaceRefusesABodyWithoutReferencedObjectAndCyclesButOfInterfaces() throws IOException {
        assertError(400, "The request needs a \"referencedObject\" with an \"identifier\".",
                run("{}", INSTANCE + "replaceFunctionalInterface", "id=fct-top", "content=itf-sub-water"));
        assertError(403, "Pump system (revision A) cannot be instantiated under Pump (revision A): that would make a cycle.",
                run("{'referencedObject':{'identifier':'fct-top'}}", INSTANCE + "replaceFunctionalInstance", "id=fct-sub", "content=ins-fct-top-sub"));
        assertError(403, "Water (revision A) cannot be instantiated under Cold water (revision A): that would make a cycle.",
                run("{'referencedObject':{'identifier':'flow-top'}}", INSTANCE + "replaceFlowInstance", "id=flow-sub", "content=ins-flow-top-sub"));
        assertEquals(200, run("{'referencedObject':{'identifier':'fct-sub'}}", INSTANCE + "replaceFunctionalInterface",
                "id=fct-sub", "content=itf-sub-water").status);
    }

    @Test
    void deleteInstancesRemoveThemAndRefuseAnEmptyList() throws IOException {
        HostRun r = run("['ins-fct-top-sub']", INSTANCE + "deleteFunctionalInstances");
        assertEquals("The instances are deleted.", r.json.asJsonObject().getString("message"));
        assertNull(item("connections", "ins-fct-top-sub"));
        assertEquals(200, run("['ins-flow-top-sub']", INSTANCE + "deleteFlowInstances").status);
        assertEquals(200, run("['itf-sub-water']", INSTANCE + "deleteFunctionalInterfaces").status);
        assertNull(item("connections", "itf-sub-water"));
        for (String delete : new String[] {"deleteFunctionalInstances", "deleteFlowInstances", "deleteFunctionalInterfaces"}) {
            assertError(400, "The request needs the ids of the instances to delete.", run("[]", INSTANCE + delete));
        }
    }

    @Test
    void computedPropertiesGiveEnterpriseAttributesAndEachInstancesTarget() throws IOException {
        JsonObject function = run(null, FCT_COMPUTED + "getParametricAttributes", "id=fct-top", "mva=true").json.asJsonObject();
        assertEquals("100", function.getString("MyFunctionExt.Cost"));
        assertEquals(2, function.getJsonArray("MyFunctionExt.Owners").size());
        assertEquals("{\"MyFlowExt.Medium\":\"liquid\"}", run(null, FCT_COMPUTED + "getFlowParametricAttributes", "id=flow-top").json.toString());
        JsonObject targets = run(null, FCT_COMPUTED + "getFctInstanceReferencedObjectDetails", "id=ins-fct-top-sub,fct-top").json.asJsonObject();
        assertEquals("/resources/v1/modeler/dsfct/dsfct:FctItem/fct-sub",
                targets.getJsonObject("ins-fct-top-sub").getString("relativePath"));
        assertEquals(JsonValue.NULL, targets.get("fct-top"));
    }

    @Test
    void openApiOfDsfctDescribesTheProceduresWithTheCustomPayloads() {
        HostRun r = HostRun.xapps("--openapi", "dsfct");
        assertEquals(200, r.status);
        JsonObject description = r.json.asJsonObject();
        assertEquals("Functional Items", description.getJsonObject("header").getJsonObject("info").getString("title"));
        assertTrue(description.getJsonObject("types").getJsonObject("dsfctPUBLIC/V1/openAPI/DSFCT_OPENAPI_TYPE_PUBLIC.json")
                .getJsonObject("components").getJsonObject("schemas").containsKey("dsfct:Interface"));
        JsonArray paths = description.getJsonArray("paths");
        assertEquals(13, paths.size());
        assertEquals("createFunctionalInterfaces", paths.getJsonObject(2).getString("method"));
        assertEquals(2, paths.getJsonObject(2).getJsonObject("bodyExample").getJsonArray("instances").getJsonObject(1)
                .getJsonObject("attributes").getInt("direction"));
        assertEquals("W-IN", paths.getJsonObject(0).getJsonObject("bodyExample").getJsonArray("instances").getJsonObject(0)
                .getJsonObject("attributes").getString("identifier"));
        assertEquals("referencedID", paths.getJsonObject(1).getJsonObject("bodyExample").getJsonArray("instances").getJsonObject(2)
                .keySet().iterator().next());
        assertEquals("[\"Interface ID1\",\"Interface ID2\"]", paths.getJsonObject(5).getJsonArray("bodyExample").toString());
    }
}
