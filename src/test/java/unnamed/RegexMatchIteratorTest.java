package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;
import org.junit.Test;

public class RegexMatchIteratorTest {
    private static final Function2<CharSequence, Integer, Pair<Integer, Integer>> COMMA = (input, from) -> {
        int index = input.toString().indexOf(',', from);
        return index < 0 ? null : new Pair<>(index, 1);
    };

    private static List<String> split(String input, int limit) {
        List<String> parts = new ArrayList<>();
        Iterator<IntRange> ranges = new MatcherSequence(input, 0, limit, COMMA).iterator();
        while (ranges.hasNext()) {
            IntRange range = ranges.next();
            parts.add(input.substring(range.getFirst(), range.getLast() + 1));
        }
        return parts;
    }

    @Test
    public void yieldsTheRangesBetweenMatchesAndAtMostLimitRanges() {
        assertEquals(Arrays.asList("a", "bc", "", "d"), split("a,bc,,d", 0));
        // Limit 2: one search, then one range holding the rest.
        assertEquals(Arrays.asList("a", "bc,,d"), split("a,bc,,d", 2));
    }
}
