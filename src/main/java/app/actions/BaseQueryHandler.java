package app.actions;

/**
 * Declares no members; concrete subclasses implement both listed interfaces.
 */
public abstract class BaseQueryHandler
    implements
    d.a.a.c.b.d_2.b_2,
    d.a.b.a {
}
