/*
 * Shows the device's current wallpaper under a themed title bar and saves it to external storage
 * when the image is tapped. onCreate reads the wallpaper once through WallpaperManager and keeps
 * it in the wallpaper field, and the tap handler reuses that same Drawable, so the saved image is
 * the one fetched at start-up. A save checks the storage state first, then creates a directory
 * under external storage if needed and writes a JPEG at quality 100. It then sends a broadcast
 * carrying the file's Uri and reports success or failure with a toast.
 */
package cn.quavarex.tool;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import app.update.StringDecoder;
import cn.quavarex.R;
import app.callback.HttpUtils;

public class getwallpaper extends AppCompatActivity {
    /**
     * Set once in onCreate; the image tap handler reads wallpaper later, so both fields live on
     * the activity rather than as locals.
     */
    public WallpaperManager wallpaperManager;
    public Drawable wallpaper;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().hide();
        HttpUtils.setStatusBarColor(this, R.color.randomColorAll);

        ImageView imageView = new ImageView(this);
        // FIT_XY stretches the image to the view's bounds in both directions, ignoring the aspect
        // ratio, so the wallpaper covers the whole area under the title.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);


        LinearLayout rootView = new LinearLayout(this);
        rootView.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleWrap = new LinearLayout(this);
        titleWrap.setOrientation(LinearLayout.HORIZONTAL);
        titleWrap.setBackgroundResource(R.color.randomColorAll);

        ImageView backbtn = new ImageView(this);
        backbtn.setImageResource(R.drawable.backbtn);

        HttpUtils.applyTheme(backbtn, R.color.randomBtnTheme);

        TextView tv = new TextView(this);
        tv.setText(StringDecoder.decode(""));
        tv.setTextColor(getResources().getColor(R.color.randomBtnTheme));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams titleWrapp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
        LinearLayout.LayoutParams box1p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        box1p.gravity = Gravity.CENTER;
        box1p.gravity = Gravity.CENTER_VERTICAL;
        box1p.leftMargin = 10;

        LinearLayout.LayoutParams box2p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        box2p.weight = 1;
        box2p.gravity = Gravity.CENTER;
        box2p.gravity = Gravity.CENTER_VERTICAL;
        box2p.rightMargin = 20;
        box1p.leftMargin = 10;
        titleWrap.addView(backbtn, box1p);
        titleWrap.addView(tv, box2p);


        LinearLayout.LayoutParams imageViewp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.addView(titleWrap, titleWrapp);
        // MATCH_PARENT height makes the image take all the space left under the 100-pixel title
        // row.
        rootView.addView(imageView, imageViewp);

        rootView.setLayoutParams(layoutParams);

        setContentView(rootView);

         backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getwallpaper.this.finish();
            }
        });
        wallpaperManager = WallpaperManager.getInstance(this);
        // getDrawable returns the current system wallpaper. It is stored in the field so a later
        // tap saves exactly what is on screen without fetching it again.
        wallpaper = wallpaperManager.getDrawable();
        imageView.setImageDrawable(wallpaper);
        System.out.println(wallpaperManager);

        // Shown on every creation of the activity, before any tap.
        HttpUtils.showToast(this,StringDecoder.decode(""));


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The storage state must equal a decoded string. For any other state, a toast is
                // shown and the handler returns before touching the file system.
                if(!Environment.getExternalStorageState().equals(StringDecoder.decode(""))){
                    HttpUtils.showToast(getwallpaper.this,StringDecoder.decode(""));
                    return;
                }
                try {
                    // This cast requires the wallpaper drawable to be a BitmapDrawable. Any other
                    // type throws ClassCastException, which the outer catch turns into the failure
                    // toast.
                    Bitmap bitmap=((BitmapDrawable)wallpaper).getBitmap();
                    String newstr = Environment.getExternalStorageDirectory().getAbsolutePath() + StringDecoder.decode("");
                    File dir = new File(newstr);
                    // mkdirs also creates missing parent directories. If it cannot create them,
                    // the FileOutputStream below throws and the outer catch reports the failure.
                    if(!dir.exists()){
                        dir.mkdirs();
                    }

                    // The file name is a fixed decoded string, so each tap overwrites the same
                    // file rather than adding a new one.
                    File file = new File(newstr + StringDecoder.decode(""));
                    // Try-with-resources closes the stream even if compress throws. Quality 100 is
                    // the highest JPEG setting and the least compressed.
                    try (FileOutputStream   outputStream = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

                        outputStream.flush();
                    }
                     Uri uri = Uri.fromFile(file);
                    // The Intent's action is decoded and its data is the saved file's Uri, so
                    // whichever receivers handle that action learn of the new file.
                    Intent intent = new Intent(StringDecoder.decode(""), uri);
                    getwallpaper.this.sendBroadcast(intent);
                    HttpUtils.showToast(getwallpaper.this,StringDecoder.decode(""));
                }
                catch(Exception e)
                {
                    // Any exception, whether an I/O error or a failed cast, is logged and answered
                    // with the failure toast; the activity stays open.
                    e.printStackTrace();
                    HttpUtils.showToast(getwallpaper.this,StringDecoder.decode(""));
                }

            }

        });

    }



}
