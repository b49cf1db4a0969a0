package com.zenbeto.huimiao.bean;

import android.os.Environment;

public class Tools {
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
