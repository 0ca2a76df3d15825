// Stand-in for the platform's FLCorpusServicesProvider: functional-logical references and instances on the stand-in
// database. A reference is an object; an instance is a connection from the aggregating to the aggregated reference.
package com.lanvebex.fl.modeler.corpus.services;

import com.lanvebex.fl.modeler.corpus.itf.FLInstanceInfo;
import com.lanvebex.fl.modeler.corpus.itf.FLReferenceInfo;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;
import standin.Dictionary;

public class FLCorpusServicesProvider {
    public static Authoring getAuthoringServices() {
        return new Authoring();
    }

    public static final class Authoring {
        private static void write(Context context, ObjectNode item, List<String> extensions, Map<String, String> values)
                throws MatrixException {
            extensions.forEach(extension -> item.withArray("interfaces").add(extension));
            Dictionary.write(context, item, values);
        }

        private static String known(Context context, String type) throws MatrixException {
            if (type == null || context.db().type(type).isMissingNode()) {
                throw new MatrixException("type '" + type + "' does not exist");
            }
            return type;
        }

        /** Called outside a transaction, its writes commit at once. */
        public List<String> createLogicalReferences(Context context, List<?> references) throws MatrixException {
            List<String> ids = new ArrayList<>();
            for (Object reference : references) {
                FLReferenceInfo info = (FLReferenceInfo) reference;
                ObjectNode item = context.db().create(known(context, info.type), context.getUser(), context.getVault().getName());
                write(context, item, info.extensions, info.attributes);
                ids.add(item.path("physicalid").asText());
            }
            context.autocommit();
            return ids;
        }

        public List<String> createLogicalInstances(Context context, List<FLInstanceInfo> instances) throws MatrixException {
            List<String> ids = new ArrayList<>();
            for (FLInstanceInfo info : instances) {
                context.db().existingObject(info.aggregating);
                context.db().existingObject(info.aggregated);
                ObjectNode item = context.db().connect(known(context, info.type), info.aggregating, info.aggregated,
                        context.getUser());
                write(context, item, info.extensions, info.attributes);
                ids.add(item.path("physicalid").asText());
            }
            return ids;
        }

        /** Points the instance at another reference; the instance keeps its id. */
        public String replaceLogicalInstance(Context context, String referenceId, String instanceId) throws MatrixException {
            context.db().existingObject(referenceId);
            ObjectNode instance = context.db().connection(instanceId);
            if (instance == null) {
                throw new MatrixException("instance '" + instanceId + "' does not exist");
            }
            instance.put("to", referenceId);
            return instanceId;
        }

        public void deleteLogicalInstances(Context context, List<String> instanceIds) throws MatrixException {
            for (String id : instanceIds) {
                if (context.db().connection(id) == null) {
                    throw new MatrixException("instance '" + id + "' does not exist");
                }
                context.db().remove(id);
            }
        }
    }
}
