/*
 * Checks, without a host, the rules that the jobs rely on: version comparison, parsing of numeric
 * states, how SystemAdapterBase turns field maps and rule sets into a where clause, and what the
 * dependency serializer writes. The where-clause test opens a Context over a copy of the mbse data
 * and closes it through try-with-resources.
 */
package com.lanvebex.catia.mbse;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.lanvebex.catia.mbse.adapter.SystemAdapterBase;
import com.lanvebex.catia.mbse.data.SAttribute;
import com.lanvebex.catia.mbse.data.SObject;
import com.lanvebex.catia.mbse.data.SState;
import com.lanvebex.catia.mbse.md.SSystemModelDependencies;
import com.lanvebex.catia.mbse.util.SRule;
import com.lanvebex.catia.mbse.util.SRuleSet;
import com.lanvebex.catia.mbse.util.SSystemModelDataSerializer;
import com.lanvebex.catia.mbse.util.SVersion;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import matrix.db.Context;
import standin.Db;
import standin.HostRun;

/** Rules of the data model and the adapter that the jobs rest on. */
class MbseRulesTest {
    @TempDir
    Path dir;

    @Test
    void aVersionWithUnsetPartsEqualsItself() {
        // Versions with one or two parts compare equal to themselves; 2.1.0 against 2.2.0 gives
        // exactly -1.
        assertEquals(0, new SVersion("3").compareTo(new SVersion("3")));
        assertEquals(0, new SVersion("2.2").compareTo(new SVersion("2.2")));
        assertEquals(-1, new SVersion("2.1.0").compareTo(new SVersion("2.2.0")));
    }

    @Test
    void theStateOfAnObjectOrAttributeMayBeGivenByNumberUpToRestored() throws Exception {
        // The state arrives as the string "4" and must parse to RESTORED.
        JsonParser parser = new JsonFactory().createParser("{\"state\":\"4\",\"attributes\":{\"title\":\"t\"}}");
        SObject object = new SObject(new SVersion(3, 1, 0));
        object.fromJson(parser);
        assertEquals(SState.RESTORED, object.getState());
        SAttribute attribute = new SAttribute(new SVersion(3, 1, 0));
        parser = new JsonFactory().createParser("\"4\"");
        // The attribute reader expects the parser to be on the value already, so the token is
        // advanced first.
        parser.nextToken();
        attribute.fromJson("state", parser.currentToken(), parser);
        assertEquals(SState.RESTORED, attribute.getState());
    }

    @Test
    void aWhereClauseJoinsOnlyTheFieldsThatHaveASelect() throws Exception {
        try (Context context = new Context(Db.load(HostRun.copy(dir, "mbse.json").toString()), "V1")) {
            SystemAdapterBase adapter = new SystemAdapterBase(context);
            // A LinkedHashMap keeps insertion order, and the expected clause follows that order.
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("SystemEntity.Title", "Battery");
            // A list value becomes an OR of ~= tests, one per value; the unknown field below adds
            // nothing to the clause.
            fields.put("SystemEntity.ContainedElementUUIDs", List.of("el-1", "el-4"));
            fields.put("no such field", "x");
            assertEquals("(attribute[SystemEntity.Title]=='Battery')&&((attribute[SystemEntity.ContainedElementUUIDs]~='el-1')"
                    + "||(attribute[SystemEntity.ContainedElementUUIDs]~='el-4'))", adapter.getWhereClause(fields));
            // An OR rule set holding one sub rule set and two rules. The clause writes the known
            // rule first and the sub rule set second, and the IN rule gives one == test per value.
            SRuleSet either = new SRuleSet(SRuleSet.Condition.OR, List.of(new SRuleSet(SRuleSet.Condition.AND, List.of(),
                    List.of(new SRule("SystemEntity.Title", SRule.Operator.IN, "Battery", "Battery")))),
                    List.of(new SRule("no such field", SRule.Operator.EQUAL, "x"), new SRule("SystemEntity.Title", SRule.Operator.EQUAL, "Camera")));
            assertEquals("((attribute[SystemEntity.Title]=='Camera'))||(((attribute[SystemEntity.Title]=='Battery')"
                    + "||(attribute[SystemEntity.Title]=='Battery')))", adapter.getWhereClause(either));
        }
    }

    @Test
    void theDependencySerializerWritesOneObject() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An empty dependency list still writes one object with three empty arrays.
        SSystemModelDataSerializer.serializeWithStream(new SSystemModelDependencies(List.of(), new SVersion(3, 1, 0)), out);
        assertEquals("{\"dependencies\":[],\"contextualDependencies\":[],\"contextualUsages\":[]}", out.toString(StandardCharsets.UTF_8));
    }
}
