// Stand-in for the platform's ENOCorpusPaths: where a corpus keeps its packages and resources.
package com.lanvebex.enovia.xapps.xtools;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;
import com.lanvebex.enovia.xapps.services.interfaces.IENOXOpenAPI;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import matrix.db.Context;

public class ENOCorpusPaths {
    /** The versions of a corpus that the host serves. */
    public static final String[] VERSIONS = {"V1"};

    private static Set<String> packages(List<String> root, String[] corpora, String kind) {
        Set<String> packages = new LinkedHashSet<>();
        for (String corpus : corpora) {
            for (String version : VERSIONS) {
                packages.add(String.join(".", root) + "." + corpus + "." + version + "." + kind);
            }
        }
        return packages;
    }

    public static Set<String> getProcedurePaths(int logLevel, List<String> root, String... corpora) {
        return packages(root, corpora, "procedures");
    }

    public static Set<String> getComputedPropertyPackages(int logLevel, List<String> root, String... corpora) throws ENOXException {
        return packages(root, corpora, "computed_properties");
    }

    /** The translation files to read in turn: the one of the (xapps) context's language, then the default one. */
    public static String[] getTranslationPaths(Object context, String corpus, String name) {
        Object matrix = context instanceof ENOXContext ? ((ENOXContext) context).getContext() : context;
        String language = ((Context) matrix).getLocale().getLanguage();
        return new String[] {corpus + "/" + name + "_" + language + ".properties", corpus + "/" + name + ".properties"};
    }

    public static String getConfigurationPaths(String corpus, String name) {
        return corpus + "/" + name;
    }

    /** A corpus's OpenAPI files lie under {@code <corpus>/V<version>/openAPI/}. */
    public static String getOpenAPIHeaderPaths(int version, String corpus, String file) {
        return corpus + "/V" + version + "/openAPI/" + file;
    }

    public static Set<String> getOpenAPITypePaths(int version, String corpus, String... files) {
        Set<String> paths = new LinkedHashSet<>();
        Arrays.stream(files).forEach(file -> paths.add(getOpenAPIHeaderPaths(version, corpus, file)));
        return paths;
    }

    private static Set<String> resources(int version, String corpus, String... files) {
        Set<String> paths = new LinkedHashSet<>();
        Arrays.stream(files).forEach(file -> paths.add(corpus + "/V" + version + "/" + file));
        return paths;
    }

    /** A corpus's ID cards, masks and fields lie under {@code <corpus>/V<version>/}. */
    public static Set<String> getTypeIDCardPaths(int version, String corpus, String... files) {
        return resources(version, corpus, files);
    }

    public static Set<String> getMaskPaths(int version, String corpus, String... files) {
        return resources(version, corpus, files);
    }

    public static Set<String> getFieldPaths(int version, String corpus, String... files) {
        return resources(version, corpus, files);
    }

    /** The corpus's class {@code <root>.<corpus>.implementations.<simpleName>}. */
    public static IENOXOpenAPI getOpenAPIInterface(List<String> root, String corpus, String simpleName) throws ENOXException {
        String name = String.join(".", root) + "." + corpus + ".implementations." + simpleName;
        try {
            return (IENOXOpenAPI) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new ENOXException(500, "no OpenAPI class " + name, e);
        }
    }
}
