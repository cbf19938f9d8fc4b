/*
 * A Parcelable play-list entry with an id, a media path, an image path and custom and selected
 * flags, so it can travel inside an Intent or a Bundle.
 */
package com.ralvodor.gofitness.advanced_class;

import android.os.Parcel;
import android.os.Parcelable;

public class ItemPlay implements Parcelable {
	public String id, path, pathImage;
	public boolean custom, selected;

	public ItemPlay(String id, String path, boolean custom, boolean selected, String pathImage) {
		this.id = id;
		this.path = path;
		this.custom = custom;
		this.selected = selected;
		this.pathImage = pathImage;
	}

	/**
	 * Fields are read in the same order that writeToParcel writes them; each boolean travels as
	 * one byte, where any nonzero value means true.
	 */
	protected ItemPlay(Parcel in) {
		id = in.readString();
		path = in.readString();
		custom = in.readByte() != 0;
		selected = in.readByte() != 0;
		pathImage = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(path);
		dest.writeByte((byte) (custom ? 1 : 0));
		dest.writeByte((byte) (selected ? 1 : 0));
		dest.writeString(pathImage);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android looks up the static CREATOR field to rebuild ItemPlay objects and arrays from a
	 * Parcel.
	 */
	public static final Creator<ItemPlay> CREATOR = new Creator<ItemPlay>() {
		@Override
		public ItemPlay createFromParcel(Parcel in) {
			return new ItemPlay(in);
		}

		@Override
		public ItemPlay[] newArray(int size) {
			return new ItemPlay[size];
		}
	};
}
