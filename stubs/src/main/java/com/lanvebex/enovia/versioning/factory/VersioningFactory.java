// Stand-in for the platform's VersioningFactory: its services make the families (modules) of the versioned store and record intent edges.
package com.lanvebex.enovia.versioning.factory;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.lanvebex.enovia.versioning.interfaces.IRequestAddVersion;
import com.lanvebex.enovia.versioning.interfaces.IRequestCreateFamily;
import com.lanvebex.enovia.versioning.interfaces.IRequestEditIntent;
import com.lanvebex.enovia.versioning.interfaces.IVersioningServices;
import com.lanvebex.enovia.versioning.util.ENOVersioningException;
import com.lanvebex.enovia.versioning.util.ENOVersioningOptions;
import com.lanvebex.enovia.versioning.util.ENOVersioningSemanticRelationType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;
import standin.Db;
import standin.Store;

public class VersioningFactory {
    public static IVersioningServices getVersioningServices() {
        return new Services();
    }

    /** A family to create: a module with its first branch ("main") and its empty iteration zero. */
    private static final class Family implements IRequestCreateFamily {
        final String name;
        final String policy;
        final String type;
        String description = "";
        ObjectNode module;

        Family(String name, String policy, String type) {
            this.name = name;
            this.policy = policy;
            this.type = type;
        }

        @Override
        public void setFirstBranchDescription(String description) {
            this.description = description;
        }

        @Override
        public String getFirstVersionId() {
            return module.path("branches").path(0).path("uuid").asText();
        }

        @Override
        public String getFamilyId() {
            return module.path("id").asText();
        }

        @Override
        public String getFamilyName() {
            return name;
        }

        @Override
        public String getFirstVersionCode() {
            return module.path("branches").path(0).path("name").asText();
        }
    }

    /** An intent edge between two branches, by their uuids. */
    private static final class Intent implements IRequestEditIntent {
        final int mode;
        final String source;
        final String target;
        final ENOVersioningSemanticRelationType type;

        Intent(int mode, String source, String target, ENOVersioningSemanticRelationType type) {
            this.mode = mode;
            this.source = source;
            this.target = target;
            this.type = type;
        }
    }

    private static final class Services implements IVersioningServices {
        @Override
        public IRequestCreateFamily newRequestCreateFamily(String name, String policy, String type) {
            return new Family(name, policy, type);
        }

        @Override
        public void createFamilies(Context context, ENOVersioningOptions options, ArrayList<IRequestCreateFamily> requests)
                throws ENOVersioningException {
            Db db = context.db();
            for (IRequestCreateFamily request : requests) {
                Family family = (Family) request;
                for (JsonNode module : db.list("modules")) {
                    if (module.path("name").asText().equals(family.name)) {
                        throw new ENOVersioningException("family '" + family.name + "' already exists");
                    }
                }
                String now = Store.now();
                family.module = db.list("modules").addObject().put("name", family.name).put("id", Db.newId())
                        .put("policy", family.policy).put("type", family.type);
                ObjectNode branch = family.module.putArray("branches").addObject().put("name", "main").put("uuid", "branch:" + Db.newId())
                        .put("description", family.description).put("owner", context.getUser()).put("originator", context.getUser())
                        .put("originated", now).put("modified", now).put("modifier", context.getUser()).put("parentbranch", "")
                        .put("parentiteration", "").put("isiterzerovoid", "TRUE");
                branch.putArray("access").add("read").add("modify");
                branch.putArray("iterations").addObject().put("name", "0").put("originated", now).put("originator", context.getUser())
                        .put("comment", "").putArray("content");
            }
        }

        @Override
        public IRequestEditIntent newRequestEditIntent(int mode, String source, String target, ENOVersioningSemanticRelationType type) {
            return new Intent(mode, source, target, type);
        }

        /** Adds each edge (mode 1) to the data file's "intents", between branches that exist. */
        @Override
        public void editSemanticVersionEdges(Context context, List<IRequestEditIntent> requests) throws ENOVersioningException {
            for (IRequestEditIntent request : requests) {
                Intent intent = (Intent) request;
                if (intent.mode != 1) {
                    throw new ENOVersioningException("not supported by the stand-in: intent edit mode " + intent.mode);
                }
                for (String branch : new String[] {intent.source, intent.target}) {
                    try {
                        Store.moduleOf(context.db(), branch);
                    } catch (MatrixException e) {
                        throw new ENOVersioningException(e.getMessage());
                    }
                }
                context.db().list("intents").addObject().put("from", intent.source).put("to", intent.target).put("type", intent.type.name());
            }
        }

        /** Versions added to a family: no caller reaches them. */
        @Override
        public IRequestAddVersion newRequestAddVersion(Object family, Object version, Map<Object, ENOVersioningSemanticRelationType> from)
                throws ENOVersioningException {
            throw new ENOVersioningException("not supported by the stand-in: versioning newRequestAddVersion");
        }

        @Override
        public void addVersions(Context context, Object options, int mode, Map<String, IRequestAddVersion> requests)
                throws ENOVersioningException {
            throw new ENOVersioningException("not supported by the stand-in: versioning addVersions");
        }
    }
}
