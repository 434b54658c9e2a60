/*
 * Tests whether a name starts with '.'. An empty string throws from charAt(0) instead of returning
 * false.
 */
package app.data.loader;

import java.util.function.Predicate;

public final class HiddenFilePredicate implements Predicate {

    public static final HiddenFilePredicate INSTANCE = new HiddenFilePredicate();

    @Override
    public final boolean test(Object obj) {
        String it = (String) obj;
        return it.charAt(0) == '.';
    }


}
