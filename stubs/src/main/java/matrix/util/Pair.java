// Stand-in for the platform's matrix.util.Pair: the built code only names it (createModel's objects, mbse 2, use it).
package matrix.util;

public class Pair<K, V> {
}
