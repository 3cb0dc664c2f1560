/*
 * Checks under Robolectric that the app's file provider serves files in the update folder under
 * the files directory by content URI, and refuses a file outside that folder.
 */
package com.peltedex.clean.update;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UpdateFileProviderTest {
    /**
     * Must equal the provider authority the manifest declares, or getUriForFile finds no provider
     * for it.
     */
    public static final String AUTHORITY = "com.peltedex.clean.fileprovider";
    public Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sharesUpdateFilesByContentUri() throws Exception {
        File folder = new File(context.getFilesDir(), "update");
        folder.mkdirs();
        // Each file gets its own contents, so reading it back proves that the URI resolves to that
        // file and not the other one.
        for (String name : new String[]{"one.apk", "two.apk"}) {
            File file = new File(folder, name);
            Files.write(file.toPath(), ("contents of " + name).getBytes("UTF-8"));
            Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                assertEquals("contents of " + name, new String(in.readAllBytes(), "UTF-8"));
            }
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesFileOutsideUpdateFolder() {
        // other.apk sits directly in the files directory, outside update, so the test expects
        // getUriForFile to throw.
        FileProvider.getUriForFile(context, AUTHORITY, new File(context.getFilesDir(), "other.apk"));
    }
}
