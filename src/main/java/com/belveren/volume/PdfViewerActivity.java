/*
 * Shows a PDF whose path arrives in the "PDF_FILE_PATH" extra, lets the user share it through a
 * chooser, and deletes the file when the screen is left by Back or the up button. Display and
 * sharing both turn the path into a content URI through the same FileProvider authority, so the
 * file must lie in a directory that provider exposes.
 */
package com.belveren.volume;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

public final class PdfViewerActivity extends AppCompatActivity {

    /**
     * Null when the intent carries no path; display, sharing and deletion then all skip their file
     * work.
     */
    private String filePath;
    private PDFView pdfView;

    private final void displayPdf() {
        this.pdfView = findViewById(R.id.pdfView);
        String path = this.filePath;
        if (path != null) {
            Uri pdfUri = FileProvider.getUriForFile(this, "com.belveren.volume.fileprovider", new File(path));
            PDFView view = this.pdfView;
            if (view != null) {
                PDFView.Configurator configurator = view.fromUri(pdfUri);
                if (configurator != null) {
                    configurator.load();
                }
            }
        }
    }

    private final void sharePdf() {
        String path = this.filePath;
        if (path != null) {
            // The chooser receives a content URI rather than a file path, so the receiving app
            // reads the file through the provider.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("application/pdf");
            shareIntent.putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(this, "com.belveren.volume.fileprovider", new File(path)));
            startActivity(Intent.createChooser(shareIntent, "Share with..."));
        }
    }

    @Override
    public void onBackPressed() {
        String path = this.filePath;
        if (path != null) {
            // The file is treated as temporary: once the viewer is left it is removed and cannot
            // be shown or shared again.
            new File(path).delete();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viwer);
        Toolbar toolbar = findViewById(R.id.pdfViewToolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(R.string.report);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        this.filePath = getIntent().getStringExtra("PDF_FILE_PATH");
        displayPdf();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up goes through onBackPressed so the same file deletion happens.
        if (id == android.R.id.home) {
            onBackPressed();
        } else {
            if (id == R.id.pdf_menu_share) {
                // When no path was supplied, the share item shows a toast instead of sharing;
                // either way the click is reported as handled.
                if (this.filePath != null) {
                    sharePdf();
                } else {
                    Toast.makeText(this, "Failed to Share report", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pdf_menu, menu);
        return true;
    }
}
