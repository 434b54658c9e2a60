/*
 * Hands the selected files back as the result of a pick request, then finishes the activity. A
 * single item goes in the intent's data with its mime type. Any other count is sent as ClipData
 * holding one content URI per file. Both forms carry the read grant so the receiver can open the
 * URIs.
 */
package app.filemanager.execution;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import app.filemanager.controllers.CoroutineUtils;
import app.fileinfo.AbsFileInfo;
import app.filetype.FileUris;

import java.util.ArrayList;
import java.util.List;

public final class PickResultAction extends AbsExecute {
    @Override
    public boolean execute(ActionParams params, TaskResultListener listener) {
        Intent out;

        List<? extends AbsFileInfo> items = params.items;

        // An empty list also takes the else branch, where no URI is produced and data stays null.
        if (items.size() == 1) {
            AbsFileInfo file = params.items.get(0);

            out = new Intent();
            out.setDataAndType(FileUris.getUriForPath(
                    params.activity, file.path), file.mimeType);
            out.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            out = new Intent();
            Activity context = params.activity;
            List<? extends AbsFileInfo> files = params.items;
            ArrayList<Uri> uris = new ArrayList<>();
            ArrayList<String> paths = new ArrayList<>(CoroutineUtils.collectionSizeOrDefault(files, 10));
            for (AbsFileInfo file : files) {
                paths.add(file.path);
            }
            for (String path : paths) {
                uris.add(FileUris.getUriForPath(context, path));
            }
            ClipData data = null;
            // The first URI creates the ClipData labelled result, and each later one is appended
            // as another item, keeping list order.
            for (Uri uri : uris) {
                if (data == null) {
                    data = ClipData.newRawUri("result", uri);
                    continue;
                }
                data.addItem(new ClipData.Item(uri));
            }
            out.setClipData(data);
            out.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        final android.app.Activity activity = params.activity;
        if (activity != null)
            activity.setResult(android.app.Activity.RESULT_OK,
                    out);
        final android.app.Activity finishing = params.activity;
        if (finishing != null)
            finishing.finish();

        return true;
    }
}
