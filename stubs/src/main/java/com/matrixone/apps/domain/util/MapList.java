// Stand-in for the platform's MapList: rows of select data, one map per object or connection.
package com.matrixone.apps.domain.util;

import java.util.ArrayList;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class MapList extends ArrayList<Map> {
}
