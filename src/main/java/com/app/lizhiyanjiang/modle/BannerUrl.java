/*
 * Carries a banner's picture and title as a Parcelable, so the pair can be written to a Parcel and
 * rebuilt from it, for example when sent through an Intent or a Bundle.
 */
package com.app.lizhiyanjiang.modle;

import android.os.Parcel;
import android.os.Parcelable;

public class BannerUrl  implements Parcelable {
    String titlepic;

    public String getTitlepic() {
        return titlepic;
    }

    public void setTitlepic(String titlepic) {
        this.titlepic = titlepic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    String title;
    public BannerUrl(){

    }
    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes titlepic and then title; the Parcel constructor reads them back in this same
        // order, so changing one order without the other swaps the two fields.
        dest.writeString(titlepic);
        dest.writeString(title);
    }
    private BannerUrl(Parcel in) {
        titlepic=in.readString();
        title=in.readString();
    }
    /**
     * Parcelable requires this public static CREATOR; the framework uses it to rebuild single
     * objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<BannerUrl> CREATOR = new Parcelable.Creator<BannerUrl>() {
        public BannerUrl createFromParcel(Parcel in) {
            return new BannerUrl(in);
        }

        public BannerUrl[] newArray(int size) {
            return new BannerUrl[size];
        }
    };
}
