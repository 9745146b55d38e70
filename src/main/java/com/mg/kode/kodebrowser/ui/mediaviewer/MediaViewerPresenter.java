/*
 * Presenter for the media viewer: downloads go to the system DownloadManager, and deletes and
 * renames go to KodeDatabase, with renames echoed back to the attached view.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.google.common.base.Strings;
import com.mg.kode.kodebrowser.data.local.KodeDatabase;

import javax.inject.Inject;

public class MediaViewerPresenter implements MediaViewerContract.Presenter {

    private final Context mContext;
    private final KodeDatabase mDatabase;
    private MediaViewerContract.View mView;

    @Inject
    MediaViewerPresenter(Context context, KodeDatabase database) {
        mContext = context;
        mDatabase = database;
    }

    @Override
    public void onAttach(MediaViewerContract.View view) {
        mView = view;
    }

    @Override
    public void onDetach() {
        mView = null;
        // Detaching also closes the database.
        mDatabase.close();
    }

    @Override
    public void startDownload(String url, String title, String pageUrl) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url)).setTitle(title);
        // The Referer header carries the page the media came from, and is skipped when pageUrl is
        // null or empty.
        if (!Strings.isNullOrEmpty(pageUrl)) {
            request.addRequestHeader("Referer", pageUrl);
        }
        ((DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    @Override
    public void deleteKodeFile(String path) {
        mDatabase.deleteKodeFile(path);
    }

    @Override
    public void renameKodeFile(long id, String newName) {
        mDatabase.renameKodeFile(id, newName);
        // Calls the view, so renames must happen while a view is attached.
        mView.updateName(id, newName);
    }
}
