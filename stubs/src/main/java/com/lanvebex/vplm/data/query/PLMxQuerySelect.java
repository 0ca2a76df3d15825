// Stand-in for the platform's PLMxQuerySelect: the stand-in's navigation gives node ids alone, so a selection records nothing.
package com.lanvebex.vplm.data.query;

public class PLMxQuerySelect {
    public PLMxQuerySelect(String custo, String modelerPackage, String coreType) {
    }

    public void setVPMType(String type) {
    }

    public void addAttribute(String attribute) {
    }
}
