/*
 * Dagger component built from a Context, which it binds as an instance. It injects
 * MediaViewerActivity and answers requests for the presenter interface with MediaViewerPresenter,
 * whose constructor takes that Context and a KodeDatabase built from the same Context.
 */
package com.mg.kode.kodebrowser.di;

import android.content.Context;

import com.mg.kode.kodebrowser.ui.mediaviewer.MediaViewerActivity;
import com.mg.kode.kodebrowser.ui.mediaviewer.MediaViewerContract;
import com.mg.kode.kodebrowser.ui.mediaviewer.MediaViewerPresenter;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Component;
import dagger.Module;

@Component(modules = ActivityComponent.ActivityModule.class)
public interface ActivityComponent {

    void inject(MediaViewerActivity activity);

    @Component.Factory
    interface Factory {
        ActivityComponent create(@BindsInstance Context context);
    }

    @Module
    interface ActivityModule {
        @Binds
        MediaViewerContract.Presenter mediaViewerPresenter(MediaViewerPresenter presenter);
    }
}
