/*
 * Contract between the media viewer screen and its presenter: the presenter is attached and
 * detached around use, and the view receives renamed names and errors.
 */
package com.mg.kode.kodebrowser.ui.mediaviewer;

public interface MediaViewerContract {

    interface View {
        void updateName(long id, String name);

        void showErrorInView(Throwable throwable);
    }

    interface Presenter {
        void onAttach(View view);

        void onDetach();

        void startDownload(String url, String title, String pageUrl);

        void deleteKodeFile(String path);

        void renameKodeFile(long id, String newName);
    }
}
