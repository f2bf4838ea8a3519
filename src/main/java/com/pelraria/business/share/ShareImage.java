/*
 * A plain holder that ShareSender reads. The type picks text or image. For an image, the file is
 * what gets shared, and the bitmap is only used for the optional gallery copy.
 */
package com.pelraria.business.share;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.pelraria.business.AppContext;

import java.io.File;

/**
 * One thing to share: type 1 text (content), type 2 an image (bitmap, saved as file).
 */
public class ShareImage {

    /**
     * 0 when unset. ShareSender treats every value other than 1 as an image.
     */
    private int type;
    private String content;
    private Bitmap bitmap;
    private File file;
    private boolean autoSave;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isAutoSave() {
        return autoSave;
    }

    public void setAutoSave(boolean autoSave) {
        this.autoSave = autoSave;
    }

    /**
     * The file as a content Uri other apps may read (through the app's FileProvider).
     */
    public Uri getUri() {
        // The file must be set first. The authority must match the FileProvider declared for the
        // app, and the file must lie in that provider's configured paths, or getUriForFile throws.
        return FileProvider.getUriForFile(AppContext.getContext(),
                AppContext.getContext().getPackageName() + ".fileprovider", file);
    }
}
