package app.actions;

import app.ui.main.ActivityInjector;

/**
 * Declares no members; concrete subclasses implement every listed interface.
 */
public abstract class BaseFileController implements
    ActivityInjector,
    d.a.a.c.b.a,
    d.a.a.c.c.f_2.a,
    d.a.b.a {

}
