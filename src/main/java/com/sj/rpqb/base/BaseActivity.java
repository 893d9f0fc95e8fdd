/*
 * Base activity that fixes the creation order: the extras hook runs first, then the layout from
 * getLayoutId is set and bound, EventBus registration happens only for classes with subscriber
 * methods, and initView runs last with every view ready. It also offers class-based startActivity
 * helpers and one lazily built loading dialog, and onDestroy undoes the registration and the
 * binding.
 */
package com.sj.rpqb.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sj.rpqb.ui.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Missing extras become an empty Bundle, so the hook never receives null.
        initBeforeContentView(extras != null ? extras : new Bundle());
        setContentView(getLayoutId());
        // Binding must follow setContentView because ButterKnife looks the views up in the content
        // just set.
        unbinder = ButterKnife.bind(this);
        initStatusBar();
        if (hasSubscriber(this)) {
            EventBus.getDefault().register(this);
        }
        initView(savedInstanceState);
    }

    /** EventBus.register throws for a class without @Subscribe methods. */
    static boolean hasSubscriber(Object target) {
        // getMethods lists only public methods, inherited ones included, so a @Subscribe method
        // declared in a superclass also counts.
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) return true;
        }
        return false;
    }

    protected void initBeforeContentView(@NonNull Bundle bundle) {
    }

    public void initStatusBar() {
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    public void showLoadDialog() {
        // The dialog is created once and reused; later calls only show it again if it is hidden.
        if (loadingDialog == null) loadingDialog = new LoadingDialog(this).createDialog();
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    public void stopLoadDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.stop();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        unbinder.unbind();
        stopLoadDialog();
        super.onDestroy();
    }
}
