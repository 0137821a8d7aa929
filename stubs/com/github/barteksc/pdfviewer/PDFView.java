// Stand-in for AndroidPdfViewer's PDFView: its real renderer needs native pdfium, which cannot
// load here. This View opens the file and draws only that it is a PDF and how many pages it has
// (counted from its "/Type /Page" objects).
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String message = "";

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    private void show(Uri uri) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
            String text = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
            if (text.startsWith("%PDF")) {
                int pages = 0;
                for (Matcher m = PAGE_OBJECT.matcher(text); m.find(); ) {
                    pages++;
                }
                message = "PDF document, " + pages + (pages == 1 ? " page" : " pages");
            } else {
                message = "Not a PDF file";
            }
        } catch (Exception e) {
            message = "Cannot open the file";
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        paint.setColor(Color.rgb(33, 33, 33));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * getResources().getDisplayMetrics().density);
        canvas.drawText(message, getWidth() / 2f, getHeight() / 2f, paint);
    }

    public class Configurator {

        private final Uri uri;

        private Configurator(Uri uri) {
            this.uri = uri;
        }

        /**
         * Reads the whole file at once on the calling thread; the real Configurator renders in the
         * background and offers page, swipe and listener options before load().
         */
        public void load() {
            show(uri);
        }
    }
}
