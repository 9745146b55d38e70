/*
 * Holds one saved file's id, name and path, fixed at construction, and passes it between
 * components as a Parcel.
 */
package com.mg.kode.kodebrowser.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class KodeFile implements Parcelable {

    private final long mId;
    private final String mName;
    private final String mPath;

    public KodeFile(long id, String name, String path) {
        mId = id;
        mName = name;
        mPath = path;
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getPath() {
        return mPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as long, string, string, and createFromParcel reads them back in the
        // same order; changing one side without the other would mix up the fields.
        dest.writeLong(mId);
        dest.writeString(mName);
        dest.writeString(mPath);
    }

    public static final Creator<KodeFile> CREATOR = new Creator<KodeFile>() {
        @Override
        public KodeFile createFromParcel(Parcel in) {
            return new KodeFile(in.readLong(), in.readString(), in.readString());
        }

        @Override
        public KodeFile[] newArray(int size) {
            return new KodeFile[size];
        }
    };
}
