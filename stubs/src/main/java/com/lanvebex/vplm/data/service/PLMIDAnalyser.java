// Stand-in for the platform's PLMIDAnalyser: a PLMID (here a physicalid) names its type, as "package/Type".
package com.lanvebex.vplm.data.service;

import standin.Plm;

public class PLMIDAnalyser {
    public static String getTypeName(String plmid) {
        return Plm.typeOf(Plm.dictionary(), plmid);
    }
}
