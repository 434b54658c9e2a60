package app.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;

public final class PdfThumbnailLoader extends BitmapLoader {

    /**
     * Loads a thumbnail bitmap for the first page of a PDF document.
     *
     * @param fullPath The full path to the PDF file.
     * @return The loaded {@link Bitmap} thumbnail, or null if loading fails.
     */
    @Override
    public Bitmap load(String fullPath, int type) {
        Bitmap result = null;
        // Open the PDF file for reading; try-with-resources closes the descriptor
        try (ParcelFileDescriptor descriptor =
                     ParcelFileDescriptor.open(new File(fullPath), ParcelFileDescriptor.MODE_READ_ONLY)) {

            // Create a PdfRenderer to access the PDF content
            PdfRenderer pdfRenderer = new PdfRenderer(descriptor);
            // Only the first page is rendered. A document with no pages makes openPage throw, and
            // null is returned.
            PdfRenderer.Page page = pdfRenderer.openPage(0);

            // Create a bitmap to store the rendered page
            int width = 320;
            // Keeps the page aspect ratio at width 320, e.g. a 595x842 page gives 320 * 1.415 =
            // 452.
            int height = (int) (width * ((float) page.getHeight() / page.getWidth()));
            // The bitmap is filled with white because rendering draws only page content; without
            // the fill, areas outside the content would stay transparent.
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            // Set background color to white
            result.eraseColor(Color.WHITE);

            // Render the page to the bitmap
            page.render(result, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

            // Close the page and renderer
            page.close();
            // PdfRenderer allows one open page, which is closed before the renderer itself.
            pdfRenderer.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public PdfThumbnailLoader(Context context) {
        super(context);
    }

}
