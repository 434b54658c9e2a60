package app.filemanager.execution;

import android.app.Activity;
import android.content.Intent;

import app.filemanager.controllers.CoroutineUtils;
import app.fileinfo.AbsFileInfo;
import app.filetype.FileManager;
import app.filetype.FileUris;
import app.filetype.SingletonHolder;

import java.util.ArrayList;
import java.util.List;

public final class ShareAction extends AbsExecute {
    @Override
    public boolean execute(ActionParams params, TaskResultListener listener) {
        SingletonHolder holder = FileManager.Companion;
        Activity activity = params.activity;
        FileManager mgr = (FileManager) holder.getOrCreate(activity);
        List<? extends AbsFileInfo> items = params.items;
        Intent intent;
        if (items.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType(items.get(0).mimeType);
            intent.putExtra(Intent.EXTRA_STREAM, FileUris.getUriForPath(mgr.context, items.get(0).path));
        } else {
            ArrayList uris = new ArrayList<>(CoroutineUtils.collectionSizeOrDefault(items, 10));
            for (AbsFileInfo file : items) {
                uris.add(FileUris.getUriForPath(mgr.context, file.path));
            }
            ArrayList streams = new ArrayList<>(uris);
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("*/*");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, streams);
        }
        // The read grant lets the chosen app open the content URIs. The chooser title is the
        // literal share_intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mgr.context.startActivity(Intent.createChooser(intent, "share_intent"));
        return true;
    }
}
