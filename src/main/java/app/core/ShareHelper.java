/*
 * Sends text or an image to another app through an intent, either directly to a named component or
 * through the system chooser. When a package is named, it first checks that the package is
 * installed and shows a toast with appName if not.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import app.update.StringDecoder;

import java.util.List;

public class ShareHelper {
    /**
     * Never assigned here, so it holds 0; shareType 0 takes the text branch, 1 the image branch,
     * and any other value sets no type.
     */
    public static int TYPE_TEXT;
    public Context context;

    public ShareHelper(Context context) {
        this.context = context;
    }

    @SuppressLint("NewApi")
    public final void share(String packageName, String className, String appName, String shareTitle, String shareContent, int shareType, Bitmap shareImage) {
        // An empty packageName skips the install check and sends the intent through the chooser
        // instead; a null one throws.
        if (!packageName.isEmpty()){
            boolean isPkg = false;
            // Case-insensitive linear scan over every installed package; flag 0 asks for no extra
            // package details.
            List<PackageInfo> pkgInfoList = context.getPackageManager().getInstalledPackages(0);
            for (int i = 0; i < pkgInfoList.size(); i++) {
                if (pkgInfoList.get(i).packageName.equalsIgnoreCase(packageName)) {
                    isPkg = true;
                    break;
                }
            }
            if (!isPkg) {
                Toast.makeText(context, StringDecoder.decode("") + appName, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        Intent intent = new Intent(StringDecoder.decode(""));
        if (shareType == TYPE_TEXT){
            intent.setType(StringDecoder.decode(""));
        } else if (shareType == 1) {
            intent.setType(StringDecoder.decode(""));
            // Stores the bitmap in the device's media images and shares the resulting Uri, so each
            // image share adds an entry there.
            Uri imageUri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), shareImage, null,null));
            intent.putExtra(StringDecoder.decode(""), imageUri);
        }
        intent.putExtra(StringDecoder.decode(""), shareTitle);
        intent.putExtra(StringDecoder.decode(""), shareContent);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!packageName.isEmpty()) {
            // The explicit component bypasses the chooser; className is used as given.
            intent.setComponent(new ComponentName(packageName, className));
            context.startActivity(intent);
        } else {
            context.startActivity(Intent.createChooser(intent,shareTitle));
        }
    }
}
