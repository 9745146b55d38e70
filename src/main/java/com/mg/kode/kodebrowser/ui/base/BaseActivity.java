/*
 * Base for screens: subclasses name their layout, which onCreate inflates before ButterKnife binds
 * the annotated views, so those fields are usable only after super.onCreate returns.
 */
package com.mg.kode.kodebrowser.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.mg.kode.kodebrowser.di.ActivityComponent;
import com.mg.kode.kodebrowser.di.DaggerActivityComponent;
import com.mg.kode.kodebrowser.managers.RemoteConfigManager;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    protected abstract int getLayoutId();

    protected ActivityComponent getActivityComponent() {
        // Builds a new Dagger component, with this activity as its Context, on every call.
        return DaggerActivityComponent.factory().create(this);
    }

    protected RemoteConfigManager getRemoteConfigManager() {
        return RemoteConfigManager.getInstance();
    }
}
