package app.files.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Registers the holder as both click and long-click listener on the root view. Subclasses supply
 * onClick.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnLongClickListener,
        View.OnClickListener {
    public final View rootView;

    @Override
    public boolean onLongClick(View v) {
        // By default long clicks are not consumed.
        return false;
    }

    public BaseViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
        this.rootView.setOnClickListener(this);
        this.rootView.setOnLongClickListener(this);
    }

    /**
     * Binds one item to the row; holders that show an item override it.
     */
    public void bindData(T model) {
    }
}
