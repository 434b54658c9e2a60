package app.actions;

/**
 * Declares no members; subclasses implement onApplicationReady and the other listed interfaces.
 */
public abstract class BasePageHandler implements AppReadyCallback,
    d.a.a.c.c.c_2.a,
    d.a.b.a {
}
