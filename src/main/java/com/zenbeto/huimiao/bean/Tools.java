package com.zenbeto.huimiao.bean;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

public class Tools {
    /** The keys of the map in ascending order. */
    public ArrayList<Double> getintfrommap(HashMap<Double, Double> map) {
        return new ArrayList<Double>(new TreeSet<Double>(map.keySet()));
    }

    /** Saves the bitmap as a PNG named after the current time, under the given folder of external storage. */
    public Boolean saveFile(Bitmap bm, String path) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), path.trim());
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, System.currentTimeMillis() + ".png"));
        try {
            return bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }

    /**
     * True only when external storage is mounted read-write; a read-only mount returns false.
     */
    public static boolean hasSdcard(){  //判断是否有储存卡
        String state = Environment.getExternalStorageState();
        if(state.equals(Environment.MEDIA_MOUNTED)){
            return true;
        }else{
            return false;
        }
    }
}
