/*
 * Shows a bundled privacy page in a WebView with agree and exit buttons. Agreeing stores a
 * confirmed flag in private preferences under PREFS_NAME and KEY_CONFIRMED, starts the Qt activity
 * and closes this screen. Exiting finishes every activity in this task's affinity. The public
 * constants let other code read the same flag.
 */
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
        WebView wvPrivacy = findViewById(R.id.webvw_privacy);
        // Setting a plain WebViewClient makes the WebView load links itself instead of handing
        // them to an external browser.
        wvPrivacy.setWebViewClient(new WebViewClient());
        wvPrivacy.loadUrl("file:///android_asset/privacy.html");
        // Returning true consumes the long press, so the WebView's default long-press handling,
        // such as text selection, does not begin.
        wvPrivacy.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });
        Button btnAgree = findViewById(R.id.button_agree);
        btnAgree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The flag is saved before the launch, and finish() removes this screen from the
                // back stack, so Back from the Qt screen does not return here.
                setAgreementConfirm();
                InitQtActivity();
                finish();
            }
        });

        Button btnExit = findViewById(R.id.button_exit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast toast = Toast.makeText(AgreementActivity.this, "程序即将退出", Toast.LENGTH_SHORT);
                toast.show();
                finishAffinity();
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
