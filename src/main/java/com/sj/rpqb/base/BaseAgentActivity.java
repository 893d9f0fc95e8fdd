/*
 * Web page screen: startAgentWebActivity packs the URL into the intent, and initView loads it with
 * JavaScript on, under a toolbar whose left button closes the screen.
 */
package com.sj.rpqb.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sj.rpqb.R;
import com.sj.rpqb.ui.widget.CuToolBar;

/**
 * Shows the "url" extra in a WebView; links open inside it.
 */
public class BaseAgentActivity extends BaseActivity {

    public static void startAgentWebActivity(Context context, String url) {
        Intent intent = new Intent(context, BaseAgentActivity.class);
        intent.putExtra("url", url);
        // On Android, starting an activity from a non-Activity context such as the application
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        CuToolBar toolBar = findViewById(R.id.cuTool_bar);
        toolBar.setOnLeftOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Reads the extra that startAgentWebActivity sets; it is null if the activity was started
        // without one.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
