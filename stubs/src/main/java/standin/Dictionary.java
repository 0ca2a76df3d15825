// Stand-in helper: the platform's dictionary, read from the data file's "types", "relationships" and "interfaces".
package standin;

import com.lanvebex.iPLMDictionaryCoreItf.IPLMDictionaryCoreEntityItf;
import com.lanvebex.iPLMDictionaryCoreItf.IPLMDictionaryCoreItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicPackageItf;
import com.lanvebex.iPLMDictionaryUnification.IPLMDictionaryAccessUtil.IPLMDictionaryProtection;
import com.lanvebex.knowledge_itfs.IKweValue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

public final class Dictionary implements IPLMDictionaryPublicItf, IPLMDictionaryCoreItf {
    static final String[] SECTIONS = {"types", "relationships", "interfaces"};

    private static Entity entity(Context context, String section, String name) {
        return name == null || context.db().node(section).path(name).isMissingNode() ? null : new Entity(section, name);
    }

    @Override
    public Entity getClass(Context context, String name) {
        return entity(context, "types", name);
    }

    @Override
    public Entity getRelationClass(Context context, String name) {
        return entity(context, "relationships", name);
    }

    @Override
    public Entity getInterface(Context context, String name) {
        return entity(context, "interfaces", name);
    }

    @Override
    public IPLMDictionaryPublicPackageItf getPackage(Context context, String name) {
        return ctx -> {
            List<IPLMDictionaryPublicClassItf> classes = new ArrayList<>();
            for (String type : ctx.db().typeNames("types")) {
                if (ctx.db().node("types").path(type).path("package").asText().equals(name)) {
                    classes.add(new Entity("types", type));
                }
            }
            return classes;
        };
    }

    /** The attribute "Owner.Name" of a type, relationship type or interface of the dictionary, or null. */
    public static IPLMDictionaryPublicAttributeItf attribute(Context context, String fullName) {
        int dot = fullName.lastIndexOf('.');
        for (String section : SECTIONS) {
            Entity owner = dot < 0 ? null : entity(context, section, fullName.substring(0, dot));
            if (owner != null && owner.declares(context, fullName.substring(dot + 1))) {
                return new Attribute(owner, fullName.substring(dot + 1));
            }
        }
        return null;
    }

    /** Writes attribute values, by their full names, into an object or connection of the data. */
    public static void write(Context context, ObjectNode item, Map<?, ?> values) throws MatrixException {
        for (Map.Entry<?, ?> value : values.entrySet()) {
            String name = value.getKey() instanceof IPLMDictionaryPublicAttributeItf
                    ? ((IPLMDictionaryPublicAttributeItf) value.getKey()).getFullName(context) : String.valueOf(value.getKey());
            item.withObjectProperty("attributes").put(name, value.getValue() instanceof IKweValue
                    ? ((IKweValue) value.getValue()).asString() : String.valueOf(value.getValue()));
        }
    }

    /** A type, relationship type or interface of the data file. */
    public static final class Entity implements IPLMDictionaryPublicClassItf, IPLMDictionaryPublicInterfaceItf,
            IPLMDictionaryCoreEntityItf {
        final String section;
        final String name;

        Entity(String section, String name) {
            this.section = section;
            this.name = name;
        }

        private JsonNode node(Context context) {
            return context.db().node(section).path(name);
        }

        JsonNode attributes(Context context) {
            return node(context).path("attributes");
        }

        boolean declares(Context context, String attribute) {
            return getAttributes(context, false).stream().anyMatch(a -> a.getName().equals(attribute));
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Entity getParent(Context context) {
            return entity(context, section, node(context).path("parent").asText(null));
        }

        @Override
        public boolean isOOTB(Context context) {
            return node(context).path("ootb").asBoolean(false);
        }

        @Override
        public String getPackageName(Context context) {
            return node(context).path("package").asText("");
        }

        @Override
        public IPLMDictionaryPublicAttributeItf getAttribute(Context context, String attribute) {
            for (IPLMDictionaryPublicAttributeItf found : getAttributes(context, true)) {
                if (found.getName().equals(attribute) || ((Attribute) found).fullName().equals(attribute)) {
                    return found;
                }
            }
            return null;
        }

        @Override
        public List<IPLMDictionaryPublicAttributeItf> getAttributes(Context context, boolean inherited) {
            List<IPLMDictionaryPublicAttributeItf> found = new ArrayList<>();
            for (Entity e = this; e != null; e = inherited ? e.getParent(context) : null) {
                JsonNode attributes = e.attributes(context);
                Entity owner = e;
                if (attributes.isArray()) {
                    attributes.forEach(a -> found.add(new Attribute(owner, a.asText())));
                } else {
                    attributes.fieldNames().forEachRemaining(a -> found.add(new Attribute(owner, a)));
                }
            }
            return found;
        }

        @Override
        public List<IPLMDictionaryPublicEntityItf> getChildren(Context context) {
            List<IPLMDictionaryPublicEntityItf> children = new ArrayList<>();
            for (String child : context.db().typeNames(section)) {
                if (context.db().node(section).path(child).path("parent").asText().equals(name)) {
                    children.add(new Entity(section, child));
                }
            }
            return children;
        }

        @Override
        public String getCoreType(Context context) {
            Entity e = this;
            while (e.getParent(context) != null && !e.isOOTB(context)) {
                e = e.getParent(context);
            }
            return e.name;
        }

        @Override
        public boolean isKindOf(Context context, String ancestor) {
            for (Entity e = this; e != null; e = e.getParent(context)) {
                if (e.name.equals(ancestor)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** An attribute, named by its owner and its name; equal attributes are the same map key. */
    static final class Attribute implements IPLMDictionaryPublicAttributeItf {
        private final Entity owner;
        private final String name;

        Attribute(Entity owner, String name) {
            this.owner = owner;
            this.name = name;
        }

        String fullName() {
            return owner.name + "." + name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getFullName(Context context) {
            return fullName();
        }

        @Override
        public String getOwner(Context context) {
            return owner.name;
        }

        /** The data file's attributes hold strings. */
        @Override
        public String getPrimitive(Context context) {
            return "String";
        }

        @Override
        public int getProtection(Context context) {
            String protection = owner.attributes(context).path(name).path("protection").asText("USER");
            return IPLMDictionaryProtection.valueOf(protection).ordinal();
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Attribute && ((Attribute) other).fullName().equals(fullName());
        }

        @Override
        public int hashCode() {
            return fullName().hashCode();
        }

        @Override
        public String toString() {
            return fullName();
        }
    }
}
