/*
 * Drives each dsmbse job end to end: it builds a command line for HostRun.xapps over a fresh copy
 * of the mbse test data, then checks the status, message and JSON that come back. Targets without
 * a dot are taken as navigation jobs. Request bodies are written to files, and their paths are
 * passed after --body. Each test gets its own copy of the data file, so the config and ticket
 * tests, which write to it, cannot affect other tests. Most assertions compare sets of cids, so
 * answer order does not matter, and most unwrap the first model only after asserting a 200 status.
 */
package com.lanvebex.catia.dsmbse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.HostRun;

/** The dsmbse corpus's jobs, each through the xapps host on the mbse test data: two models, drone and rover. */
class DsmbseCorpusTest {
    /**
     * Parameter that selects the drone model; the tests pair it with $branch to scope a job to one
     * branch.
     */
    private static final String DRONE_MAIN = "$modelName=drone";

    /**
     * JUnit gives each test a new directory, so the data copy below starts from the same content
     * every time.
     */
    @TempDir
    Path dir;
    String data;

    @BeforeEach
    void copyData() throws IOException {
        // Kept as a string because it is passed as the --data argument; the config and ticket
        // tests also read or rewrite the file at this path.
        data = HostRun.copy(dir, "mbse.json").toString();
    }

    private HostRun run(String target, String... params) {
        List<String> args = new ArrayList<>(List.of("--data", data, target.contains(".") ? target : "dsmbseNavigationProcedures." + target));
        args.addAll(List.of(params));
        return HostRun.xapps(args.toArray(new String[0]));
    }

    /**
     * Stores the JSON text through HostRun.body under the test directory and returns the path to
     * use as a --body argument.
     */
    private String body(String json) throws IOException {
        return HostRun.body(dir, json).toString();
    }

    /**
     * Fails the test unless the status is 200, then returns the first entry of "models"; jobs
     * scoped to one model branch answer with it there.
     */
    private static JsonObject model(HostRun r) {
        assertEquals(200, r.status);
        return r.json.asJsonObject().getJsonArray("models").getJsonObject(0);
    }

    /** The cids of a list of objects or relationships. */
    private static Set<String> cids(JsonArray items) {
        // A TreeSet drops duplicates and order, so comparing it with Set.of checks membership
        // only.
        Set<String> cids = new TreeSet<>();
        items.forEach(item -> cids.add(item.asJsonObject().getString("cid")));
        return cids;
    }

    private static String title(JsonObject item) {
        return item.getJsonObject("attributes").getString("title");
    }

    @Test
    void helloWorldAndSerializerVersions() {
        assertEquals("Hello World !!!", run("getHelloWorld").json.asJsonObject().getString("message"));
        JsonObject versions = run("getSerializerVersions").json.asJsonObject();
        // The minimum is 2.0 and the maximum is 3.1; aSerializerVersionBelowTheMinimumIsGone uses
        // 1.0, which falls below this range.
        assertEquals(2, versions.getJsonObject("minVersion").getInt("major"));
        assertEquals(0, versions.getJsonObject("minVersion").getInt("minor"));
        assertEquals(3, versions.getJsonObject("maxVersion").getInt("major"));
        assertEquals(1, versions.getJsonObject("maxVersion").getInt("minor"));
    }

    @Test
    void configGivesTheServerVersionFromItsProgramAndBundle() throws IOException {
        JsonObject config = run("dsmbseCorpusProcedures.getConfig").json.asJsonObject();
        assertEquals(3, config.getJsonObject("supportedSerializerVersions").getJsonObject("maxVersion").getInt("major"));
        assertEquals("3DEXPERIENCE R2024x", config.getJsonObject("serverVersion").getString("release"));
        assertEquals("HF2", config.getJsonObject("serverVersion").getString("hotfix"));
        assertEquals("cid:", config.getJsonObject("identifiers").getString("cidPrefix"));
        assertTrue(config.getBoolean("isDecorated"));

        // Adding a further part to the version string stored in the data makes getConfig fail with
        // 500 and a generic message. This shows that the release and hotfix in the first call are
        // split from that stored value.
        Files.writeString(Path.of(data), Files.readString(Path.of(data)).replace("R2024x.HF2", "R2024x.HF2.1"));
        HostRun r = run("dsmbseCorpusProcedures.getConfig");
        assertEquals(500, r.status);
        assertEquals("An internal error occurred.", r.message());
    }

    @Test
    void dfsTicketIsACheckinTicketInTheStoreOfTheType() throws IOException {
        HostRun r = run("dsmbseCorpusProcedures.getDFSTicket", "type=dsmbse:Entity", "fileNumber=2");
        assertEquals(200, r.status);
        String id = r.json.asJsonObject().getString("ticketID");
        assertEquals("https://fcs.test/fcs/checkin", r.json.asJsonObject().getString("ticketURL"));
        // The ticket request writes a record to the data file: its id equals the returned ticketID
        // and it names the plmx store.
        String saved = Files.readString(Path.of(data));
        assertTrue(saved.contains("\"id\" : \"" + id + "\"") && saved.contains("\"store\" : \"plmx\""));

        // The Model type has no file store, so the same job answers 500 with a message instead of
        // a ticket.
        HostRun none = run("dsmbseCorpusProcedures.getDFSTicket", "type=dsmbse:Model", "fileNumber=1");
        assertEquals(500, none.status);
        assertEquals("No file store is defined for this type.", none.message());
    }

    @Test
    void modelsAreTheBranchesOfTheModulesWithTheirMaskFields() {
        JsonArray models = run("getModels").json.asJsonObject().getJsonArray("models");
        // Two branches of the drone module and one of the rover module, each answered as a
        // separate model.
        assertEquals(Set.of("MD/main", "MD/dev", "MR/main"), cids(models));
        for (JsonValue model : models) {
            JsonObject attributes = model.asJsonObject().getJsonObject("attributes");
            assertTrue(attributes.containsKey("title") && attributes.containsKey("contentType") && attributes.containsKey("uuid"));
        }
    }

    @Test
    void searchModelsByRuleSetOrByMapBelow220() throws IOException {
        String rover = body("{\"condition\":\"and\",\"rules\":[{\"field\":\"dsmvmbse:ModelTitle\",\"operator\":\"=\",\"value\":\"Rover\"}]}");
        // $fields restricts the attributes to exactly type, title and name, as the keySet check
        // requires.
        JsonObject found = model(run("searchModels", "$fields=dsmvmbse:ModelTitle", "--body", rover));
        assertEquals("MR/main", found.getString("cid"));
        assertEquals(Set.of("type", "title", "name"), found.getJsonObject("attributes").keySet());
        // Under serializer version 2.1.0, with drone and dev given as parameters, an IN rule on
        // both titles still yields only the drone dev branch, so the parameters narrow the search.
        assertEquals("MD/dev", model(run("searchModels", "$serializerVersion=2.1.0", DRONE_MAIN, "$branch=dev", "--body",
                body("{\"condition\":\"AND\",\"rules\":[{\"field\":\"dsmvmbse:ModelTitle\",\"operator\":\"in\",\"value\":[\"Drone\",\"Rover\"]}]}")))
                .getString("cid"));
        // The second value holds a single quote; the search must still answer the rover model and
        // not fail on it.
        String quoted = "{\"condition\":\"and\",\"rules\":[{\"field\":\"dsmvmbse:ModelTitle\",\"operator\":\"in\",\"value\":[\"Rover\",\"Rover's\"]}]}";
        assertEquals("MR/main", model(run("searchModels", "--body", body(quoted))).getString("cid"));
        assertEquals("MD/dev", model(run("searchModels", "$serializerVersion=2.1.0", DRONE_MAIN, "$branch=dev", "--body",
                body(quoted.replace("Rover", "Drone")))).getString("cid"));
    }

    @Test
    void searchWithAnOrOfFieldRulesAnswersWhatMatchesEither() throws IOException {
        // Or-ed rules: the rover model matches by title and MD/dev matches by branchEditable
        // FALSE, so the answer holds one model from each rule.
        String models = "{\"condition\":\"or\",\"rules\":[{\"field\":\"dsmvmbse:ModelTitle\",\"operator\":\"=\",\"value\":\"Rover\"},"
                + "{\"field\":\"dsmvmbse:branchEditable\",\"operator\":\"=\",\"value\":\"FALSE\"}]}";
        assertEquals(Set.of("MR/main", "MD/dev"), cids(run("searchModels", "--body", body(models)).json.asJsonObject().getJsonArray("models")));
        String entities = "{\"condition\":\"or\",\"rules\":[{\"field\":\"dsmvmbse:modelName\",\"operator\":\"=\",\"value\":\"drone\"},"
                + "{\"field\":\"dsmvmbse:branch\",\"operator\":\"=\",\"value\":\"dev\"},"
                + "{\"field\":\"dsmvmbse:EntityTitle\",\"operator\":\"=\",\"value\":\"Battery\"},"
                + "{\"field\":\"dsmvmbse:EntityTitle\",\"operator\":\"=\",\"value\":\"Camera\"}]}";
        // Only drone dev entities come back, so the modelName and branch rules scope the search
        // while the two title rules are alternatives within that scope.
        assertEquals(Set.of("ED2/dev", "ED3/dev"), cids(model(run("searchEntities", "--body", body(entities))).getJsonArray("objects")));
    }

    @Test
    void searchFiltersThatTheScopeRefusesAre400() throws IOException {
        // Each row gives the serializer version, the filter body and the exact 400 message
        // expected for it.
        String[][] refused = {
            {"2.1.0", "{\"rules\":[]}", "condition key having the AND value is mandatory"},
            {"2.1.0", "{\"condition\":\"AND\",\"rules\":[{\"field\":\"dsmvmbse:ModelTitle\",\"operator\":\"<\",\"value\":\"x\"}]}",
                "Operator can be only \"=\" or \"IN\""},
            {"3.1.0", "{\"condition\":\"and\",\"rules\":[{\"field\":\"dsmvmbse:modelName\",\"operator\":\"in\",\"value\":[\"drone\",\"rover\"]}]}",
                "dsmvmbse:modelName cannot have IN operator."},
            {"3.1.0", "{\"condition\":\"and\",\"rules\":[{\"field\":\"dsmvmbse:modelCid\",\"operator\":\"in\",\"value\":[\"MD\",\"MR\"]},"
                + "{\"field\":\"dsmvmbse:branch\",\"operator\":\"=\",\"value\":\"main\"}]}",
                "RuleSet having a dsmvmbse:branch field can have a single dsmvmbse:modelCid field."},
            {"3.1.0", "{\"condition\":\"and\",\"rules\":[{\"condition\":\"or\",\"rules\":[{\"field\":\"dsmvmbse:branch\",\"operator\":\"=\",\"value\":\"main\"}]}]}",
                "Sub ruleSets cannot have the fields dsmvmbse:modelCid, dsmvmbse:modelName, dsmvmbse:branch or dsmvmbse:cid"}};
        for (String[] filter : refused) {
            HostRun r = run("searchModels", "$serializerVersion=" + filter[0], "--body", body(filter[1]));
            // The filter text is the failure message, so a failing row can be identified.
            assertEquals(400, r.status, filter[1]);
            assertEquals(filter[2], r.message());
        }
        // An empty AND rule set with no model scope is refused for entities. The next call sends
        // the same body with drone and main as parameters and gets every entity of that branch.
        HostRun entities = run("searchEntities", "--body", body("{\"condition\":\"and\",\"rules\":[]}"));
        assertEquals(400, entities.status);
        assertTrue(entities.message().startsWith("ruleSet having a condition AND must have at least either the field"));
        assertEquals(Set.of("ED1/main", "ED2/main"), cids(model(run("searchEntities", DRONE_MAIN, "$branch=main", "--body",
                body("{\"condition\":\"and\",\"rules\":[]}"))).getJsonArray("objects")));
    }

    @Test
    void modelWithItsEntitiesContainersRelationshipsAndTickets() {
        // No $modelName here: id=MD is enough to find the drone module.
        HostRun r = run("getModel", "id=MD", "$branch=main", "$mask=dsmvmbse:ModelMask.basic");
        JsonObject drone = model(r);
        assertEquals("MD/main", drone.getString("cid"));
        // Iteration "2" is the latest main iteration, matching the two iterations that the History
        // mask reports below.
        assertEquals("2", drone.getString("iteration"));
        assertEquals(Set.of("ED1/main", "ED2/main", "BD1/main", "BD2/main"), cids(drone.getJsonArray("objects")));
        assertEquals(Set.of("RD1/main", "RD2/main"), cids(drone.getJsonArray("relationships")));
        // Collects the first file name of each ticket wrapper; the two wrappers name two distinct
        // files.
        Set<String> files = new TreeSet<>();
        r.json.asJsonObject().getJsonArray("ticketWrappers").forEach(ticket -> files.add(ticket.asJsonObject().getJsonArray("fileNames").getString(0)));
        assertEquals(Set.of("battery.mdzip", "controller.bin"), files);
    }

    @Test
    void modelHistoryMasksAndContainerMask() {
        JsonObject history = model(run("getModel", "id=MD", DRONE_MAIN, "$branch=main", "$mask=dsmvmbse:ModelMask.History"))
                .getJsonObject("history");
        // The History mask gives every iteration of main, two here, while LastHistory below keeps
        // only the latest one, named "2".
        assertEquals(2, history.getJsonArray("branches").getJsonObject(0).getJsonArray("iterations").size());
        JsonObject last = model(run("getModel", "id=MD", DRONE_MAIN, "$branch=main", "$mask=dsmvmbse:ModelMask.LastHistory"))
                .getJsonObject("history").getJsonArray("branches").getJsonObject(0);
        assertEquals("2", last.getJsonArray("iterations").getJsonObject(0).getString("name"));
        assertEquals(1, last.getJsonArray("iterations").size());

        // The Profile container mask keeps only BD2, while the Diagram mask leaves the "objects"
        // key out altogether instead of giving an empty array.
        JsonObject profiles = model(run("getModel", "id=MD", DRONE_MAIN, "$branch=main", "$mask=dsmvmbse:ModelMask.BinaryContainer.Profile"));
        assertEquals(Set.of("BD2/main"), cids(profiles.getJsonArray("objects")));
        assertFalse(model(run("getModel", "id=MD", DRONE_MAIN, "$branch=main", "$mask=dsmvmbse:ModelMask.BinaryContainer.Diagram"))
                .containsKey("objects"));
    }

    @Test
    void aModelAtAnIterationItDoesNotHaveIsAStreamedException() {
        // No model() call here: the missing iteration is reported as an "exception" object inside
        // the JSON answer, and the status is not checked.
        JsonObject answer = run("getModel", "id=MD", DRONE_MAIN, "$branch=main", "$iteration=9", "$mask=dsmvmbse:ModelMask.basic").json.asJsonObject();
        assertEquals("iteration '9' of branch 'main' does not exist", answer.getJsonObject("exception").getString("message"));
    }

    @Test
    void allEntitiesOfABranchByPagesWithTheirTicket() {
        // With a page size of one, all three dev entities still arrive in a single answer.
        HostRun r = run("getAllEntities", DRONE_MAIN, "$branch=dev", "$pageNavSize=1");
        JsonObject dev = model(r);
        assertEquals(Set.of("ED1/dev", "ED2/dev", "ED3/dev"), cids(dev.getJsonArray("objects")));
        // The first ticket wrapper names the entity type and its file.
        JsonObject ticket = r.json.asJsonObject().getJsonArray("ticketWrappers").getJsonObject(0);
        assertEquals("SystemEntity", ticket.getString("objectsType"));
        assertEquals("battery.mdzip", ticket.getJsonArray("fileNames").getString(0));
    }

    @Test
    void lastHistoryIsTheOnlyHistoryFieldOfAListing() {
        // ModelLastHistory on dev shows that its latest iteration was merged from main; asking for
        // the full history in a listing is refused with 400.
        JsonObject dev = model(run("getAllEntities", DRONE_MAIN, "$branch=dev", "$fields=dsmvmbse:ModelLastHistory"));
        assertEquals("main", dev.getJsonObject("history").getJsonArray("branches").getJsonObject(0).getJsonArray("iterations")
                .getJsonObject(0).getString("mergeFromBranch"));
        HostRun r = run("getAllEntities", DRONE_MAIN, "$branch=main", "$fields=dsmvmbse:ModelFullHistory");
        assertEquals(400, r.status);
        assertEquals("Only dsmvmbse:ModelLastHistory field history is supported", r.message());
    }

    @Test
    void searchEntitiesInEachModelOfAnOrRuleSet() throws IOException {
        // Two AND rule sets joined by OR, each scoping its own model and branch. The answer holds
        // one model per rule set, drone first and rover second, and the element UUID rule narrows
        // drone main to ED1.
        String either = "{\"condition\":\"or\",\"rules\":["
                + "{\"condition\":\"and\",\"rules\":[{\"field\":\"dsmvmbse:modelName\",\"operator\":\"=\",\"value\":\"drone\"},"
                + "{\"field\":\"dsmvmbse:branch\",\"operator\":\"=\",\"value\":\"main\"},"
                + "{\"field\":\"dsmvmbse:EntityContainedElementUUIDs\",\"operator\":\"=\",\"value\":\"el-3\"}]},"
                + "{\"condition\":\"and\",\"rules\":[{\"field\":\"dsmvmbse:modelName\",\"operator\":\"=\",\"value\":\"rover\"},"
                + "{\"field\":\"dsmvmbse:branch\",\"operator\":\"=\",\"value\":\"main\"}]}]}";
        JsonArray models = run("searchEntities", "--body", body(either)).json.asJsonObject().getJsonArray("models");
        assertEquals(Set.of("ED1/main"), cids(models.getJsonObject(0).getJsonArray("objects")));
        assertEquals(Set.of("ER1/main"), cids(models.getJsonObject(1).getJsonArray("objects")));
    }

    @Test
    void entitiesByCidsAndTheirContainers() throws IOException {
        // ED3 exists only on dev, so asking main for ED1 and ED3 returns a single entity.
        JsonArray entities = model(run("getEntities", DRONE_MAIN, "$branch=main", "--body",
                body("[\"ED1/main\",\"ED3/main\"]"))).getJsonArray("objects");
        assertEquals(1, entities.size());
        // The entity carries its content inline, under content.clob.
        assertEquals("<block rev='2'/>", entities.getJsonObject(0).getJsonObject("content").getJsonObject("clob").getString("content"));
        // With the entity Diagram mask, the objects are the entity's diagram containers instead of
        // the entity itself.
        JsonArray containers = model(run("getEntities", DRONE_MAIN, "$branch=main", "$mask=dsmvmbse:EntityMask.BinaryContainer.Diagram",
                "--body", body("[\"ED1/main\"]"))).getJsonArray("objects");
        assertEquals("Controller diagram", title(containers.getJsonObject(0)));
    }

    @Test
    void binaryContainersWithTheirRelationships() {
        JsonObject all = model(run("getBinaryContainers", DRONE_MAIN, "$branch=main"));
        assertEquals(Set.of("BD1/main", "BD2/main"), cids(all.getJsonArray("objects")));
        // RD2 links the model itself to BD2, so container relationships may start at the model and
        // not only at an entity.
        JsonObject toModel = all.getJsonArray("relationships").stream().map(JsonValue::asJsonObject)
                .filter(rel -> rel.getString("cid").equals("RD2/main")).findFirst().get();
        assertEquals("MD/main", toModel.getString("fromCid"));
        assertEquals("BD2/main", toModel.getString("toCid"));
        // The container Diagram mask narrows the same listing to BD1.
        assertEquals(Set.of("BD1/main"), cids(model(run("getBinaryContainers", DRONE_MAIN, "$branch=main",
                "$mask=dsmvmbse:BinaryContainerMask.BinaryContainer.Diagram")).getJsonArray("objects")));
    }

    @Test
    void searchBinaryContainersOfTypes() throws IOException {
        String diagrams = "{\"condition\":\"and\",\"rules\":[{\"field\":\"dsmvmbse:modelName\",\"operator\":\"=\",\"value\":\"drone\"},"
                + "{\"field\":\"dsmvmbse:branch\",\"operator\":\"=\",\"value\":\"main\"},"
                + "{\"field\":\"dsmvmbse:BinaryContainerType\",\"operator\":\"in\",\"value\":[\"Diagram\",\"Table\"]}]}";
        // Only BD1 has a type in the list, and only its relationship RD1 comes with it.
        JsonObject found = model(run("searchBinaryContainers", "--body", body(diagrams)));
        assertEquals(Set.of("BD1/main"), cids(found.getJsonArray("objects")));
        assertEquals(Set.of("RD1/main"), cids(found.getJsonArray("relationships")));
    }

    @Test
    void entityGivesItsContainersOfTheMaskType() {
        JsonArray containers = model(run("getEntity", "id=ED1/main", DRONE_MAIN, "$branch=main",
                "$mask=dsmvmbse:EntityMask.BinaryContainer.Diagram")).getJsonArray("objects");
        assertEquals(Set.of("BD1/main"), cids(containers));
        // The basic entity mask is refused because getEntity needs a binary container mask; the
        // message shows the expected form, with MyType as written.
        HostRun r = run("getEntity", "id=ED1/main", DRONE_MAIN, "$branch=main", "$mask=dsmvmbse:EntityMask.basic");
        assertEquals(400, r.status);
        assertEquals("The query parameter $mask=dsmvmbse:EntityMask.BinaryContainer.MyType is mandatory.", r.message());
    }

    @Test
    void historyOfAModelBranchAndIteration() {
        // Without a branch, the history covers the whole module (two branches), and the cid is
        // checked only for its MD/ prefix.
        JsonObject all = model(run("getHistory", "modelName=drone"));
        assertTrue(all.getString("cid").startsWith("MD/"));
        assertEquals(2, all.getJsonObject("history").getJsonArray("branches").size());
        // With a branch and an iteration, the answer is that single iteration of dev, whose parent
        // branch is main.
        JsonObject dev = model(run("getHistory", "modelName=drone", "branch=dev", "iteration=1"));
        assertEquals("MD/dev", dev.getString("cid"));
        JsonObject branch = dev.getJsonObject("history").getJsonArray("branches").getJsonObject(0);
        assertEquals("main", branch.getString("parentBranch"));
        assertEquals("Camera added", branch.getJsonArray("iterations").getJsonObject(0).getString("description"));
        // lastIterationOnly keeps only dev's newest iteration, named "2".
        assertEquals("2", model(run("getHistory", "modelName=drone", "branch=dev", "lastIterationOnly=true")).getJsonObject("history")
                .getJsonArray("branches").getJsonObject(0).getJsonArray("iterations").getJsonObject(0).getString("name"));
        // An unknown model answers 204 with a message rather than an error status.
        HostRun unknown = run("getHistory", "modelName=plane");
        assertEquals(204, unknown.status);
        assertEquals("The model does not exist.", unknown.message());
    }

    @Test
    void branchComparisonGivesTheDeltaOrTheCommonAncestor() {
        // Compares main at iteration 2 with dev at iteration 1.
        JsonArray sides = run("getBranchComparison", "module=drone", "branch1=main", "iteration1=2", "branch2=dev", "iteration2=1")
                .json.asJsonObject().getJsonArray("models");
        // The two sides may come in either order, so each is picked by its iteration: the side at
        // "2" is main and the other is dev.
        JsonObject from = sides.getJsonObject(sides.getJsonObject(0).getString("iteration").equals("2") ? 0 : 1);
        JsonObject to = sides.getJsonObject(sides.getJsonObject(0).getString("iteration").equals("2") ? 1 : 0);
        // Cids in a comparison carry the branch and iteration, for example ED1/main/2.
        assertEquals(Set.of("ED1/main/2", "ED2/main/2", "BD2/main/2"), cids(from.getJsonArray("objects")));
        assertEquals(Set.of("ED1/dev/1", "ED3/dev/1"), cids(to.getJsonArray("objects")));
        // ED3 has no counterpart on main and is marked NEW; every other dev entity is CHANGED.
        to.getJsonArray("objects").forEach(o -> assertEquals(o.asJsonObject().getString("cid").startsWith("ED3") ? "NEW" : "CHANGED",
                o.asJsonObject().getString("state")));

        // The last common ancestor of main 2 and dev 1 is main iteration 1; once dev reaches
        // iteration 2, which merged from main, the ancestor becomes iteration 2.
        JsonObject branching = model(run("getBranchComparison", "module=drone", "branch1=main", "iteration1=2", "branch2=dev",
                "iteration2=1", "commonAncestorOnly=LastCommomAncestor"));
        assertEquals("main", branching.getString("branch"));
        assertEquals("1", branching.getString("iteration"));
        JsonObject merged = model(run("getBranchComparison", "module=drone", "branch1=main", "iteration1=2", "branch2=dev",
                "iteration2=2", "commonAncestorOnly=LastCommomAncestor"));
        assertEquals("2", merged.getString("iteration"));

        // The BranchingPoint option is refused with 400.
        HostRun r = run("getBranchComparison", "module=drone", "branch1=main", "branch2=dev", "commonAncestorOnly=BranchingPoint");
        assertEquals(400, r.status);
        assertEquals("This is not implemented yet.", r.message());
    }

    @Test
    void aSerializerVersionBelowTheMinimumIsGone() throws IOException {
        // One empty JSON body, reused by the three search requests.
        String none = body("{}");
        // Each row is a job name followed by that job's own parameters.
        String[][] requests = {{"dsmbseCorpusProcedures.getConfig"}, {"dsmbseCorpusProcedures.getDFSTicket", "type=dsmbse:Entity", "fileNumber=1"},
            {"getModels"}, {"searchModels", "--body", none}, {"getModel", "id=MD"}, {"getAllEntities"}, {"searchEntities", "--body", none},
            {"getEntities", "--body", body("[\"ED1/main\"]")}, {"getBinaryContainers"}, {"searchBinaryContainers", "--body", none},
            {"getEntity", "id=ED1"}, {"getHistory", "modelName=drone"}, {"getBranchComparison", "module=drone", "branch1=main", "branch2=dev"}};
        for (String[] request : requests) {
            // subList drops the job name, so only the parameters remain.
            List<String> params = new ArrayList<>(List.of(request).subList(1, request.length));
            // 1.0 lies below the 2.0 minimum that getSerializerVersions reports.
            params.add("$serializerVersion=1.0");
            // Added to every row so that getEntity's mask rule holds; the other jobs receive it
            // too.
            params.add("$mask=dsmvmbse:EntityMask.BinaryContainer.Diagram");
            HostRun r = run(request[0], params.toArray(new String[0]));
            // The job name is the failure message.
            assertEquals(410, r.status, request[0]);
            assertEquals("Serializer version not supported", r.message());
        }
    }

    @Test
    void openApiDescriptionOfTheCorpus() {
        // --openapi takes a corpus name instead of --data and a job.
        HostRun r = HostRun.xapps("--openapi", "dsmbse");
        assertEquals(200, r.status);
        JsonObject description = r.json.asJsonObject();
        assertEquals("dsmbse", description.getJsonObject("header").getJsonObject("info").getString("title"));
        // Types are keyed by the path of their descriptor.
        assertTrue(description.getJsonObject("types").getJsonObject("dsmbse/V1/openAPI/dsmbse_OPENAPI_TYPES.json").containsKey("dsmbse:Model"));
        JsonArray paths = description.getJsonArray("paths");
        // The description has 13 paths, with createModel first and getDFSTicket third; the loop at
        // the end requires "default" responses on every one.
        assertEquals(13, paths.size());
        JsonObject create = paths.getJsonObject(0);
        assertEquals("createModel", create.getString("method"));
        assertEquals("Creates and / or modifies a model.", create.getString("summary"));
        assertEquals("FORM_DATA", create.getString("bodyTemplate"));
        JsonObject ticket = paths.getJsonObject(2);
        assertEquals("getDFSTicket", ticket.getString("method"));
        assertEquals("Gets FCS ticket for file check in.", ticket.getString("summary"));
        // The ticket body example lists the type and the file number in order, both as strings.
        assertEquals(List.of("dsmbse:Entity", "2"), ticket.getJsonArray("bodyExample").getValuesAs(JsonString::getString));
        paths.forEach(path -> assertEquals("default", path.asJsonObject().getString("responses")));
    }
}
