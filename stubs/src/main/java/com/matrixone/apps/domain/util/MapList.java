// Stand-in for the platform's MapList: a list of rows, each a map of select to value.
package com.matrixone.apps.domain.util;

import java.util.ArrayList;
import java.util.Map;

public class MapList extends ArrayList<Map<String, Object>> {
}
