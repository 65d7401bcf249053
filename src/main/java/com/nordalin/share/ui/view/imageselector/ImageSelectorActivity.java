/*
 * Starts the system content picker for an image, copies the picked content into the app's cache
 * directory, and returns the file's path as a one-element list under ImageSelector.EXTRA_RESULT
 * before finishing.
 */
package com.nordalin.share.ui.view.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Opens the device's picker for an image and answers with the picked image copied to a file,
 * whose path goes back under ImageSelector.EXTRA_RESULT.
 */
public class ImageSelectorActivity extends Activity {

    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation, so a recreated activity does not open a second picker while
        // waiting for the first.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome sets no result, so the caller sees RESULT_CANCELED.
        if (requestCode == PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = new File(getCacheDir(), "select_" + System.currentTimeMillis() + ".png");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                // Copies in 8 KiB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                ArrayList<String> paths = new ArrayList<>();
                paths.add(file.getAbsolutePath());
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.EXTRA_RESULT, paths));
            } catch (IOException e) {
                // A failed read or write reports RESULT_CANCELED instead of a path.
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }
}
