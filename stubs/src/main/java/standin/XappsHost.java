// Stand-in host main for the xapps corpora: answers one request to a registered corpus's procedure or computed property.
package standin;

import com.lanvebex.enovia.common.json.ENOXJsonArrayBuilder;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.annotations.attributeMVA;
import com.lanvebex.enovia.xapps.annotations.contentID;
import com.lanvebex.enovia.xapps.annotations.content;
import com.lanvebex.enovia.xapps.annotations.contents;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.annotations.defaultParam;
import com.lanvebex.enovia.xapps.annotations.mask;
import com.lanvebex.enovia.xapps.annotations.param;
import com.lanvebex.enovia.xapps.annotations.params;
import com.lanvebex.enovia.xapps.annotations.root;
import com.lanvebex.enovia.xapps.annotations.rootID;
import com.lanvebex.enovia.xapps.annotations.servletRequest;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIProcedure;
import com.lanvebex.enovia.xapps.openapi.util.OpenAPIUtil;
import com.lanvebex.enovia.xapps.registry.admin.ENOCorpusRegistryManager;
import com.lanvebex.enovia.xapps.registry.admin.IENOCorpusRegistry;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;
import com.lanvebex.enovia.xapps.services.context.ENOXContextManager;
import com.lanvebex.enovia.xapps.services.interfaces.IENOXOpenAPI;
import com.lanvebex.enovia.xapps.services.interfaces.IENOXType;
import com.lanvebex.enovia.xapps.services.interfaces.IENOXVirtualContent;
import com.lanvebex.enovia.xapps.streaming_async.IENOCorpusStreamingOutputAsync;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonReader;
import jakarta.json.JsonValue;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.core.Response;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import matrix.db.Context;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;

/**
 * Usage: XappsHost --data FILE Class.method [name=value ...] [--body FILE] [--part name=FILE ...]. An @rootID
 * parameter, and the object id of a computed property, take the value of id=...; a list of ids takes id=A,B; an
 * @contentID parameter takes content=...; an @attributeMVA flag takes mva=true; a JsonObject or JsonArray parameter
 * takes the body; a @servletRequest parameter holds the name=value pairs, @mask the value of $mask (by default, with
 * @defaultParam(ALL), the default mask of the @root type), and the other parameters of a method with @params the
 * values of their names: a FileItem the first file uploaded as a part of its name, a List all of them. A streamed
 * result is what its write writes. A procedure that bulk-updates (@root, @content or @contents with BULKUPDATE) runs
 * in a write transaction, committed when it returns and aborted on an error. A Map result prints as a JSON object.
 * XappsHost --openapi CORPUS prints the OpenAPI description of a registered corpus.
 * XappsHost --data FILE --content Class id=NODE [type=T] [contents=A,B] prints the virtual content of a node.
 * XappsHost --data FILE --patch Class subType=type_T|relationship_R id=ID --body FILE sets the attributes of an object or
 * connection through a registered corpus's type service.
 */
public final class XappsHost {
    /** The corpus version the host serves (V1). */
    static final int VERSION = 1;
    /** A bodyExample or response that names a static or instance method, {@code package.Class.method}. */
    private static final String NAMED_METHOD = "([A-Za-z_]\\w*\\.){2,}[A-Za-z_]\\w*";

    private XappsHost() {
    }

    public static void main(String[] args) {
        System.exit(run(args, System.out));
    }

    public static int run(String[] args, PrintStream out) {
        String data = null;
        String body = null;
        String target = null;
        String corpus = null;
        String content = null;
        String patch = null;
        Map<String, String> params = new HashMap<>();
        Map<String, List<String>> parts = new HashMap<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--data")) {
                data = args[++i];
            } else if (args[i].equals("--openapi")) {
                corpus = args[++i];
            } else if (args[i].equals("--content")) {
                content = args[++i];
            } else if (args[i].equals("--patch")) {
                patch = args[++i];
            } else if (args[i].equals("--body")) {
                body = args[++i];
            } else if (args[i].equals("--part")) {
                String part = args[++i];
                parts.computeIfAbsent(part.substring(0, part.indexOf('=')), name -> new ArrayList<>()).add(part.substring(part.indexOf('=') + 1));
            } else if (args[i].contains("=")) {
                params.put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
            } else {
                target = args[i];
            }
        }
        int status = 200;
        String text;
        try {
            if (corpus != null) {
                text = openapi(corpus).toString();
            } else if (content != null && data != null) {
                text = content(content, data, params);
            } else if (patch != null && data != null && body != null) {
                text = patch(patch, data, params, body);
            } else {
                if (data == null || target == null || !target.contains(".")) {
                    throw new ENOXException(400, "usage: XappsHost --data FILE Class.method [name=value ...] [--body FILE]");
                }
                Method method = find(target);
                try (Context context = new Context(Db.load(data), uriVersion(method.getDeclaringClass()))) {
                    ENOXContextManager.getContextManager().serve(context, registry(method), VERSION);
                    if (bulkUpdate(method)) {
                        context.start(true);
                    }
                    Object result = call(method, context, params, body, parts);
                    if (result instanceof IENOCorpusStreamingOutputAsync) {
                        ByteArrayOutputStream streamed = new ByteArrayOutputStream();
                        ((IENOCorpusStreamingOutputAsync) result).write(streamed, context);
                        result = streamed.toString(StandardCharsets.UTF_8);
                    }
                    if (context.isTransactionActive()) {
                        context.commit();
                    }
                    // A JAX-RS Response also carries headers that a real runtime writes to the
                    // HTTP reply; here only its status and entity are kept, and the entity is
                    // printed as text or JSON, not through a message body writer.
                    if (result instanceof Response) {
                        status = ((Response) result).getStatus();
                        result = ((Response) result).getEntity();
                    }
                    text = result instanceof Collection || result instanceof Map ? toJson(result).toString()
                            : String.valueOf(result);
                }
            }
        } catch (ENOXException e) {
            status = e.getStatus();
            text = error(e);
        } catch (Exception e) {
            status = 500;
            text = error(e);
        }
        out.println("HTTP " + status);
        out.println(text);
        return status < 400 ? 0 : 1;
    }

    /** The version segment of a corpus class's package, such as "V1". */
    private static String uriVersion(Class<?> corpusClass) {
        return corpusClass.getPackageName().replaceAll(".*\\.(V\\d+)\\..*", "$1");
    }

    /**
     * The ids that a registered corpus's virtual-content class (in the implementations package beside its procedures)
     * gives for a node: all its content, or, with contents=A,B, the content of those contents.
     */
    private static String content(String simpleName, String data, Map<String, String> params) throws Exception {
        for (IENOCorpusRegistry registry : ServiceLoader.load(IENOCorpusRegistry.class)) {
            for (String pkg : registry.getProcedurePackages(VERSION)) {
                Class<?> provider;
                try {
                    provider = Class.forName(pkg.replaceAll("\\.procedures$", ".implementations") + "." + simpleName);
                } catch (ClassNotFoundException e) {
                    continue;
                }
                if (!IENOXVirtualContent.class.isAssignableFrom(provider)) {
                    continue;
                }
                IENOXVirtualContent virtualContent = (IENOXVirtualContent) provider.getDeclaredConstructor().newInstance();
                try (Context context = new Context(Db.load(data), uriVersion(provider))) {
                    ENOXContextManager.getContextManager().serve(context, registry, VERSION);
                    ENOXContext xContext = ENOXContextManager.getContextManager().getXContext(context);
                    String type = params.get("type");
                    Set<String> ids = params.containsKey("contents")
                            ? virtualContent.getAllContentOfContentIds(xContext, params.get("id"), params.get("contents").split(","),
                                    type == null ? new String[0] : new String[] {type}, new String[0], new String[0])
                            : virtualContent.getAllContentIds(xContext, params.get("id"), type, null, null);
                    if (context.isTransactionActive()) {
                        context.commit();
                    }
                    return ids == null ? "null" : Json.createArrayBuilder(ids).build().toString();
                }
            }
        }
        throw new ENOXException(404, "no registered corpus offers the content " + simpleName);
    }

    /**
     * The IENOXType class that a registered corpus's resource handler names under AuthoringFactory, by its simple name:
     * its setAttributes(subType, id, the body as a map), in a write transaction.
     */
    private static String patch(String simpleName, String data, Map<String, String> params, String body) throws Exception {
        for (IENOCorpusRegistry registry : ServiceLoader.load(IENOCorpusRegistry.class)) {
            String name;
            try {
                name = registry.getResourceHandler().getConfiguration("AuthoringFactory", "V" + VERSION);
            } catch (ENOXException e) {
                continue;
            }
            if (!name.endsWith("." + simpleName) || !IENOXType.class.isAssignableFrom(Class.forName(name))) {
                continue;
            }
            Map<String, Object> attributes = new HashMap<>();
            try (JsonReader reader = Json.createReader(new FileReader(body))) {
                reader.readObject().forEach((key, value) -> attributes.put(key, CivilHost.value(value)));
            }
            try (Context context = new Context(Db.load(data), uriVersion(Class.forName(name)))) {
                ENOXContextManager.getContextManager().serve(context, registry, VERSION);
                context.start(true);
                ((IENOXType) Class.forName(name).getDeclaredConstructor().newInstance()).setAttributes(
                        ENOXContextManager.getContextManager().getXContext(context), params.get("subType"), params.get("id"), attributes);
                context.commit();
                return "null";
            }
        }
        throw new ENOXException(404, "no registered corpus names the type service " + simpleName);
    }

    private static String error(Exception e) {
        return Json.createObjectBuilder().add("error", String.valueOf(e.getMessage())).build().toString();
    }

    /** The method of a procedure or computed-property class that a registered corpus declares (of overloads, an annotated one). */
    private static Method find(String target) throws Exception {
        String simpleName = target.substring(0, target.lastIndexOf('.'));
        String methodName = target.substring(target.lastIndexOf('.') + 1);
        for (IENOCorpusRegistry registry : ServiceLoader.load(IENOCorpusRegistry.class)) {
            for (String pkg : packages(registry)) {
                try {
                    Method found = null;
                    for (Method method : Class.forName(pkg + "." + simpleName).getMethods()) {
                        if (method.getName().equals(methodName) && (found == null || method.getAnnotations().length > 0)) {
                            found = method;
                        }
                    }
                    if (found != null) {
                        return found;
                    }
                } catch (ClassNotFoundException e) {
                    // not in this package
                }
            }
        }
        throw new ENOXException(404, "no registered corpus offers " + target);
    }

    private static Set<String> packages(IENOCorpusRegistry registry) throws ENOXException {
        Set<String> packages = new LinkedHashSet<>(registry.getProcedurePackages(VERSION));
        packages.addAll(registry.getComputedPropertyPackages(VERSION));
        return packages;
    }

    /** The registry that declares the package of a method that find gave: the corpus serving the request. */
    private static IENOCorpusRegistry registry(Method method) throws ENOXException {
        for (IENOCorpusRegistry registry : ServiceLoader.load(IENOCorpusRegistry.class)) {
            if (packages(registry).contains(method.getDeclaringClass().getPackageName())) {
                return registry;
            }
        }
        throw new ENOXException(404, "no registered corpus declares " + method.getDeclaringClass().getPackageName());
    }

    private static Object call(Method method, Context ctx, Map<String, String> params, String body, Map<String, List<String>> parts)
            throws Exception {
        Parameter[] parameters = method.getParameters();
        Object[] values = new Object[parameters.length];
        params declared = method.getAnnotation(params.class);
        int next = 0;
        for (int i = 0; i < parameters.length; i++) {
            Class<?> type = parameters[i].getType();
            if (parameters[i].isAnnotationPresent(context.class)) {
                values[i] = ctx;
            } else if (parameters[i].isAnnotationPresent(servletRequest.class)) {
                values[i] = request(params);
            } else if (parameters[i].isAnnotationPresent(mask.class)) {
                values[i] = mask(method, ctx, params);
            } else if (declared != null && (FileItem.class.equals(type) || List.class.equals(type))) {
                String name = declared.value()[next++].name();
                List<FileItem> files = files(name, parts.getOrDefault(name, List.of()));
                values[i] = List.class.equals(type) ? files : files.isEmpty() ? null : files.get(0);
            } else if (declared != null && !parameters[i].isAnnotationPresent(rootID.class) && !JsonObject.class.equals(type)
                    && !JsonArray.class.equals(type)) {
                values[i] = parameter(declared.value()[next++], type, params);
            } else if (JsonObject.class.equals(type) || JsonArray.class.equals(type)) {
                if (body == null) {
                    throw new ENOXException(400, "this request needs a body");
                }
                try (JsonReader reader = Json.createReader(new FileReader(body))) {
                    values[i] = JsonObject.class.equals(type) ? reader.readObject() : reader.readArray();
                }
            } else if (parameters[i].isAnnotationPresent(contentID.class)) {
                values[i] = params.get("content");
            } else if (parameters[i].isAnnotationPresent(attributeMVA.class)) {
                values[i] = Boolean.parseBoolean(params.get("mva"));
            } else if (List.class.equals(type)) {
                values[i] = params.containsKey("id") ? Arrays.asList(params.get("id").split(",")) : List.of();
            } else if (parameters[i].isAnnotationPresent(rootID.class) || String.class.equals(type)) {
                values[i] = params.get("id");
            }
        }
        try {
            return method.invoke(method.getDeclaringClass().getDeclaredConstructor().newInstance(), values);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    /** A request whose parameter map holds the name=value pairs. */
    private static HttpServletRequest request(Map<String, String> params) {
        Map<String, String[]> map = new HashMap<>();
        // A real request's parameter map gives every value of a repeated parameter in its array;
        // here each name carries exactly one value, because the command line is collected in a
        // HashMap and a later name=value replaces an earlier one.
        params.forEach((name, value) -> map.put(name, new String[] {value}));
        // Unlike a real servlet request, this proxy answers only getParameterMap; any other call,
        // such as getParameter, getHeader or getSession, throws UnsupportedOperationException, so
        // a procedure that reads the request in another way fails here.
        return (HttpServletRequest) Proxy.newProxyInstance(XappsHost.class.getClassLoader(), new Class<?>[] {HttpServletRequest.class},
                (proxy, called, arguments) -> {
                    if (!called.getName().equals("getParameterMap")) {
                        throw new UnsupportedOperationException("not supported by the stand-in: request " + called.getName());
                    }
                    return map;
                });
    }

    /** The files of a part, uploaded: each a FileItem named after its file. */
    private static List<FileItem> files(String name, List<String> paths) throws Exception {
        List<FileItem> files = new ArrayList<>();
        for (String path : paths) {
            // A real multipart upload gives each FileItem the content type that its part declares;
            // here every file gets application/octet-stream, whatever its contents or extension,
            // and its field name is the @params name, not a form field sent by a client.
            FileItem file = new DiskFileItemFactory().createItem(name, "application/octet-stream", false, Path.of(path).getFileName().toString());
            try (OutputStream out = file.getOutputStream()) {
                Files.copy(Path.of(path), out);
            }
            files.add(file);
        }
        return files;
    }

    /** $mask, or else, on a procedure with @defaultParam(ALL), the default mask of its @root type. */
    private static String mask(Method method, Context ctx, Map<String, String> params) throws ENOXException {
        defaultParam defaults = method.getAnnotation(defaultParam.class);
        if (params.containsKey("$mask") || defaults == null || defaults.value() != defaultParam.ParamTemplate.ALL
                || !method.isAnnotationPresent(root.class)) {
            return params.get("$mask");
        }
        return ENOCorpusRegistryManager.getRegistryManager().getDefaultMask(ENOXContextManager.getContextManager().getXContext(ctx),
                method.getAnnotation(root.class).rootType()[0]);
    }

    /** A parameter by its @params name: a String, an int or a Boolean, null when absent. */
    private static Object parameter(param declared, Class<?> type, Map<String, String> params) {
        String value = params.get(declared.name());
        return value == null || String.class.equals(type) ? value : int.class.equals(type) ? (Object) Integer.valueOf(value) : Boolean.valueOf(value);
    }

    /** A procedure that bulk-updates its roots or contents: the host runs it in a write transaction. */
    private static boolean bulkUpdate(Method method) {
        root onRoot = method.getAnnotation(root.class);
        contents onContents = method.getAnnotation(contents.class);
        Stream<content> onContent = Stream.concat(Stream.ofNullable(method.getAnnotation(content.class)),
                onContents == null ? Stream.empty() : Arrays.stream(onContents.value()));
        return onRoot != null && onRoot.operation() == root.RootOperation.BULKUPDATE
                || onContent.anyMatch(c -> c.operation() == content.ContentOperation.BULKUPDATE);
    }

    /** The header and type files a registered corpus names, and each procedure that carries @openAPIProcedure. */
    private static JsonObject openapi(String corpus) throws Exception {
        for (IENOCorpusRegistry registry : ServiceLoader.load(IENOCorpusRegistry.class)) {
            Set<String> packages = registry.getProcedurePackages(VERSION);
            if (packages.stream().noneMatch(pkg -> Arrays.asList(pkg.split("\\.")).contains(corpus))) {
                continue;
            }
            JsonObjectBuilder description = Json.createObjectBuilder();
            IENOXOpenAPI files = registry.getOpenAPIInterface();
            if (files != null) {
                description.add("header", new OpenAPIUtil().generatePayload(files.getHeaderFileName(VERSION)).build());
                JsonObjectBuilder types = Json.createObjectBuilder();
                for (String file : files.getTypeFileNames(VERSION)) {
                    types.add(file, new OpenAPIUtil().generatePayload(file).build());
                }
                description.add("types", types);
            }
            JsonArrayBuilder paths = Json.createArrayBuilder();
            for (String pkg : packages) {
                for (Class<?> procedures : classesIn(pkg)) {
                    Method[] methods = procedures.getDeclaredMethods();
                    Arrays.sort(methods, Comparator.comparing(Method::getName));
                    for (Method method : methods) {
                        openAPIProcedure api = method.getAnnotation(openAPIProcedure.class);
                        if (api == null) {
                            continue;
                        }
                        String[] example = api.bodyExample();
                        paths.add(Json.createObjectBuilder().add("class", procedures.getSimpleName())
                                .add("method", method.getName()).add("summary", api.summary())
                                .add("description", api.description()).add("tag", api.tag())
                                .add("exposition", api.exposition().name()).add("bodyTemplate", api.bodyTemplate().name())
                                .add("bodyExample", example.length == 1 && example[0].matches(NAMED_METHOD)
                                        ? callNamed(example[0]) : Json.createArrayBuilder(Arrays.asList(example)).build())
                                .add("responses", api.response().matches(NAMED_METHOD)
                                        ? callNamed(api.response()) : Json.createValue(api.response())));
                    }
                }
            }
            return description.add("paths", paths).build();
        }
        throw new ENOXException(404, "no registered corpus " + corpus);
    }

    /** The classes of a package on the class path, by name. */
    private static Set<Class<?>> classesIn(String pkg) throws Exception {
        Set<Class<?>> classes = new TreeSet<>(Comparator.comparing(Class::getName));
        for (URL url : Collections.list(XappsHost.class.getClassLoader().getResources(pkg.replace('.', '/')))) {
            try (Stream<Path> files = Files.list(Path.of(url.toURI()))) {
                for (String file : (Iterable<String>) files.map(f -> f.getFileName().toString())::iterator) {
                    if (file.endsWith(".class") && !file.contains("$")) {
                        classes.add(Class.forName(pkg + "." + file.substring(0, file.length() - 6)));
                    }
                }
            }
        }
        return classes;
    }

    /** The result of the method that an annotation names, as JSON. */
    private static JsonValue callNamed(String name) throws Exception {
        int dot = name.lastIndexOf('.');
        Object result;
        try {
            Method method = Class.forName(name.substring(0, dot)).getMethod(name.substring(dot + 1));
            result = method.invoke(Modifier.isStatic(method.getModifiers()) ? null
                    : method.getDeclaringClass().getDeclaredConstructor().newInstance());
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            throw new ENOXException(500, "no example method " + name);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
        return toJson(result);
    }

    private static JsonValue toJson(Object value) {
        if (value instanceof ENOXJsonObjectBuilder) {
            return ((ENOXJsonObjectBuilder) value).build();
        } else if (value instanceof ENOXJsonArrayBuilder) {
            return ((ENOXJsonArrayBuilder) value).build();
        } else if (value instanceof Map) {
            JsonObjectBuilder object = Json.createObjectBuilder();
            ((Map<?, ?>) value).forEach((key, entry) -> object.add(String.valueOf(key), toJson(entry)));
            return object.build();
        } else if (value instanceof Collection) {
            return Json.createArrayBuilder((Collection<?>) value).build();
        }
        return value == null ? JsonValue.NULL : Json.createValue(String.valueOf(value));
    }
}
