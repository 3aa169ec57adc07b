/*
 * Builds maps from Pair2 arrays. Each builder sizes a LinkedHashMap with capacityFor and then
 * fills it through putPairs, except that mapOfPairs returns the Kotlin empty map when no pairs are
 * given.
 */
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class PairMaps extends SslSocketCache {

    public static LinkedHashMap linkedMapOf(Pair2... pairs) {
        int capacity = capacityFor(pairs.length);
        LinkedHashMap map = new LinkedHashMap(capacity);
        putPairs(map, pairs);
        return map;
    }

    // Initial capacity that holds the given number of entries at load factor 0.75
    public static int capacityFor(int size) {
        int capacity;
        // Negative sizes pass through unchanged, and sizes from 0 to 2 get size + 1. For example,
        // 6 entries give 6 / 0.75 = 8, plus 1, so 9. Sizes of 2^30 and above are clamped to
        // Integer.MAX_VALUE.
        if (size < 0) {
            capacity = size;
        } else if (size < 3) {
            capacity = size + 1;
        } else if (size < 1073741824) {
            float loadFactor = size / 0.75F;
            capacity = (int) (1.0F + loadFactor);
        } else {
            capacity = Integer.MAX_VALUE;
        }
        return capacity;
    }

    public static Map mapOfPairs(Pair2... pairs) {
        Map result;
        if (pairs.length > 0) {
            LinkedHashMap map = new LinkedHashMap(capacityFor(pairs.length));
            putPairs(map, pairs);
            result = map;
        } else {
            result = kotlin.collections.MapsKt.emptyMap();
        }
        return result;
    }

    public static <K, V> LinkedHashMap<K, V> linkedMapOfPairs(Pair2<K, V>... pairs) {
        LinkedHashMap map = new LinkedHashMap(capacityFor(pairs.length));
        putPairs(map, pairs);
        return map;
    }

    public static final void putPairs(HashMap map, Pair2[] pairs) {
        // Pairs are put in array order, so a repeated key keeps its first insertion position but
        // takes the last value.
        for (Pair2 pair : pairs) {
            map.put(pair.first, pair.second);
        }
    }
}
