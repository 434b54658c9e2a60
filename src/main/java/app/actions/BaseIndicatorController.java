package app.actions;

/**
 * Declares no members; concrete subclasses implement every listed interface.
 */
public abstract class BaseIndicatorController
    implements d.a.a.b.a,
    d.a.a.c.c.a.a_2,
    d.a.a.c.c.c_2.c_3,
    d.a.b.a {
}
