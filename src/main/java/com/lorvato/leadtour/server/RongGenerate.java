package com.lorvato.leadtour.server;

import android.graphics.Bitmap;

import com.lorvato.leadtour.SoftApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 聊天头像：把生成的头像图片存成缓存目录里的 PNG，返回它的文件地址
 */
public class RongGenerate {

    /** 保存为 cache/portrait/名称的散列值.png，返回 file:// 地址；失败时返回空字符串 */
    public static String saveBitmap(Bitmap bitmap, String name) {
        try {
            // mkdirs creates the portrait folder only if it is missing.
            File dir = new File(SoftApplication.getInstance().getCacheDir(), "portrait");
            dir.mkdirs();
            // Equal names always map to the same file, so a later save overwrites the earlier one.
            // String.valueOf turns null into "null", and for example "abc" hashes to 96354, which
            // is 17862 in hex.
            File file = new File(dir, Integer.toHexString(String.valueOf(name).hashCode()) + ".png");
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // finally closes the stream even when compress throws; the catch then returns "".
                out.close();
            }
            return "file://" + file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
