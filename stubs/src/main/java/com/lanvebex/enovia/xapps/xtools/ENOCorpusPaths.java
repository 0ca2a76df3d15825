// Stand-in for the platform's ENOCorpusPaths: where a corpus keeps its packages and resources.
package com.lanvebex.enovia.xapps.xtools;

import com.lanvebex.enovia.xapps.exception.ENOXException;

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

    public static Set<String> getProcedurePaths(int logLevel, List<String> root, String[] corpora) {
        return packages(root, corpora, "procedures");
    }

    public static Set<String> getComputedPropertyPackages(int logLevel, List<String> root, String[] corpora) throws ENOXException {
        return packages(root, corpora, "computed_properties");
    }

    /** The translation files to read in turn: the one of the context's language, then the default one. */
    public static String[] getTranslationPaths(Object context, String corpus, String name) {
        String language = ((Context) context).getLocale().getLanguage();
        return new String[] {corpus + "/" + name + "_" + language + ".properties", corpus + "/" + name + ".properties"};
    }

    public static String getConfigurationPaths(String corpus, String name) {
        return corpus + "/" + name;
    }
}
