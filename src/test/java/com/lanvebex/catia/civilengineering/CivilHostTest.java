/*
 * Drives each civil-engineering service through CivilHost as a command line, one test per
 * behaviour, against a fresh copy of the civil.json data in a temporary directory. A call names
 * the service as interface and method, then its arguments; a JSON body is written to a file and
 * passed by path after --body. Each run yields an exit code and its printed output. The tests
 * check that output, then read the data file back to see what the run saved. A failure comes back
 * as exit code 1 with a single line holding ERROR, a status and a message.
 */
package com.lanvebex.catia.civilengineering;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import jakarta.json.Json;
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

import standin.CivilHost;
import standin.HostRun;

/** The civil-engineering services of 007-010, each through CivilHost and the provider that hands it out. */
class CivilHostTest {
    /**
     * Each prefix ends in a dot and is joined to a method name to form the first argument of a
     * call.
     */
    private static final String AUTHORING = "ICivilEngineeringAuthoring.";
    private static final String GEOLOCATION = "ICivilEngineeringGeolocationAuthoring.";
    private static final String NAVIGATION = "ICivilEngineeringGeolocationNavigation.";
    private static final String CONVERSION = "ICivilEngineeringConversionServices.";
    /**
     * A valid projected geolocation left open at its end, so a test can close it with } or add one
     * more key such as axis3 or latitude before closing it.
     */
    private static final String GEOLOC = "{\"crsId\":\"EPSG:2154\",\"active\":true,\"azimuth\":12.5,\"axis1\":652000,\"axis2\":6862000";

    /**
     * JUnit gives each test its own temporary directory, so the data copy and body files never
     * carry over between tests.
     */
    @TempDir
    Path dir;
    /**
     * Path of the copied data file; the host reads and writes it, and item() reads it back after
     * each run.
     */
    Path data;

    @BeforeEach
    void copyData() throws IOException {
        data = HostRun.copy(dir, "civil.json");
    }

    /**
     * Runs the host on the data file with the given arguments and returns its exit code as the key
     * and its printed output as the value.
     */
    private Map.Entry<Integer, String> call(String... args) {
        return HostRun.host(CivilHost::run, data, args);
    }

    /**
     * Writes body to a file in the temporary directory and passes its path after --body, following
     * the target and id.
     */
    private Map.Entry<Integer, String> posted(String target, String id, String body) throws IOException {
        return call(target, id, "--body", HostRun.body(dir, body).toString());
    }

    /**
     * Fails with the output as the message unless the exit code is 0, then returns the output
     * without its trailing newline, which comparisons with plain values need.
     */
    private String ok(Map.Entry<Integer, String> run) {
        assertEquals(0, run.getKey(), run.getValue());
        return run.getValue().trim();
    }

    /**
     * Parses the whole data file again on each call, so it sees what the last run saved, and scans
     * the named array (objects or connections) for the entry whose physicalid equals id; it
     * returns null when none matches, which the deletion tests assert.
     */
    private JsonObject item(String list, String id) throws IOException {
        for (JsonValue item : Json.createReader(new StringReader(Files.readString(data))).readObject().getJsonArray(list)) {
            if (item.asJsonObject().getString("physicalid").equals(id)) {
                return item.asJsonObject();
            }
        }
        return null;
    }

    /**
     * The exact entry a failing run returns: exit code 1 and one line with the status and the
     * message, ended by a newline.
     */
    private static Map.Entry<Integer, String> error(int status, String message) {
        return Map.entry(1, "ERROR " + status + " " + message + "\n");
    }

    @Test
    void referencesAndInstancesAreCreatedWithTheirInterfacesAndAttributes() throws IOException {
        // Creating a reference passes its type, the interfaces as one comma-separated argument and
        // its attributes as the body; the printed output is the physicalid of the new object.
        String reference = ok(call(AUTHORING + "createCivilReference", "CivilReference", "IfcBridge,IfcElement",
                "--body", HostRun.body(dir, "{\"PLM_ExternalID\":\"Viaduct\"}").toString()));
        JsonObject created = item("objects", reference);
        assertEquals("CivilReference", created.getString("type"));
        assertEquals(Json.createArrayBuilder().add("IfcBridge").add("IfcElement").build(), created.getJsonArray("interfaces"));
        assertEquals("Viaduct", created.getJsonObject("attributes").getString("PLM_ExternalID"));
        // An empty interfaces argument still creates the object; only its type is checked here.
        assertEquals("VPMRepReference", item("objects", ok(call(AUTHORING + "createCivilRepReference", "VPMRepReference", ""))).getString("type"));
        // The instance is created under site as parent and points at the new reference; it is
        // saved as a connection from site to that reference.
        String instance = ok(call(AUTHORING + "createCivilInstance", "site", reference, "IfcElement",
                "--body", HostRun.body(dir, "{\"PLM_ExternalID\":\"Viaduct.1\"}").toString()));
        JsonObject connection = item("connections", instance);
        // Joins four fields into one string so a single assertion shows every mismatch at once.
        assertEquals("VPMInstance site " + reference + " Viaduct.1", connection.getString("type") + " " + connection.getString("from")
                + " " + connection.getString("to") + " " + connection.getJsonObject("attributes").getString("PLM_ExternalID"));
    }

    @Test
    void replacingAnInstanceGivesANewInstanceOfTheNewReference() throws IOException {
        // The replacement removes the connection ins-bridge and prints the id of a new one, which
        // runs from site to pier and carries PLM_ExternalID Bridge.1.
        String replaced = ok(call(AUTHORING + "replaceCivilInstance", "ins-bridge", "pier"));
        assertNull(item("connections", "ins-bridge"));
        JsonObject connection = item("connections", replaced);
        assertEquals("site pier Bridge.1", connection.getString("from") + " " + connection.getString("to") + " "
                + connection.getJsonObject("attributes").getString("PLM_ExternalID"));
    }

    @Test
    void anUnknownIdHasNoOxid() {
        // An unknown id fails in two ways: creation and replacement answer 500 with a message
        // ending in null, while deleteCivilInstance answers 400 and names the id nope.
        assertEquals(error(500, "no business object null"), call(AUTHORING + "createCivilInstance", "site", "nope", ""));
        assertEquals(error(500, "no connection null"), call(AUTHORING + "replaceCivilInstance", "nope", "pier"));
        assertEquals(error(400, "No instance has the physical id nope."), call(AUTHORING + "deleteCivilInstance", "nope"));
    }

    @Test
    void deletingAnItemOrAnInstanceRemovesIt() throws IOException {
        // A successful deletion prints OK, and the entry is then gone from the saved data.
        assertEquals(Map.entry(0, "OK\n"), call(AUTHORING + "deleteCivilInstance", "ins-tunnel"));
        assertNull(item("connections", "ins-tunnel"));
        assertEquals(Map.entry(0, "OK\n"), call(AUTHORING + "deleteCivilItem", "bridge"));
        assertNull(item("objects", "bridge"));
        // Deleting bridge a second time fails with 500, since the object no longer exists.
        assertEquals(error(500, "The item could not be deleted: object bridge does not exist"), call(AUTHORING + "deleteCivilItem", "bridge"));
    }

    @Test
    void aGeolocationIs2dInAProjectedSystemAnd3dInACompoundOneWithItsCrsIdInFull() throws IOException {
        // bridge gets a 2D geolocation with axis1 and axis2 only; pier gets one with axis3 in a
        // crsId written in the lower-case double-colon form, which the host accepts.
        assertEquals(Map.entry(0, "OK\n"), posted(GEOLOCATION + "addGeolocation", "bridge", GEOLOC + "}"));
        assertEquals(Map.entry(0, "OK\n"), posted(GEOLOCATION + "addGeolocation", "pier",
                "{\"crsId\":\"epsg::5698\",\"active\":false,\"azimuth\":0,\"axis1\":1,\"axis2\":2,\"axis3\":3}"));
        // getGeolocation answers the crsId in the full form EPSG:9.1:code whichever form was
        // given, the coordinates as doubles, and the keys in the order crsId, axes, azimuth,
        // active.
        assertEquals("{\"crsId\":\"EPSG:9.1:2154\",\"axis1\":652000.0,\"axis2\":6862000.0,\"azimuth\":12.5,\"active\":true}",
                ok(call(NAVIGATION + "getGeolocation", "bridge")));
        assertEquals("{\"crsId\":\"EPSG:9.1:5698\",\"axis1\":1.0,\"axis2\":2.0,\"axis3\":3.0,\"azimuth\":0.0,\"active\":false}",
                ok(call(NAVIGATION + "getGeolocation", "pier")));
        // A geolocation with two axes has the extension name GeolocationCartesian2D.
        assertEquals("GeolocationCartesian2D", ok(call(GEOLOCATION + "getGeolocationExtensionName", "bridge")));
        // An item without a geolocation answers the JSON literal null, not an error.
        assertEquals("null", ok(call(NAVIGATION + "getGeolocation", "site")));
    }

    @Test
    void eachCheckOfTheInputIsItsOwnError() throws IOException {
        // Each row is an item, a body and the expected 400 message, and each row breaks one rule
        // of the input. The rules run from an item that already has a geolocation, through a
        // missing key and a crsId that is not a string, is empty or lacks a colon, to an unmatched
        // or unsuitable system and extra keys.
        String[][] cases = {
            {"tunnel", GEOLOC + "}", "The item already has a geolocation."},
            {"site", "{\"crsId\":\"EPSG:2154\",\"active\":true,\"azimuth\":0,\"axis1\":1}", "The input lacks the key axis2."},
            {"site", "{\"crsId\":2154,\"active\":true,\"azimuth\":0,\"axis1\":1,\"axis2\":2}", "The crsId is not a valid coordinate reference system identifier."},
            {"site", "{\"crsId\":\"\",\"active\":true,\"azimuth\":0,\"axis1\":1,\"axis2\":2}", "The crsId is not a valid coordinate reference system identifier."},
            {"site", "{\"crsId\":\"EPSG 2154\",\"active\":true,\"azimuth\":0,\"axis1\":1,\"axis2\":2}", "The crsId is not a valid coordinate reference system identifier."},
            {"site", "{\"crsId\":\"EPSG:9999\",\"active\":true,\"azimuth\":0,\"axis1\":1,\"axis2\":2}", "No coordinate reference system matches the crsId."},
            {"site", "{\"crsId\":\"EPSG:4326\",\"active\":true,\"azimuth\":0,\"axis1\":1,\"axis2\":2}", "The coordinate reference system is neither projected nor compound."},
            {"site", GEOLOC + ",\"axis3\":4}", "A geolocation in a projected system takes no axis3."},
            {"site", GEOLOC + ",\"latitude\":4}", "The input has a key that is not a geolocation attribute."}};
        for (String[] check : cases) {
            // The body is passed as the assertion message, so a failing row names itself.
            assertEquals(error(400, check[2]), posted(GEOLOCATION + "addGeolocation", check[0], check[1]), check[1]);
        }
        // EPSG:1234 gives a different message from the unmatched EPSG:9999: its system has a type
        // the host does not know, which is a 500 rather than a 400.
        assertEquals(error(500, "The coordinate reference system has an unknown type."), posted(GEOLOCATION + "addGeolocation", "site",
                "{\"crsId\":\"EPSG:1234\",\"active\":true,\"azimuth\":0,\"axis1\":1,\"axis2\":2}"));
        // After all these failures site still has no interfaces key, so no failed call left a
        // partial extension on it.
        assertNull(item("objects", "site").get("interfaces"));
    }

    @Test
    void aGeolocationIsModifiedByAliasOrByAttributeButNotItsCrsOrAThirdAxisIn2d() throws IOException {
        // ok() fails the test at once if the geolocation that the modifications need could not be
        // added.
        ok(posted(GEOLOCATION + "addGeolocation", "bridge", GEOLOC + "}"));
        // The JsonObject alias takes the short input keys. The Map alias takes attribute names
        // with their extension prefix; here GeolocationCartesian1D.V_GL_FirstAxisCoordinate
        // updates axis1.
        assertEquals(Map.entry(0, "OK\n"), posted(GEOLOCATION + "modifyGeolocation:JsonObject", "bridge", "{\"azimuth\":45,\"active\":false}"));
        assertEquals(Map.entry(0, "OK\n"), posted(GEOLOCATION + "modifyGeolocation:Map", "bridge",
                "{\"GeolocationCartesian1D.V_GL_FirstAxisCoordinate\":651000}"));
        // Both modifications are kept: azimuth 45 and active false from the first, axis1 651000
        // from the second, with crsId and axis2 untouched.
        assertEquals("{\"crsId\":\"EPSG:9.1:2154\",\"axis1\":651000.0,\"axis2\":6862000.0,\"azimuth\":45.0,\"active\":false}",
                ok(call(NAVIGATION + "getGeolocation", "bridge")));
        // Without --body the call is refused as an empty modification.
        assertEquals(error(400, "The input gives no value to modify."), call(GEOLOCATION + "modifyGeolocation:JsonObject", "bridge"));
        assertEquals(error(400, "The crsId of a geolocation cannot be modified."),
                posted(GEOLOCATION + "modifyGeolocation:JsonObject", "bridge", "{\"crsId\":\"EPSG:2154\"}"));
        assertEquals(error(400, "A geolocation in a projected system takes no axis3."),
                posted(GEOLOCATION + "modifyGeolocation:JsonObject", "bridge", "{\"axis3\":2}"));
        // site has no geolocation, and that is the message answered even though x is not a
        // geolocation key.
        assertEquals(error(400, "The item has no geolocation to modify."), posted(GEOLOCATION + "modifyGeolocation:Map", "site", "{\"x\":2}"));
    }

    @Test
    void deletingAGeolocationRemovesItsExtension() {
        // tunnel starts with a geolocation in the data. After deletion its extension name is null,
        // and a second deletion is a 400.
        assertEquals(Map.entry(0, "OK\n"), call(GEOLOCATION + "deleteGeolocationExtensionOnItem", "tunnel"));
        assertEquals(Map.entry(0, "null\n"), call(NAVIGATION + "getGeolocationExtensionName", "tunnel"));
        assertEquals(error(400, "The item has no geolocation to delete."), call(GEOLOCATION + "deleteGeolocationExtensionOnItem", "tunnel"));
    }

    @Test
    void anIfcExtensionIsAddedWithItsValuesAndDeleted() throws IOException {
        // isExtensionOnObject prints true or false, which follows the extension through add and
        // delete.
        String extension = "ICivilEngineeringKernelNavigation.isExtensionOnObject";
        // Adding IfcColumn to pier stores the body value under the attribute name
        // IfcColumn.PredefinedType.
        assertEquals(Map.entry(0, "OK\n"), call("ICivilEngineeringIfcAuthoring.addIfcExtension", "pier", "IfcColumn",
                "--body", HostRun.body(dir, "{\"IfcColumn.PredefinedType\":\"PIER\"}").toString()));
        assertEquals("PIER", item("objects", "pier").getJsonObject("attributes").getString("IfcColumn.PredefinedType"));
        assertEquals(Map.entry(0, "true\n"), call(extension, "pier", "IfcColumn"));
        // Adding the same extension twice, or removing it when absent, is a 500 with a generic
        // message.
        assertEquals(error(500, "The extension could not be added to the object."),
                call("ICivilEngineeringIfcAuthoring.addIfcExtension", "pier", "IfcColumn"));
        assertEquals(Map.entry(0, "OK\n"), call("ICivilEngineeringIfcAuthoring.deleteIfcExtensionOnItem", "pier", "IfcColumn"));
        assertEquals(Map.entry(0, "false\n"), call(extension, "pier", "IfcColumn"));
        assertEquals(error(500, "The extension could not be removed from the object."),
                call("ICivilEngineeringIfcAuthoring.deleteIfcExtensionOnItem", "pier", "IfcColumn"));
    }

    @Test
    void geographicCoordinatesAreProjectedByThePROJ4TextOfTheCrsFile() {
        String transform = CONVERSION + "transformGeographicCoordinatesIntoCartesianCoordinates";
        // Latitude comes before longitude in the arguments; the answer is a bracketed list of two
        // numbers, stripped of its brackets and split on comma-space.
        String[] lambert93 = ok(call(transform, "EPSG:2154", "48.85837", "2.294481")).replaceAll("[\\[\\]]", "").split(", ");
        // Projected values are compared to within 0.01.
        assertEquals(648235.88, Double.parseDouble(lambert93[0]), 0.01);
        assertEquals(6862268.36, Double.parseDouble(lambert93[1]), 0.01);
        // With the versioned code EPSG:8.5:2154 the answer is the input swapped to longitude,
        // latitude, with no projection applied.
        assertEquals("[2.294481, 48.85837]", ok(call(transform, "EPSG:8.5:2154", "48.85837", "2.294481")));
    }

    @Test
    void latitudeAndLongitudeBecomeAxis1AndAxis2AndAxesAlonePass() throws IOException {
        String convert = CONVERSION + "convertCoordinatesIfNeeded";
        // The converted body keeps crsId and azimuth, drops latitude and longitude, and replaces
        // axis1 with the projected value, so the axis1 of 1 given alongside them is overwritten.
        JsonObject converted = Json.createReader(new StringReader(ok(call(convert, "--body", HostRun.body(dir,
                "{\"crsId\":\"EPSG:2154\",\"latitude\":48.85837,\"longitude\":2.294481,\"azimuth\":0,\"axis1\":1}").toString()))))
                .readObject();
        assertEquals("[crsId, azimuth, axis1, axis2]", converted.keySet().toString());
        assertEquals(648235.88, converted.getJsonNumber("axis1").doubleValue(), 0.01);
        assertEquals(6862268.36, converted.getJsonNumber("axis2").doubleValue(), 0.01);
        // A body with both axes and no latitude or longitude comes back unchanged, integers
        // included, and needs no crsId.
        assertEquals("{\"axis1\":1,\"axis2\":2}", ok(call(convert, "--body", HostRun.body(dir, "{\"axis1\":1,\"axis2\":2}").toString())));
        // One axis together with one of latitude and longitude completes neither pair, so it is
        // refused.
        assertEquals(error(400, "The input gives neither axis1 and axis2 nor latitude and longitude."),
                call(convert, "--body", HostRun.body(dir, "{\"axis1\":1,\"latitude\":2}").toString()));
        // A full latitude and longitude pair needs a crsId to be projected.
        assertEquals(error(400, "The input lacks the key crsId."),
                call(convert, "--body", HostRun.body(dir, "{\"latitude\":1,\"longitude\":2}").toString()));
    }
}
