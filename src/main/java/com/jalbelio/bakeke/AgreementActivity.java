package com.jalbelio.bakeke;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import org.qtproject.qt5.android.bindings.QtActivity;

public class AgreementActivity extends Activity
{
    public static final String PREFS_NAME="AgreementFile";
    public static final String KEY_CONFIRMED="confirmed";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreementx);
        WebView wvPy = (WebView) findViewById(R.id.webvw_privacy);
        wvPy.setWebViewClient(new WebViewClient());
        wvPy.loadUrl("file:///android_asset/privacy.html");
        wvPy.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });
        Button btnAgree = (Button)findViewById(R.id.button_agree);

        final AgreementActivity activity=this;
        btnAgree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activity.setAgreementConfirm();
                activity.InitQtActivity();
                activity.finish();
            }
        });

        Button btnExit = (Button)findViewById(R.id.button_exit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast toast = Toast.makeText(AgreementActivity.this, "程序即将退出", Toast.LENGTH_SHORT);
                toast.show();
                activity.finishAffinity();
            }
        });
    }

    public void InitQtActivity()
    {
        Intent intent=new Intent(this,QtActivity.class);
        startActivity(intent);
    }

    public void setAgreementConfirm()
    {
        SharedPreferences settings=getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
        SharedPreferences.Editor editor=settings.edit();
        editor.putBoolean(KEY_CONFIRMED,true);
        editor.apply();
    }
}
