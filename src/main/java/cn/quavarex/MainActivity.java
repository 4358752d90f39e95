package cn.quavarex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.widget.RadioGroup;

import app.update.DialogListener;
import app.update.StringDecoder;
import app.update.UpdateHandler;
import app.config.UrlConstants;
import app.core.AesDecryptor;
import app.home.ui.AboutFragment;
import app.home.ui.HomeFragment;
import app.home.ui.HomeFragment2;
import app.home.ui.InfoFragment;
import app.home.ui.ToolListFragment;
import app.callback.HttpUtils;
import app.text.TextUtils2;

import cn.quavarex.base.BaseActivity;
import cn.quavarex.stubApp.JNI;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MainActivity extends BaseActivity {

    public Context context;
    public static boolean exitPending = false;

    public static String updateUrl;
    public static String updateMessage;
    public static String noticeMessage;
    public static String fatalMessage;

    public static int statusCode;
    public static int updateState;

    public static String groupId;
    public static String contactId;

    public static String downloadPath;
    public static String appTitle;
    public static String websiteUrl;
    public static String shareUrl;
    public static int versionCode;

    public int permissionRequestCode;
    public RadioGroup tabGroup;
    public int currentTab;
    public Fragment[] tabFragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        context = this;

        String secretKey = JNI.Key();

        // Read the asset file and decrypt its content with the native key
        String assetName = StringDecoder.decode("");
        String encryptedContent = "";
        try {
            InputStream inputStream = context.getAssets().open(assetName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            StringBuilder contentBuilder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                contentBuilder.append(line);
            }
            encryptedContent = contentBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String decryptedText = AesDecryptor.decrypt(secretKey, encryptedContent);
        UrlConstants.baseUrl = decryptedText;

        if (ContextCompat.checkSelfPermission(getApplication(), StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{StringDecoder.decode("")}, permissionRequestCode);
        }

        StringDecoder.decode("");
        String url = TextUtils2.appendDecoded(new StringBuilder(), UrlConstants.baseUrl, "TVtSDwNICkJUDF5TFnRIXGIBTUVeWgE=");
        HttpUtils.request(url, new UpdateHandler(this));
    }

    @Override
    public void initListeners() {

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        HttpUtils.setStatusBarColor(this, R.color.white);

        tabFragments = new Fragment[]{
                new HomeFragment2(),
                new HomeFragment(),
                new ToolListFragment(),
                new InfoFragment(),
                new AboutFragment()
        };
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, tabFragments[0]).commit();

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_home:
                        switchTab(MainActivity.this, 0);
                        break;
                    case R.id.rb_cate:
                        switchTab(MainActivity.this, 1);
                        break;
                    case R.id.rb_news:
                        switchTab(MainActivity.this, 2);
                        break;
                    case R.id.rb_info:
                        switchTab(MainActivity.this, 3);
                        break;
                    case R.id.rb_more:
                        switchTab(MainActivity.this, 4);
                        break;
                }
            }
        });
    }

    @Override
    public void initViews() {
        tabGroup = findViewById(R.id.radioGroup);
    }

    @Override
    public void onBackPressed() {
        if (!exitPending) {
            exitPending = true;
            HttpUtils.showToast(this, StringDecoder.decode(""));
            exitHandler.sendEmptyMessageDelayed(0, 2000L);
        } else {
            finish();
        }
    }

    // Resets the double-press exit flag
    public static Handler exitHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            exitPending = false;
        }
    };

    /**
     * Handle the permission's callback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, StringDecoder.decode(""))) {

                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle(StringDecoder.decode(""))
                            .setMessage(StringDecoder.decode(""))
                            .setPositiveButton(StringDecoder.decode(""), new DialogListener(MainActivity.this))
                            .show();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public final void showNoticeDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(StringDecoder.decode(""));
        dialogBuilder.setMessage(noticeMessage);
        dialogBuilder.setPositiveButton(StringDecoder.decode(""), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        dialogBuilder.show();
    }

    public final void showUpdateDialog() {
        boolean isForced = updateState == 1;

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(StringDecoder.decode(""));
        dialogBuilder.setMessage(updateMessage);
        dialogBuilder.setCancelable(!isForced);
        dialogBuilder.setPositiveButton(StringDecoder.decode(""), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {

                HttpUtils.openLink(context, updateUrl);
            }
        });
        if (!isForced) {
            dialogBuilder.setNegativeButton(StringDecoder.decode(""), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                }
            });
        }
        dialogBuilder.show();
    }

    public final void showFatalDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(StringDecoder.decode(""));
        dialogBuilder.setMessage(fatalMessage);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(StringDecoder.decode(""), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                MainActivity.this.finish();
            }
        });
        dialogBuilder.show();
    }

    public static void switchTab(MainActivity context, int position) {
        if (context.currentTab != position) {
            FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
            transaction.hide(context.tabFragments[context.currentTab]);
            if (!context.tabFragments[position].isAdded()) {
                transaction.add(R.id.frameLayout, context.tabFragments[position]).show(context.tabFragments[position]);
            } else {
                transaction.show(context.tabFragments[position]);
            }
            transaction.commit();
            context.currentTab = position;
        }
    }

}
