package com.vallafen.tms.tools;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.vallafen.tms.R;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ViewUtils {

    /**
     * Warns with invalide_text when text is empty or blank, and says whether it was.
     */
    public static boolean checkTextIsEmpty(Context context, String text) {
        if (text == null || text.trim().isEmpty()) {
            Toasty.warning(context, context.getString(R.string.invalide_text), Toast.LENGTH_LONG, false).show();
            return true;
        }
        return false;
    }

    /**
     * Copies a picked file (a content Uri) to the cache under name, so it can be uploaded.
     */
    public static File copyToCache(Context context, Uri uri, String name) throws IOException {
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return file;
    }
}
