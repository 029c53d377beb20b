/*
 * Topic tag made Parcelable by writing id then title in writeToParcel and reading them back in the
 * protected constructor; CREATOR is the static field Android uses to rebuild single tags and
 * arrays of them.
 */
package com.jalvavik.app.fm.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 校友圈的话题标签；标签列表经 Bundle 传给选择弹窗，所以是 Parcelable
 */
public class TagBean implements Parcelable {
    private long id;
    private String title;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    protected TagBean(Parcel in) {
        // The read order must match writeToParcel exactly, long first and then string, or the
        // values would be read from the wrong positions.
        id = in.readLong();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TagBean> CREATOR = new Creator<TagBean>() {
        @Override
        public TagBean createFromParcel(Parcel in) {
            return new TagBean(in);
        }

        @Override
        public TagBean[] newArray(int size) {
            return new TagBean[size];
        }
    };
}
