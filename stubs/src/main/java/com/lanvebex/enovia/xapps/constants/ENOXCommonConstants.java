// Stand-in for the platform's ENOXCommonConstants.
package com.lanvebex.enovia.xapps.constants;

public class ENOXCommonConstants {
    public enum Visibility { PUBLIC, PROTECTED, PRIVATE }

    public enum attributeOpenAPIType { STRING, INTEGER }
}
