/*
 * Loads an image into a view with Glide, and writes, reads and deletes one text file named by
 * AppConstants.adDataFileName in the app's private data directory.
 */
package com.fenvovan.appupdateuninstall.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

public class FileStorage {
    /**
     * Points to a demo folder at the root of external storage.
     */
    public static String demoPath= Environment.getExternalStorageDirectory()+"/demo/";

    public static void loadImage(ImageView iv, String url, String description, final TextView tvDescription, Activity activity) {
        // Nothing happens unless both views are given. The description is set before the image
        // request starts.
        if (tvDescription != null && iv != null) {
            tvDescription.setText(description);
            try {
                // Loads a thumbnail at 20% of the full size first, then the full image.
                Glide.with(activity).load(url).thumbnail(0.2f).into(iv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void writeFile(Context context, String data){
        try{
            // Overwrites any earlier content, because FileWriter opens the file without append.
            FileWriter fr = new FileWriter(context.getApplicationInfo().dataDir + "/" + AppConstants.adDataFileName);
            fr.write(data);
            fr.flush();
            fr.close();
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    public static String readFile(Context context){
        String data="";
        try{
            File f=new File(context.getApplicationInfo().dataDir + "/" + AppConstants.adDataFileName);

            FileInputStream fis = new FileInputStream(f);
            // Reads the whole file in one call sized by available() and decodes it with the
            // platform default charset. If the file is missing, the method returns the empty
            // string.
            byte []b = new byte[fis.available()];
            fis.read(b);
            fis.close();
            data = new String(b);
        }catch (IOException e){
            e.printStackTrace();
        }
        return data;
    }

    public static boolean deleteFile(Context context){
        File f=new File(context.getApplicationInfo().dataDir + "/" + AppConstants.adDataFileName);
        if(f.exists()){
            // Returns true if the file existed before the call.
            f.delete();
            return true;
        }
        return false;
    }
}
