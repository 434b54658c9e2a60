/*
 * Keeps a FileNameHighlighter's query in step with an observed text by writing each emitted value
 * into its query field.
 */
package app.files.list;

import androidx.lifecycle.Observer;

public final class QueryTextObserver implements Observer {
    public final FileNameHighlighter owner;

    @Override
    public final void onChanged(Object it) {
        // Stores the new value as the highlighter's query. A null value is stored as it is.
        this.owner.query = (String) it;
    }

    public QueryTextObserver(FileNameHighlighter owner) {
        this.owner = owner;
    }
}
