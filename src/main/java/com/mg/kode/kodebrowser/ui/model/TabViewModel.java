/*
 * Identifies a browser tab by its numeric id.
 */
package com.mg.kode.kodebrowser.ui.model;

public class TabViewModel {

    private final long mId;

    public TabViewModel(long id) {
        mId = id;
    }

    public long getId() {
        return mId;
    }
}
