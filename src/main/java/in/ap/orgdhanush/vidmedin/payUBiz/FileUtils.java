/*
 * Only content uris use the held Context: its content resolver supplies the bytes and its cache
 * directory receives the copy.
 */
package in.ap.orgdhanush.vidmedin.payUBiz;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Turns a uri into a path on this device: a file uri or a bare path gives its path,
 * a content uri is copied into the cache directory.
 */
public class FileUtils {

  private final Context context;

  public FileUtils(Context context) {
    this.context = context;
  }

  public String getPath(Uri uri) throws IOException {
    String scheme = uri.getScheme();
    if (scheme == null || "file".equals(scheme)) {
      return uri.getPath();
    }
    if (!"content".equals(scheme)) {
      return null;
    }
    // The copy is named by the uri's last segment, so a uri ending in /reports/lab.pdf becomes
    // lab.pdf in the cache, and a later uri with that name replaces it.
    File file = new File(context.getCacheDir(), uri.getLastPathSegment());
    try (InputStream in = context.getContentResolver().openInputStream(uri)) {
      Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
    return file.getAbsolutePath();
  }
}
