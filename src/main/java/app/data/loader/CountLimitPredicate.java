/*
 * Tests a map entry of the child-count cache. It passes when the entry has no value or its value's
 * accessCount is still below 10, so 9 passes and 10 fails.
 */
package app.data.loader;

import java.util.Map;
import java.util.function.Predicate;

public final class CountLimitPredicate implements Predicate {

    public static final CountLimitPredicate INSTANCE = new CountLimitPredicate();

    @Override
    public final boolean test(Object obj) {
        Map.Entry e = (Map.Entry) obj;
        return e.getValue() == null || ((ChildCountLoader.CacheEntry) e.getValue()).accessCount < 10;
    }


}
