/*
 * Exercises dsmbseAuthoringProcedures.createModel through HostRun.xapps on a fresh copy of
 * mbse.json, whose modules drone and rover have branches of numbered iterations. Each test writes
 * a JSON payload and any content or receipt files into the temporary directory and sends them as
 * parts. It then checks both the JSON answer and the data file saved by the run. The helpers
 * follow a published iteration to the objects and connections it holds through their physicalid
 * and compare them by contenturl. A commit without check-in leaves a sandbox and a cleanup thread,
 * which a later request names in order to publish it.
 */
package com.lanvebex.catia.dsmbse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.HostRun;

/** dsmbseAuthoringProcedures.createModel through the xapps host, on the mbse test data (models drone and rover). */
class DsmbseAuthoringTest {
    /**
     * A new model with a title but no name, so the service names it. Its entity takes its clob
     * from the part frame.xml, and its binary container has a stream whose receiptFileName is
     * r1.txt; a SystemBinary relationship links the two by tmpId.
     */
    private static final String NEW_MODEL = """
            {"transaction": {"commit": true, "checkin": true, "iterationComment": "First cut", "branchDescription": "Quad line"},
             "models": [{"state": "NEW", "tmpId": "m1", "attributes": {"title": "Quadcopter", "contentType": "CATIA Magic"},
               "objects": [
                 {"tmpId": "o1", "state": "NEW", "attributes": {"type": "SystemEntity", "title": "Frame", "entityType": "Block"},
                  "content": {"clob": {"content": "frame.xml"}}},
                 {"tmpId": "o2", "state": "NEW", "attributes": {"type": "SystemBinaryContainer", "title": "Frame diagram"},
                  "content": {"stream": {"tmpId": "s2", "dfsItem": {"fileName": "frame.bin", "correlationId": "c1", "receiptFileName": "r1.txt"}}}}],
               "relationships": [{"tmpId": "r1", "state": "NEW", "attributes": {"type": "SystemBinary"}, "from": "o1", "to": "o2"}]}]}
            """;
    /**
     * Changes drone/main on top of iteration 2: a new entity with the clob gps.xml, a changed
     * title, a deletion, a restore of ED3 from dev, a new relationship to the existing BD1 by
     * toCid, and a deleted relationship. It names iteration 2 as the latest, which holds only for
     * the first such request on a fresh data copy.
     */
    private static final String CHANGED_DRONE = """
            {"transaction": {"commit": true, "checkin": true, "iterationComment": "GPS added"},
             "models": [{"state": "CHANGED", "tmpId": "m1", "cid": "MD/main", "branch": "main", "iteration": "2",
               "attributes": {"name": "drone", "title": "Drone v3"},
               "objects": [
                 {"tmpId": "o1", "state": "NEW", "attributes": {"type": "SystemEntity", "title": "GPS"}, "content": {"clob": {"content": "gps.xml"}}},
                 {"tmpId": "o2", "state": "CHANGED", "cid": "ED1/main", "attributes": {"type": "SystemEntity", "title": "Flight computer"}},
                 {"tmpId": "o3", "state": "DELETED", "cid": "ED2/main", "attributes": {"type": "SystemEntity"}},
                 {"tmpId": "o4", "state": "RESTORED", "cid": "ED3/dev", "attributes": {"type": "SystemEntity"}}],
               "relationships": [
                 {"tmpId": "r1", "state": "NEW", "attributes": {"type": "SystemBinary"}, "from": "o1", "toCid": "BD1/main"},
                 {"tmpId": "r2", "state": "DELETED", "cid": "RD2/main", "attributes": {"type": "SystemBinary"}}]}]}
            """;

    /**
     * JUnit gives each test its own temporary directory, so payloads, parts and the data copy
     * never carry over.
     */
    @TempDir
    Path dir;
    /**
     * Path of the data copy as a string, since it is passed after --data and reread by saved().
     */
    String data;

    @BeforeEach
    void copyData() throws IOException {
        data = HostRun.copy(dir, "mbse.json").toString();
    }

    /**
     * Writes text to name in the temporary directory, replacing any earlier file of that name, and
     * returns its path for a name=path part.
     */
    private String file(String name, String text) throws IOException {
        return Files.writeString(dir.resolve(name), text).toString();
    }

    /** createModel with the payload, the other parts as name=FILE and the query parameters ($name=value). */
    private JsonObject create(String payload, String... parts) throws IOException {
        // Arguments start with the data file and the procedure; each part that does not start with
        // $ is preceded by --part, while a $name=value query parameter is passed alone.
        List<String> args = new ArrayList<>(List.of("--data", data, "dsmbseAuthoringProcedures.createModel"));
        // With a null payload no payload part is sent, which the service answers as an unreadable
        // request.
        for (String part : payload == null ? parts : concat("payload=" + file("payload.json", payload), parts)) {
            if (!part.startsWith("$")) {
                args.add("--part");
            }
            args.add(part);
        }
        // The asserted status is 200 even for refused payloads: errors come back inside the JSON
        // as an exception object, which assertError reads.
        HostRun r = HostRun.xapps(args.toArray(new String[0]));
        assertEquals(200, r.status);
        return r.json.asJsonObject();
    }

    /**
     * Returns a new array with first in front of rest, leaving rest unchanged.
     */
    private static String[] concat(String first, String[] rest) {
        List<String> all = new ArrayList<>(List.of(first));
        all.addAll(List.of(rest));
        return all.toArray(new String[0]);
    }

    /**
     * Rereads the data file on each call, so it reflects the last request.
     */
    private JsonObject saved() throws IOException {
        return Json.createReader(new StringReader(Files.readString(Path.of(data)))).readObject();
    }

    /** The iterations of a module's branch in the data file. */
    private JsonArray iterations(String module, String branch) throws IOException {
        // Fails the test, rather than returning null, when no module and branch with these names
        // exist.
        for (JsonValue m : saved().getJsonArray("modules")) {
            for (JsonValue b : m.asJsonObject().getJsonArray("branches")) {
                if (m.asJsonObject().getString("name").equals(module) && b.asJsonObject().getString("name").equals(branch)) {
                    return b.asJsonObject().getJsonArray("iterations");
                }
            }
        }
        throw new AssertionError("no branch " + module + "/" + branch);
    }

    /** The versions that an iteration holds, by their contenturl. */
    private List<JsonObject> content(JsonObject iteration) throws IOException {
        // The iteration's content array lists physicalids; the items holding them are collected
        // from the objects list and then the connections list of a single read.
        JsonObject saved = saved();
        Set<String> ids = iteration.getJsonArray("content").getValuesAs(JsonString::getString).stream().collect(Collectors.toSet());
        List<JsonObject> items = new ArrayList<>();
        for (String list : new String[] {"objects", "connections"}) {
            saved.getJsonArray(list).forEach(item -> {
                if (ids.contains(item.asJsonObject().getString("physicalid"))) {
                    items.add(item.asJsonObject());
                }
            });
        }
        return items;
    }

    /**
     * The contenturls are gathered in a sorted set, so versions sharing a contenturl count only
     * once.
     */
    private static Set<String> contenturls(List<JsonObject> items) {
        return items.stream().map(item -> item.getString("contenturl")).collect(Collectors.toCollection(TreeSet::new));
    }

    /**
     * The newest iteration is the last entry of the array.
     */
    private static JsonObject last(JsonArray iterations) {
        return iterations.getJsonObject(iterations.size() - 1);
    }

    /**
     * Reads the answer's exception object; the expected message goes into the status assertion so
     * a wrong status still shows which error was meant.
     */
    private static void assertError(JsonObject answer, int status, String message) {
        assertEquals(status, answer.getJsonObject("exception").getInt("status"), message);
        assertEquals(message, answer.getJsonObject("exception").getString("message"));
    }

    /** A receipt file of the file server for a check-in ticket of one file. */
    private String receipt() throws IOException {
        // Asks getDFSTicket for a ticket for one file and writes its ticketID into r1.txt, the
        // receipt file name that the streams of these payloads give.
        return file("r1.txt", HostRun.xapps("--data", data, "dsmbseCorpusProcedures.getDFSTicket", "type=dsmbse:Entity", "fileNumber=1")
                .json.asJsonObject().getString("ticketID"));
    }

    @Test
    void aNewModelIsTheFirstIterationOfANewModuleNamedByTheTemplate() throws IOException {
        // The clob file and the receipt are sent as the contents and receipts parts.
        JsonObject answer = create(NEW_MODEL, "contents=" + file("frame.xml", "<frame/>"), "receipts=" + receipt());
        JsonObject model = answer.getJsonArray("models").getJsonObject(0);
        // The service names the model sysmod-1 and places it on branch main.
        assertEquals("sysmod-1", model.getJsonObject("attributes").getString("name"));
        assertEquals("main", model.getString("branch"));
        // The answer lists the model's own tmpId with those of its objects, but not the
        // relationship r1.
        assertEquals(Set.of("m1", "o1", "o2"), model.getJsonArray("objects").stream()
                .map(o -> o.asJsonObject().getString("tmpId")).collect(Collectors.toSet()));
        JsonObject branch = model.getJsonObject("history").getJsonArray("branches").getJsonObject(0);
        // branchDescription becomes the branch description and iterationComment the description of
        // the published iteration; no transaction is returned after a check-in.
        assertEquals("Quad line", branch.getString("description"));
        assertEquals("First cut", branch.getJsonArray("iterations").getJsonObject(0).getString("description"));
        assertFalse(answer.containsKey("transaction"));

        // The new module has iteration 0, and the check-in publishes iteration 1, holding the
        // model, the two objects and the relationship: four items.
        JsonArray iterations = iterations("sysmod-1", "main");
        assertEquals(List.of("0", "1"), iterations.stream().map(i -> i.asJsonObject().getString("name")).collect(Collectors.toList()));
        List<JsonObject> published = content(iterations.getJsonObject(1));
        assertEquals(4, published.size());
        for (JsonObject item : published) {
            JsonObject attributes = item.getJsonObject("attributes");
            // The entity holds the clob file Base64-encoded under SystemEntity.Content, and the
            // container holds the streamed file by its fileName; any other item must be the
            // relationship.
            switch (item.getString("type")) {
                case "SystemModel" -> assertEquals("sysmod-1", item.getString("name"));
                case "SystemEntity" -> assertEquals(Base64.getEncoder().encodeToString("<frame/>".getBytes()), attributes.getString("SystemEntity.Content"));
                case "SystemBinaryContainer" -> assertEquals("frame.bin", item.getJsonArray("files").getJsonObject(0).getString("name"));
                default -> assertEquals("SystemBinary", item.getString("type"));
            }
        }
        // The creation is logged as a CREATED event carrying the model's cid, and no sandbox
        // remains after check-in.
        JsonObject event = saved().getJsonArray("events").getJsonObject(0);
        assertEquals("CREATED", event.getString("event"));
        assertEquals(model.getString("cid"), event.getString("id"));
        assertTrue(saved().getJsonArray("sandboxes").isEmpty());
    }

    @Test
    void aCommitWithoutCheckinKeepsItsSandboxTillASecondRequestPublishesIt() throws IOException, InterruptedException {
        // A commit without checkin returns the transaction with its sandbox name and the id of a
        // cleanup thread.
        JsonObject answer = create("""
                {"transaction": {"commit": true, "checkin": false},
                 "models": [{"state": "NEW", "tmpId": "m1", "attributes": {"name": "glider", "title": "Glider"},
                   "objects": [{"tmpId": "o1", "state": "NEW", "attributes": {"type": "SystemEntity", "title": "Wing"}}]}]}
                """);
        JsonObject transaction = answer.getJsonObject("transaction");
        String threadId = transaction.getString("cleanupthread");
        // The cleanup thread is found among the live threads of this JVM by its id, so it runs in
        // the same process as the test.
        Thread cleanup = Thread.getAllStackTraces().keySet().stream().filter(t -> String.valueOf(t.getId()).equals(threadId))
                .findFirst().orElseThrow();
        assertTrue(cleanup.isAlive());
        // Before check-in only iteration 0 exists, and the saved sandboxes list holds the sandbox
        // named in the answer.
        assertEquals(List.of("0"), iterations("glider", "main").stream().map(i -> i.asJsonObject().getString("name")).collect(Collectors.toList()));
        assertEquals(transaction.getString("sandbox"), saved().getJsonArray("sandboxes").getJsonObject(0).getString("name"));

        String cid = answer.getJsonArray("models").getJsonObject(0).getString("cid");
        // The second request names the sandbox and the cleanup thread and checks in; the model's
        // history then shows iteration 1.
        JsonObject model = create("""
                {"transaction": {"sandbox": "%s", "cleanupthread": "%s", "commit": true, "checkin": true},
                 "models": [{"state": "CHANGED", "tmpId": "m1", "cid": "%s", "branch": "main", "attributes": {"name": "glider", "title": "Glider 1"}}]}
                """.formatted(transaction.getString("sandbox"), threadId, cid))
                .getJsonArray("models").getJsonObject(0);
        assertEquals("1", model.getJsonObject("history").getJsonArray("branches").getJsonObject(0).getJsonArray("iterations")
                .getJsonObject(0).getString("name"));
        // Iteration 1 holds two contents, the model and the Wing entity; the model's contenturl is
        // the part of its cid before the slash.
        Set<String> published = contenturls(content(last(iterations("glider", "main"))));
        assertEquals(2, published.size());
        assertTrue(published.contains(cid.split("/")[0]));
        assertTrue(saved().getJsonArray("sandboxes").isEmpty());
        // Publishing ends the cleanup thread; the test waits up to 10000 ms for it to finish.
        cleanup.join(10000);
        assertFalse(cleanup.isAlive());
    }

    @Test
    void aSandboxThatItsBranchHasPassedIsSyncedBeforeItIsPublished() throws IOException {
        // Opens a sandbox on drone/main at iteration 2 that changes the container BD1, without
        // checking it in.
        JsonObject transaction = create("""
                {"transaction": {"commit": true, "checkin": false},
                 "models": [{"state": "CHANGED", "tmpId": "m1", "cid": "MD/main", "branch": "main", "iteration": "2", "attributes": {"name": "drone"},
                   "objects": [{"tmpId": "o1", "state": "CHANGED", "cid": "BD1/main", "attributes": {"type": "SystemBinaryContainer", "title": "Wiring"}}]}]}
                """).getJsonObject("transaction");
        // Another request checks in CHANGED_DRONE, making iteration 3 while the sandbox still
        // rests on 2.
        create(CHANGED_DRONE, "contents=" + file("gps.xml", "<gps/>"));
        // Publishing the older sandbox is not refused as stale: it is synced and published as
        // iteration 4.
        create("""
                {"transaction": {"sandbox": "%s", "cleanupthread": "%s", "commit": true, "checkin": true},
                 "models": [{"state": "CHANGED", "tmpId": "m1", "cid": "MD/main", "branch": "main", "attributes": {"name": "drone"}}]}
                """.formatted(transaction.getString("sandbox"), transaction.getString("cleanupthread")));
        JsonObject fourth = last(iterations("drone", "main"));
        assertEquals("4", fourth.getString("name"));
        // Only objects are kept, since items with a from key are connections. Each title is read
        // from the container or entity title attribute, whichever is present, or is empty when
        // neither is.
        Set<String> titles = content(fourth).stream().filter(i -> !i.containsKey("from")).map(i -> i.getJsonObject("attributes"))
                .map(a -> a.getString("SystemBinaryContainer.Title", a.getString("SystemEntity.Title", ""))).collect(Collectors.toSet());
        // Iteration 4 holds both the sandbox change Wiring and the titles published in iteration
        // 3.
        assertTrue(titles.containsAll(Set.of("Wiring", "GPS", "Flight computer")));
    }

    @Test
    void aChangedModelAppliesItsChangesUnlessItsIterationIsNotTheLastOne() throws IOException {
        // The changed model keeps its cid MD/main.
        JsonObject model = create(CHANGED_DRONE, "contents=" + file("gps.xml", "<gps/>")).getJsonArray("models").getJsonObject(0);
        assertEquals("MD/main", model.getString("cid"));
        // The change is published as iteration 3, after the existing ones.
        JsonObject third = last(iterations("drone", "main"));
        assertEquals("3", third.getString("name"));
        List<JsonObject> items = content(third);
        // Iteration 3 has seven distinct contenturls, among them the untouched and changed
        // contents listed here.
        Set<String> kept = contenturls(items);
        assertEquals(7, kept.size());
        assertTrue(kept.containsAll(Set.of("MD", "ED1", "BD1", "BD2", "RD1")));
        // The GPS entity is the only object whose contenturl is outside MD, ED1, BD1 and BD2; its
        // Content is the gps.xml part, Base64-encoded.
        JsonObject gps = items.stream().filter(i -> !i.containsKey("from") && !Set.of("MD", "ED1", "BD1", "BD2").contains(i.getString("contenturl")))
                .findFirst().get();
        assertEquals(Base64.getEncoder().encodeToString("<gps/>".getBytes()), gps.getJsonObject("attributes").getString("SystemEntity.Content"));
        // The new relationship runs from the GPS content to BD1, which it named by toCid BD1/main.
        assertTrue(items.stream().anyMatch(i -> i.getString("from", "").equals(gps.getString("contenturl")) && i.getString("to").equals("BD1")));
        for (JsonObject item : items) {
            // The model and ED1 carry their changed titles under the attribute named by their type
            // plus .Title.
            String title = Map.of("MD", "Drone v3", "ED1", "Flight computer").get(item.getString("contenturl"));
            if (title != null) {
                assertEquals(title, item.getJsonObject("attributes").getString(item.getString("type") + ".Title"));
            }
        }

        // The same payload again still names iteration 2 while the branch is at 3. It is refused
        // with 409, nothing is published and no sandbox is left.
        JsonObject stale = create(CHANGED_DRONE);
        assertError(stale, 409, "The model has an iteration newer than the one given: synchronize it first.");
        assertEquals(3, iterations("drone", "main").size());
        assertTrue(saved().getJsonArray("sandboxes").isEmpty());
    }

    @Test
    void theModelsOfPagesAreAnsweredOneAfterTheOther() throws IOException {
        // Two models on the same drone/main branch, each changing one entity.
        String twoModels = """
                {"transaction": {"commit": true, "checkin": true},
                 "models": [{"state": "CHANGED", "tmpId": "m1", "cid": "MD/main", "branch": "main", "iteration": "2", "attributes": {"name": "drone"},
                   "objects": [{"tmpId": "o1", "state": "CHANGED", "cid": "ED1/main", "attributes": {"type": "SystemEntity", "title": "One"}}]},
                  {"state": "CHANGED", "tmpId": "m2", "cid": "MD/main", "branch": "main", "iteration": "2", "attributes": {"name": "drone"},
                   "objects": [{"tmpId": "o2", "state": "CHANGED", "cid": "ED2/main", "attributes": {"type": "SystemEntity", "title": "Two"}}]}]}
                """;
        // With $pageCommitSize=2 the models are answered in order, and the second model's answer
        // lists only its own tmpId and objects; the branch gains one iteration.
        JsonArray models = create(twoModels, "$pageCommitSize=2").getJsonArray("models");
        assertEquals(List.of("m1", "m2"), models.stream().map(m -> m.asJsonObject().getString("tmpId")).collect(Collectors.toList()));
        assertEquals(Set.of("m2", "o2"), models.getJsonObject(1).getJsonArray("objects").stream()
                .map(o -> o.asJsonObject().getString("tmpId")).collect(Collectors.toSet()));
        assertEquals(3, iterations("drone", "main").size());

        // Unpaged, each model is answered with its own objects, also without commit; an unknown root field is passed over.
        assertEquals(Set.of("m1", "o1"), create(twoModels.replace("\"2\"", "\"3\"")).getJsonArray("models").getJsonObject(0)
                .getJsonArray("objects").stream().map(o -> o.asJsonObject().getString("tmpId")).collect(Collectors.toSet()));
        models = create(twoModels.replace("\"2\"", "\"4\"").replace("{\"transaction\": {\"commit\": true",
                "{\"client\": {\"name\": \"x\"}, \"transaction\": {\"commit\": false")).getJsonArray("models");
        assertEquals(List.of("m1", "m2"), models.stream().map(m -> m.asJsonObject().getString("tmpId")).collect(Collectors.toList()));
    }

    @Test
    void aMergeTakesTheSideTheDiffAllowsAndPublishesTheMergeIteration() throws IOException {
        // A merge from dev that changes ED3, which exists on one side only, is refused with a
        // CATMBSE-coded 500 and leaves no sandbox.
        String forbidden = """
                {"transaction": {"commit": true, "checkin": true, "merge": {"mergeFromBranch": "dev"}},
                 "models": [{"state": "CHANGED", "tmpId": "m1", "cid": "MD/main", "branch": "main", "attributes": {"name": "drone"},
                   "objects": [{"tmpId": "o1", "state": "CHANGED", "cid": "ED3/main", "attributes": {"type": "SystemEntity", "title": "Camera"}}]}]}
                """;
        JsonObject refused = create(forbidden).getJsonObject("exception");
        assertEquals(500, refused.getInt("status"));
        assertEquals("CATMBSE-000001: The content ED3/main was added on one side only of the merge and cannot be changed in drone/main.",
                refused.getString("message"));
        assertTrue(saved().getJsonArray("sandboxes").isEmpty());

        // An allowed merge from iteration 2 of dev restores ED3 from dev, deletes BD2 and RD2, and
        // changes ED1.
        JsonObject model = create("""
                {"transaction": {"commit": true, "checkin": true, "merge": {"mergeFromBranch": "dev", "mergeFromIteration": "2"},
                   "iterationComment": "Merge dev"},
                 "models": [{"state": "CHANGED", "tmpId": "m1", "cid": "MD/main", "branch": "main", "attributes": {"name": "drone"},
                   "objects": [
                     {"tmpId": "o1", "state": "RESTORED", "cid": "ED3/dev/2", "attributes": {"type": "SystemEntity"}},
                     {"tmpId": "o2", "state": "DELETED", "cid": "BD2/main", "attributes": {"type": "SystemBinaryContainer"}},
                     {"tmpId": "o3", "state": "CHANGED", "cid": "ED1/main", "attributes": {"type": "SystemEntity", "title": "Merged"}}],
                   "relationships": [{"tmpId": "r1", "state": "DELETED", "cid": "RD2/main", "attributes": {"type": "SystemBinary"}}]}]}
                """).getJsonArray("models").getJsonObject(0);
        JsonObject merged = model.getJsonObject("history").getJsonArray("branches").getJsonObject(0).getJsonArray("iterations").getJsonObject(0);
        // The merge is published as iteration 3 of main and records the branch it came from.
        assertEquals("3", merged.getString("name"));
        assertEquals("dev", merged.getString("mergeFromBranch"));
        // After the merge main holds MD, ED1, ED2, ED3, BD1 and RD1: BD2 and RD2 are gone and ED3
        // came from dev.
        assertEquals(Set.of("MD", "ED1", "ED2", "ED3", "BD1", "RD1"), contenturls(content(last(iterations("drone", "main")))));
        // The merge is saved as an INTEGRATE intent to branch:D0A1, the branch that MD/main is on.
        JsonObject intent = saved().getJsonArray("intents").getJsonObject(0);
        assertEquals(List.of("branch:D0B2", "branch:D0A1", "INTEGRATE"), List.of(intent.getString("from"), intent.getString("to"), intent.getString("type")));
        assertTrue(saved().getJsonArray("sandboxes").isEmpty());

        // A merge committed without check-in returns its merge settings in the transaction.
        JsonObject pending = create("""
                {"transaction": {"commit": true, "checkin": false, "merge": {"mergeFromBranch": "dev"}},
                 "models": [{"state": "CHANGED", "tmpId": "m1", "cid": "MD/main", "branch": "main", "attributes": {"name": "drone"}}]}
                """).getJsonObject("transaction");
        assertEquals("{\"mergeFromBranch\":\"dev\"}", pending.getJsonObject("merge").toString());
    }

    @Test
    void aStreamCheckedInAgainReplacesTheFileOfItsContainer() throws IOException {
        // The container BR2 of rover gets a new streamed file curve-v2.bin, published as iteration
        // 2.
        create("""
                {"transaction": {"commit": true, "checkin": true},
                 "models": [{"state": "CHANGED", "tmpId": "m1", "cid": "MR/main", "branch": "main", "iteration": "1", "attributes": {"name": "rover"},
                   "objects": [{"tmpId": "o1", "state": "CHANGED", "cid": "BR2/main", "attributes": {"type": "SystemBinaryContainer"},
                     "content": {"stream": {"tmpId": "s1", "dfsItem": {"fileName": "curve-v2.bin", "correlationId": "c1", "receiptFileName": "r1.txt"}}}}]}]}
                """, "receipts=" + receipt());
        assertEquals("2", last(iterations("rover", "main")).getString("name"));
        // getModel with a mask returns the container with the new file name in its stream and a
        // ticket wrapper listing only that file, so the new file replaced the old one rather than
        // joining it.
        HostRun r = HostRun.xapps("--data", data, "dsmbseNavigationProcedures.getModel", "id=MR", "$modelName=rover", "$branch=main",
                "$mask=dsmvmbse:ModelMask.BinaryContainer.Curve");
        assertEquals(200, r.status);
        JsonObject curve = r.json.asJsonObject().getJsonArray("models").getJsonObject(0).getJsonArray("objects").getJsonObject(0);
        assertEquals("curve-v2.bin", curve.getJsonObject("content").getJsonObject("stream").getJsonObject("dfsItem").getString("fileName"));
        assertEquals(List.of("curve-v2.bin"), r.json.asJsonObject().getJsonArray("ticketWrappers").getJsonObject(0).getJsonArray("fileNames")
                .getValuesAs(JsonString::getString));
    }

    @Test
    void aUsedModelIsAttachedToTheSandboxOfTheModelThatUsesIt() throws IOException {
        // A new model swarm uses drone through a SystemModelUsage relationship from its tmpId to
        // the cid MD/main, given at the root of the payload rather than inside the model.
        create("""
                {"transaction": {"commit": true, "checkin": true},
                 "models": [{"state": "NEW", "tmpId": "m1", "attributes": {"name": "swarm", "title": "Swarm"}}],
                 "relationships": [{"tmpId": "u1", "state": "NEW", "attributes": {"type": "SystemModelUsage", "tag": "v3"},
                   "from": "m1", "toCid": "MD/main"}]}
                """);
        // The usage points at content MD on drone's branch and keeps its tag as
        // SystemModelUsage.Tag.
        JsonObject usage = content(last(iterations("swarm", "main"))).stream().filter(i -> i.getString("type").equals("SystemModelUsage"))
                .findFirst().get();
        assertEquals("MD", usage.getString("to"));
        assertEquals("branch:D0A1", usage.getString("tobranch"));
        assertEquals("v3", usage.getJsonObject("attributes").getString("SystemModelUsage.Tag"));
        // drone itself gets no new iteration from being used.
        assertEquals(2, iterations("drone", "main").size());
    }

    @Test
    void receiptsAndStreamsThatDoNotMatchAre400() throws IOException {
        // A copy of NEW_MODEL whose receipt file name is filled in for each case.
        String stream = NEW_MODEL.replace("\"receiptFileName\": \"r1.txt\"", "\"receiptFileName\": \"%s\"");
        // A receipt part the streams do not name, an empty receiptFileName and a stream without
        // dfsItem are each refused with 400, naming the file or the container's tmpId.
        assertError(create(stream.formatted("r1.txt"), "receipts=" + file("r2.txt", "TICKET")), 400, "No stream names the receipt file r2.txt.");
        assertError(create(stream.formatted("")), 400, "The stream of the content container o2 names no receipt file.");
        // The regex swaps the whole dfsItem object for a format key.
        assertError(create(NEW_MODEL.replaceFirst("\"dfsItem\": \\{[^}]*}", "\"format\": \"1\"")), 400,
                "The stream of the content container o2 has no dfsItem.");
        // A receipt that holds no known ticket is refused too, with its text quoted in the
        // message, and no sandbox is left behind.
        JsonObject unknown = create(stream.formatted("r1.txt"), "receipts=" + file("r1.txt", "NO-TICKET")).getJsonObject("exception");
        assertEquals("'NO-TICKET' is not the receipt of a check-in ticket", unknown.getString("message"));
        assertTrue(saved().getJsonArray("sandboxes").isEmpty());
    }

    @Test
    void payloadsThatAreNotAsTheServiceReadsThemAre400() throws IOException {
        // Each row is a payload and its 400 message. A missing transaction gets the same message
        // as models placed first, and an unknown state string is only a general parse failure,
        // unlike a state of the wrong type.
        String[][] refused = {
            {"[]", "The Payload must be a JSON object."},
            {"{}", "The transaction must come before the models."},
            {"{\"models\": []}", "The transaction must come before the models."},
            {"{\"transaction\": {\"merge\": {}}}", "A merge transaction must name the branch to merge from (mergeFromBranch)."},
            {"{\"transaction\": {\"cleanupthread\": \"7\"}}", "A transaction that names a cleanup thread must name its sandbox."},
            {"{\"transaction\": {}, \"models\": {}}", "The models must be a JSON array."},
            {"{\"transaction\": {}, \"models\": [{\"state\": 1}]}", "The state must be a string."},
            {"{\"transaction\": {}, \"models\": [{\"state\": \"OPEN\"}]}", "The payload could not be parsed."}};
        for (String[] payload : refused) {
            assertError(create(payload[0]), 400, payload[1]);
        }
        // A null payload sends no payload part at all.
        assertError(create(null), 400, "The JSON of the request could not be read.");
    }
}
