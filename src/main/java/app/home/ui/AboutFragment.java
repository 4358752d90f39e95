package app.home.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.quavarex.MainActivity;
import cn.quavarex.R;
import cn.quavarex.activity.webActivity;

import com.makeramen.roundedimageview.RoundedImageView;

import app.callback.HttpUtils;

public class AboutFragment extends app.home.base.BaseFragment {
    public TextView versionText;
    public RelativeLayout webLayout;
    public RelativeLayout dialogLayout;
    public RelativeLayout shareLayout;
    public RelativeLayout groupLayout;
    public RelativeLayout contactLayout;
    public Button exitButton;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public void initData() {
        int randomNumber = (int) (99999 * Math.random() + 1000);
        versionText.setText(app.update.StringDecoder.decode("")+String.valueOf(randomNumber));

        // 为按钮设置点击事件监听
        webLayout.setOnClickListener(new AboutClickListener());
        shareLayout.setOnClickListener(new AboutClickListener());
        groupLayout.setOnClickListener(new AboutClickListener());
        contactLayout.setOnClickListener(new AboutClickListener());
        dialogLayout.setOnClickListener(new AboutClickListener());

        exitButton.setOnClickListener(new AboutClickListener());
    }

    @Override
    public void initViews() {
        RoundedImageView logoImage = findView(R.id.fragment_about_logo);
        webLayout = findView(R.id.fragment_about_web_layout);
        shareLayout = findView(R.id.fragment_about_share_layout);
        groupLayout = findView(R.id.fragment_about_group_layout);
        contactLayout = findView(R.id.fragment_about_contact_layout);
        dialogLayout = findView(R.id.fragment_about_dialog_layout);
        exitButton = findView(R.id.fragment_about_exit_button);
        versionText = findView(R.id.fragment_about_version_text);
        TextView summaryText = findView(R.id.fragment_about_summary_text);
    }

    public class AboutClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 打开内置 WebView 以跳转到对应链接
                case R.id.fragment_about_web_layout:
                    Intent intent1 = new Intent();
                    intent1.putExtra(app.update.StringDecoder.decode(""), MainActivity.websiteUrl);
                    intent1.putExtra(app.update.StringDecoder.decode(""), app.update.StringDecoder.decode(""));
                    intent1.setClass(context, webActivity.class);
                    startActivity(intent1);
                    break;
                case R.id.fragment_about_share_layout:
                    HttpUtils.openLink(context, MainActivity.shareUrl);
                    break;
                case R.id.fragment_about_group_layout:
                    context.startActivity(new Intent(app.update.StringDecoder.decode(""),
                            Uri.parse(app.update.StringDecoder.decode("")+MainActivity.groupId+app.update.StringDecoder.decode(""))));
                    break;
                case R.id.fragment_about_contact_layout:
                    context.startActivity(new Intent(app.update.StringDecoder.decode(""),
                            Uri.parse(app.update.StringDecoder.decode("")+MainActivity.contactId)));
                    break;
                case R.id.fragment_about_dialog_layout:
                    showAboutDialog();
                    break;
                case R.id.fragment_about_exit_button:
                    getActivity().finish();
                    break;
            }
        }
    }

    /**
     * 显示关于对话框
     */
    public final void showAboutDialog() {
        // 创建对话框构建器
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // 设置对话框标题
        builder.setTitle(app.update.StringDecoder.decode(""));

        // 设置对话框消息内容
        builder.setMessage(R.string.login_about_dialog);

        // 添加确定按钮
        builder.setPositiveButton(app.update.StringDecoder.decode(""), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 关闭对话框
                dialog.dismiss();
            }
        });

        // 显示对话框
        builder.show();
    }

}
