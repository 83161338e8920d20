/*
 * Holds one notification's text, link, picture, importance flag, date and summary, and makes it
 * Parcelable so it can travel in an Intent or Bundle. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order, because a Parcel carries values by position, not
 * by name. CREATOR rebuilds single objects and arrays on the receiving side.
 */
package com.vallafen.pc.profile;

import android.os.Parcel;
import android.os.Parcelable;

public class ImportantNotificationModel implements Parcelable
{
    private String ID;

    private String Pic;


    private String Topic;
    private String Txt;
    private String Link;


    private boolean IsImportant;


    private long ElanDate;
    private String Summery;


    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPic() {
        return Pic;
    }

    public void setPic(String pic) {
        this.Pic = pic;
    }

    public String getTopic() {
        return Topic;
    }

    public void setTopic(String topic) {
        this.Topic = topic;
    }

    public String getTxt() {
        return Txt;
    }

    public void setTxt(String txt) {
        this.Txt = txt;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        this.Link = link;
    }


    public boolean isImportant() {
        return IsImportant;
    }

    public void setImportant(boolean important) {
        IsImportant = important;
    }




    public long getElanDate() {
        return ElanDate;
    }

    public void setElanDate(long elanDate) {
        this.ElanDate = elanDate;
    }



    public String getSummery() {
        return Summery;
    }

    public void setSummery(String summery) {
        this.Summery = summery;
    }

    public ImportantNotificationModel() {
    }



    /**
     * Fields are read back in the exact order writeToParcel wrote them. A field added to one
     * method but not the other, or at a different spot, shifts every later value, so Summery would
     * read bytes meant for something else.
     */
    protected ImportantNotificationModel(Parcel in) {
        ID = in.readString();
        Pic = in.readString();
        Topic = in.readString();
        Txt = in.readString();
        Link = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        IsImportant = in.readByte() != 0;
        ElanDate = in.readLong();
        Summery = in.readString();
    }




    /**
     * Android looks up this public static CREATOR field to unparcel the class; newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<ImportantNotificationModel> CREATOR = new Creator<ImportantNotificationModel>() {
        @Override
        public ImportantNotificationModel createFromParcel(Parcel in) {
            return new ImportantNotificationModel(in);
        }

        @Override
        public ImportantNotificationModel[] newArray(int size) {
            return new ImportantNotificationModel[size];
        }
    };

    /**
     * 0 marks the parcel as holding no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ID);
        dest.writeString(Pic);
        dest.writeString(Topic);
        dest.writeString(Txt);
        dest.writeString(Link);
        // Written as a byte because Parcel is filled here through writeByte, matching the readByte
        // in the constructor.
        dest.writeByte((byte) (IsImportant ? 1 : 0));
        dest.writeLong(ElanDate);
        dest.writeString(Summery);

    }
}
