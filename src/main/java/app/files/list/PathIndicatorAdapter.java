/*
 * Breadcrumb adapter that shows each entry of paths as one title and colours the last entry as the
 * current folder. The title comes from the page type in the controller's page info. Category and
 * recent pages show the storage label for every path. Other pages show a label for storage roots,
 * the trash string for "/Trash", and the last path segment for anything else. Tapping an earlier
 * segment hands its path to the controller's fileOperationListener through onPathChanged. Binding,
 * counting and clicks all read paths live.
 */
package app.files.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.FileOperationListener;
import app.filemanager.util.FormatUtils;
import app.filemanager.util.StoragePaths;
import app.fileinfo.PageType;

import com.xxx.aecaysung.filemanager.R;
import com.xxx.aecaysung.filemanager.controllers.FileListController;
import com.xxx.aecaysung.filemanager.ui.view.CustomTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class PathIndicatorAdapter extends RecyclerView.Adapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PathViewHolder pathHolder = (PathViewHolder) holder;
        String path = this.paths.get(position);

        TextView titleView = (CustomTextView) pathHolder.rootView.findViewById(R.id.tv_indicator_title);
        PageType pageType = this.fileListController.getPageInfo().pageType;
        String title;
        // On category and recent pages every segment goes through getStorageLabel as is, without
        // the slash stripping used for storage roots below.
        if (!pageType.isCategory() && !pageType.isRecent()) {
            // Roots are tested first, so a root never reaches the last-segment rule. For other
            // paths, "/storage/x/DCIM" yields "DCIM". A path with no separator is kept whole,
            // because lastIndexOf returns -1 and substring(0) is used.
            if (StoragePaths.isStorageRoot(path)) {
                // Storage roots show their label, slashes stripped.
                title = StoragePaths.getStorageLabel(path, this.context).replace("/", "");
            } else if ("/Trash".equals(path)) {
                title = this.context.getString(R.string.trash);
            } else {
                // Show only the last segment of the path
                title = path.substring(path.lastIndexOf(File.separatorChar) + 1);
            }
        } else {
            title = StoragePaths.getStorageLabel(path, this.context);
        }
        titleView.setText(title);

        // The last segment is the current folder
        if (position == this.paths.size() - 1) {
            ((CustomTextView) pathHolder.rootView.findViewById(R.id.tv_indicator_title)).setTextColor(this.context.getColor(R.color.activate_color));
        } else {
            ((CustomTextView) pathHolder.rootView.findViewById(R.id.tv_indicator_title)).setTextColor(this.context.getColor(R.color.text_color));
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_indicator, parent, false);
        return new PathIndicatorAdapter.PathViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    public final FileListController fileListController;
    public final Context context;
    /**
     * Mutable and read at bind, count and click time, so it must still match the positions the
     * RecyclerView has bound.
     */
    public List<String> paths;

    public final class PathViewHolder extends BaseViewHolder<String> {
        @Override
        public void onClick(View v) {
            // Taps are ignored when FormatUtils.isClickAllowed rejects the view id. Taps on the
            // last segment are also ignored, since it is already the current folder.
            if (FormatUtils.isClickAllowed(v.getId()) && this.getBindingAdapterPosition() != PathIndicatorAdapter.this.paths.size() - 1) {
                FileListController controller = PathIndicatorAdapter.this.fileListController;
                String path = PathIndicatorAdapter.this.paths.get(this.getBindingAdapterPosition());
                FileOperationListener listener = controller.fileOperationListener;
                // Throws NullPointerException if the controller has no listener set, instead of
                // silently dropping the tap.
                Objects.requireNonNull(listener);
                listener.onPathChanged(path);
            }

        }

        /**
         * BaseViewHolder already routes root clicks here. The title view is given the same
         * listener, so taps on it reach onClick too.
         */
        public PathViewHolder(View rootView) {
            super(rootView);
            ((CustomTextView) this.rootView.findViewById(R.id.tv_indicator_title)).setOnClickListener(this);
        }
    }

    public PathIndicatorAdapter(FileListController fileListController, Context context) {
        super();
        this.fileListController = fileListController;
        this.context = context;
        this.paths = new ArrayList<>();
    }
}
