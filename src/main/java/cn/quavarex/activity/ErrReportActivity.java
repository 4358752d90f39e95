package cn.quavarex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import app.update.StringDecoder;
import cn.quavarex.R;

public class ErrReportActivity extends Activity{
    public TextView messageText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_err);
        messageText = findViewById(R.id.inf_tv);
        Intent intent = getIntent();
        String msg = intent.getStringExtra(StringDecoder.decode("BxZD"));
        messageText.setText(msg);
    }
}
