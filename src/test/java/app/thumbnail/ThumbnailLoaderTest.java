/*
 * Checks ThumbnailLoader's path from request to ImageView. request builds a ThumbnailInfo from a
 * loaded file the way list rows do, tags the view with its path, and counts completions through
 * the callback in loaded. The singleton from getInstance keeps its cache across requests, so step
 * order matters: the first load fills the cache that the second request reads.
 */
package app.thumbnail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import app.fileinfo.DirectoryInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThumbnailLoaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Counts callback invocations across all requests in a test.
     */
    private final AtomicInteger loaded = new AtomicInteger();

    /** Requests the thumbnail as the list rows do: the view's tag holds the path it shows. */
    private ImageView request(File file) {
        DirectoryInfo info = new DirectoryInfo();
        info.load(file, 0, false);
        ImageView view = new ImageView(context);
        // The loader compares this tag when a result arrives, so changing the tag marks the view
        // as reused.
        view.setTag(info.path);
        ThumbnailLoader.getInstance(context).requestThumbnail(new ThumbnailLoader.ThumbnailInfo(view, info.path,
                info.typeCode, ThumbnailLoader.categoryOf(info.typeCode), loaded::incrementAndGet));
        return view;
    }

    private static void waitFor(ImageView view) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart, and idles the main looper so that a result posted to
        // it gets applied.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void imageRowGetsSquareThumbnail() throws Exception {
        File jpg = tmp.newFile("photo.jpg");
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        ImageView view = request(jpg);
        waitFor(view);
        Bitmap thumb = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // A 640x480 source yields a 320x320 bitmap, square whatever the source's shape.
        assertEquals(320, thumb.getWidth());
        assertEquals(320, thumb.getHeight());
        assertEquals(1, loaded.get());

        // A second row for the same path is served from the cache at once.
        assertSame(thumb, ((BitmapDrawable) request(jpg).getDrawable()).getBitmap());

        // A row recycled for another path before the result came back does not take it.
        File png = tmp.newFile("shot.png");
        ImageIO.write(new BufferedImage(100, 200, BufferedImage.TYPE_INT_ARGB), "png", png);
        ImageView recycled = request(png);
        // The tag is changed right after the request, before the looper is idled, imitating a row
        // that was recycled.
        recycled.setTag("/other");
        // Waits on the counter rather than the drawable, since this view is expected to stay
        // empty.
        for (int i = 0; i < 500 && loaded.get() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(recycled.getDrawable());
        assertEquals(2, loaded.get());
    }
}
