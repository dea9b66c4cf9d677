// Stand-in for the Matisse image picker (not served by any registry): starts Android's own picker
// from an activity and turns the picker's result intent back into file paths.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    /**
     * Matisse's own result extra; a result carrying it is taken as it is.
     */
    static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    /**
     * The request whose result is awaited (its filters, limit, listener and camera file).
     */
    static SelectionCreator sPending;
    private static Context sAppContext;

    private final WeakReference<Activity> mContext;

    private Matisse(Activity activity) {
        mContext = new WeakReference<>(activity);
        sAppContext = activity.getApplicationContext();
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes, mediaTypeExclusive);
    }

    Activity getActivity() {
        return mContext.get();
    }

    /**
     * The paths of the picked images: the picked content (one uri or several) or, when the camera
     * was chosen, the photo it wrote. Images refused by the request's filters are left out, and at
     * most the request's limit is returned. Never null.
     */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        List<Uri> uris = new ArrayList<>();
        SelectionCreator request = sPending;
        ArrayList<String> given = data == null ? null : data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
        if (given != null) {
            for (String path : given) {
                paths.add(path);
                uris.add(Uri.fromFile(new File(path)));
            }
        } else {
            if (data != null) {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        Uri uri = clip.getItemAt(i).getUri();
                        if (uri != null) {
                            uris.add(uri);
                        }
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
            }
            if (uris.isEmpty() && request != null && request.captureFile != null
                    && request.captureFile.length() > 0) {
                uris.add(Uri.fromFile(request.captureFile));
            }
            for (Uri uri : uris) {
                paths.add(toPath(uri));
            }
        }

        List<Uri> keptUris = new ArrayList<>();
        List<String> keptPaths = new ArrayList<>();
        int max = request != null ? request.maxSelectable : Integer.MAX_VALUE;
        for (int i = 0; i < paths.size() && keptPaths.size() < max; i++) {
            String path = paths.get(i);
            if (path != null && accepted(request, path)) {
                keptPaths.add(path);
                keptUris.add(uris.get(i));
            }
        }
        if (request != null && request.onSelectedListener != null) {
            request.onSelectedListener.onSelected(keptUris, keptPaths);
        }
        return keptPaths;
    }

    private static boolean accepted(SelectionCreator request, String path) {
        if (request == null) {
            return true;
        }
        for (com.zhihu.matisse.filter.Filter filter : request.filters) {
            if (!filter.accept(sAppContext, path)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A file uri gives its path; a content uri gives the media store's file path, or else a copy
     * of its bytes in the app's cache folder. Null when it cannot be read.
     */
    private static String toPath(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        if (sAppContext == null) {
            return null;
        }
        ContentResolver resolver = sAppContext.getContentResolver();
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            // The provider has no file path column; the bytes are copied below.
        }
        File copy = new File(sAppContext.getCacheDir(), "matisse_" + System.nanoTime() + ".jpg");
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            copyTo(in, copy);
            return copy.getPath();
        } catch (IOException e) {
            copy.delete();
            return null;
        }
    }

    private static void copyTo(InputStream in, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
