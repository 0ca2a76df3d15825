// Stand-in for the platform's IPLMDictionaryAccessUtil: the protections of an attribute.
package com.lanvebex.iPLMDictionaryUnification;

public class IPLMDictionaryAccessUtil {
    public enum IPLMDictionaryProtection {
        USER, FREE, EXTERNALIN, EXTERNAL, INTERNAL, INTERNALRO, PRIVATE;

        public static IPLMDictionaryProtection fromInt(int value) {
            return values()[value];
        }
    }
}
