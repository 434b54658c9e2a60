/*
 * Supplies a new empty HashMap each time it is invoked; used as the initializer for a lazy menu
 * map.
 */
package app.ui.operation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public final class MenuMapFactory extends Lambda implements Function0 {
    public static final MenuMapFactory INSTANCE = new MenuMapFactory();

    @Override
    public Object invoke() {
        return new HashMap<>();
    }

    public MenuMapFactory() {
        super(0);
    }
}
