/*
 * Carries a set of int and String fields and moves them through two serial forms: an OWRFile
 * stream via saveData and getData, and an Android Parcel via writeToParcel, the Parcel constructor
 * and CREATOR. Each pair writes and reads the same nineteen fields in the same order. The reads
 * name no fields, so that order is the only thing linking a value to its field. complete_flag is
 * in neither form: the Parcel constructor leaves it 0, and getData leaves its current value.
 */
package com.solnenix.selectionstation.Data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.solnenix.selectionstation.engine.rbrs.OWRFile;

import java.util.List;

public class DGameDataRe implements Parcelable {

    public int gindex;
    public String guid;
    public String name;
    public int price;
    public String author_name;
    public String description;
    public int entergame;
    public int version;
    public int size;
    public int update_time;
    public String title;
    public int word_num;
    public int flower;
    public int flower_unlock;
    public int flower_unlock_num;
    @SerializedName("complete_flag")
    public int complete_flag;
    /**
     * These four strings start as "0" rather than null. The other String fields start null,
     * because this class is not a DataBase and gets no empty-string defaults.
     */
    public String qualityOph = "0";
    public String qualityOpl = "0";
    public String highSize = "0";
    public String lowSize = "0";

    /**
     * Leaves every field at its default so that values can be filled afterwards, for example by
     * getData.
     */
    public DGameDataRe() {

    }

    /**
     * update_time, the flower fields and complete_flag stay 0, and the four quality and size
     * strings stay "0".
     */
    public DGameDataRe(String author_name, String name, String description, String guid, int version, String title, String title2, int gindex, int price, int entergame, int word_num, int size) {
        this.author_name = author_name;
        this.name = name;
        this.description = description;
        this.guid = guid;
        this.version = version;
        this.title = title;
        this.title = title2;
        this.gindex = gindex;
        this.price = price;
        this.entergame = entergame;
        this.word_num = word_num;
        this.size = size;
    }

    /**
     * Writes the nineteen fields into list through OWRFile in exactly the order getData reads
     * them. Adding, removing or reordering a field here needs the same change in getData. Data
     * saved in the old order would then be read into the wrong fields.
     */
    public void saveData(List<Byte> list) {
        OWRFile.writeInt(gindex, list);
        OWRFile.writeString(guid, list);
        OWRFile.writeString(name, list);
        OWRFile.writeInt(price, list);
        OWRFile.writeString(author_name, list);
        OWRFile.writeString(description, list);
        OWRFile.writeInt(entergame, list);
        OWRFile.writeInt(version, list);
        OWRFile.writeInt(size, list);
        OWRFile.writeInt(update_time, list);
        OWRFile.writeString(title, list);
        OWRFile.writeInt(word_num, list);
        OWRFile.writeInt(flower, list);
        OWRFile.writeInt(flower_unlock, list);
        OWRFile.writeInt(flower_unlock_num, list);
        OWRFile.writeString(qualityOph, list);
        OWRFile.writeString(qualityOpl, list);
        OWRFile.writeString(highSize, list);
        OWRFile.writeString(lowSize, list);
    }

    /**
     * Reads back the nineteen values in saveData's order, with int and string reads matching the
     * writes one to one. Input written in any other order yields mismatched fields rather than an
     * error.
     */
    public void getData(OWRFile read) {
        gindex = read.read_int32();
        guid = read.read_string();
        name = read.read_string();
        price = read.read_int32();
        author_name = read.read_string();
        description = read.read_string();
        entergame = read.read_int32();
        version = read.read_int32();
        size = read.read_int32();
        update_time = read.read_int32();
        title = read.read_string();
        word_num = read.read_int32();
        flower = read.read_int32();
        flower_unlock = read.read_int32();
        flower_unlock_num = read.read_int32();
        qualityOph = read.read_string();
        qualityOpl = read.read_string();
        highSize = read.read_string();
        lowSize = read.read_string();


    }

    /**
     * 0 tells Android that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.gindex);
        dest.writeString(this.guid);
        dest.writeString(this.name);
        dest.writeInt(this.price);
        dest.writeString(this.author_name);
        dest.writeString(this.description);
        dest.writeInt(this.entergame);
        dest.writeInt(this.version);
        dest.writeInt(this.size);
        dest.writeInt(this.update_time);
        dest.writeString(this.title);
        dest.writeInt(this.word_num);
        dest.writeInt(this.flower);
        dest.writeInt(this.flower_unlock);
        dest.writeInt(this.flower_unlock_num);
        dest.writeString(this.qualityOph);
        dest.writeString(this.qualityOpl);
        dest.writeString(this.highSize);
        dest.writeString(this.lowSize);
    }

    protected DGameDataRe(Parcel in) {
        this.gindex = in.readInt();
        this.guid = in.readString();
        this.name = in.readString();
        this.price = in.readInt();
        this.author_name = in.readString();
        this.description = in.readString();
        this.entergame = in.readInt();
        this.version = in.readInt();
        this.size = in.readInt();
        this.update_time = in.readInt();
        this.title = in.readString();
        this.word_num = in.readInt();
        this.flower = in.readInt();
        this.flower_unlock = in.readInt();
        this.flower_unlock_num = in.readInt();
        this.qualityOph = in.readString();
        this.qualityOpl = in.readString();
        this.highSize = in.readString();
        this.lowSize = in.readString();
    }

    /**
     * Android needs this public static CREATOR to unmarshal the type. It rebuilds each object
     * through the Parcel constructor and allocates arrays for typed-array reads.
     */
    public static final Creator<DGameDataRe> CREATOR = new Creator<DGameDataRe>() {
        @Override
        public DGameDataRe createFromParcel(Parcel source) {
            return new DGameDataRe(source);
        }

        @Override
        public DGameDataRe[] newArray(int size) {
            return new DGameDataRe[size];
        }
    };
}
