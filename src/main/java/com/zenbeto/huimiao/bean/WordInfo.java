/*
 * A word record holding a name, translation, up to three example sentences with their
 * translations, a sound field, bold fields, a parent pid and a word_right number. It can be passed
 * between Android components as a Parcelable and stored through Java serialization. writeToParcel
 * and the Parcel constructor must handle the same fields in the same order and types, because a
 * Parcel carries no field names.
 */
package com.zenbeto.huimiao.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class WordInfo implements Parcelable, Serializable {

	/**
	 * A fixed serialization version id; changing it makes objects serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 123L;
	public long id;
	public String wname;
	public String wtrans;
	public String wexamp;
	public String wex_tr;
	public String wsoundm;
	public long pid;
	public String wexamp2;
	public String wex_tr2;
	public String wexamp3;
	public String wex_tr3;
	public String bold1;
	public String bold2;
	public String bold;
	/**
	 * Not written to or read from the parcel, so an unparcelled copy always starts as false.
	 */
	public boolean isSelected = false;
	public int word_right;

	public WordInfo() {
		super();
	}

	/**
	 * Reads the fields in writeToParcel's order: the long id first, then wname, and so on to the
	 * int word_right last. A new field must go in at the same position in both methods.
	 */
	protected WordInfo(Parcel in) {
		id = in.readLong();
		wname = in.readString();
		wtrans = in.readString();
		wexamp = in.readString();
		wex_tr = in.readString();
		wsoundm = in.readString();
		pid = in.readLong();
		wexamp2 = in.readString();
		wex_tr2 = in.readString();
		wexamp3 = in.readString();
		wex_tr3 = in.readString();
		bold1 = in.readString();
		bold2 = in.readString();
		bold = in.readString();
		word_right = in.readInt();
	}

	@Override
	public String toString() {
		return "WordInfo [id=" + id + ", wname=" + wname + ", wtrans="
				+ wtrans + ", wexamp=" + wexamp + ", wex_tr=" + wex_tr
				+ ", wsoundm=" + wsoundm + ", pid=" + pid + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(wname);
		dest.writeString(wtrans);
		dest.writeString(wexamp);
		dest.writeString(wex_tr);
		dest.writeString(wsoundm);
		dest.writeLong(pid);
		dest.writeString(wexamp2);
		dest.writeString(wex_tr2);
		dest.writeString(wexamp3);
		dest.writeString(wex_tr3);
		dest.writeString(bold1);
		dest.writeString(bold2);
		dest.writeString(bold);
		dest.writeInt(word_right);
	}

	public static final Parcelable.Creator<WordInfo> CREATOR = new Creator<WordInfo>() {

		@Override
		public WordInfo createFromParcel(Parcel in) {
			return new WordInfo(in);
		}

		@Override
		public WordInfo[] newArray(int size) {
			return new WordInfo[size];
		}
	};
}
