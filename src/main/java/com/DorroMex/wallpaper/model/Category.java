/*
 * Holds one drawer category, filled by Gson from the server's JSON or rebuilt from a Parcel, so
 * lists of categories can travel in Intent extras.
 */
package com.DorroMex.wallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A category of the drawer, read from the server's JSON list (fields id, title, link).
 */
public class Category implements Parcelable {

    private int id;
    private String title;
    private String link;

    /**
     * Reads in the order writeToParcel writes: id, then title, then link. Changing one order
     * without the other mixes up the fields.
     */
    private Category(Parcel in) {
        id = in.readInt();
        title = in.readString();
        link = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(link);
    }

    @Override
    public int describeContents() {
        // Nothing special such as a file descriptor is written, so no content flags are set.
        return 0;
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
