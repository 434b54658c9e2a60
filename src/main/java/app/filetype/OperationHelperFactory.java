package app.filetype;

import app.operation.OperationRouter;

import g.p.a.a;
import g.p.b.j_2;

/**
 * Stateless singleton handed to CoroutineUtils.lazy; every call builds a new OperationRouter.
 */
public final class OperationHelperFactory extends j_2 implements a {
    public static final OperationHelperFactory INSTANCE = new OperationHelperFactory();

    @Override
    public Object d() {
        return new OperationRouter();
    }

    public OperationHelperFactory() {
        super(0);
    }
}
