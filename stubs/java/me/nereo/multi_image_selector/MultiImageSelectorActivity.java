// Stand-in for MultiImageSelector's gallery picker (not served here): returns the first image in the device's pictures folder.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;

public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_RESULT = "select_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the library, which shows a picking grid, this stub ignores the intent's extras
        // and returns one image without UI.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] images = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File f) {
                return f.isFile() && f.getName().toLowerCase().matches(".+\\.(jpe?g|png|gif|bmp|webp)");
            }
        });
        if (images == null || images.length == 0) {
            setResult(RESULT_CANCELED);
        } else {
            Arrays.sort(images);
            ArrayList<String> result = new ArrayList<>();
            result.add(images[0].getAbsolutePath());
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, result));
        }
        finish();
    }
}
