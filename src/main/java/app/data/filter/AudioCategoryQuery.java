package app.data.filter;

import android.content.Context;
import android.net.Uri;

import app.media.MediaQueryLoader;

public final class AudioCategoryQuery extends CategoryQuery {
    /**
     * Reads audio rows, and the root, trash and MIME conditions from buildSelection still apply.
     */
    @Override
    public Uri getUri() {
        MediaQueryLoader companion = MediaQueryLoader.companion;
        Uri AUDIO_URI = MediaQueryLoader.audioUri;
        return AUDIO_URI;
    }

    public AudioCategoryQuery(int storageIndex, Context context) {
        super(storageIndex, context);
    }
}
