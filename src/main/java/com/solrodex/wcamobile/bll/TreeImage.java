/*
 * Carries one image record, its own ID, the owning tree ID and a URL, plus optional full-size and
 * thumbnail Bitmaps, and flattens all five into a Parcel so it can be passed between Android
 * components.
 */
package com.solrodex.wcamobile.bll;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class TreeImage implements Parcelable {
	int TreeImageID, TreeID;
	String TreeImageUrl;
	/**
	 * Both bitmaps start null and are parcelled with writeParcelable, which accepts null, so an
	 * instance can travel with only its URL set.
	 */
	Bitmap image, imageThumbnail;
	
	public TreeImage(){
		
	}	
	
	/**
	 * Leaves both bitmaps null; setImage and setImageThumbnail attach them later.
	 */
	public TreeImage(int TreeImageID, int TreeID, String TreeImageUrl){
		this.TreeImageID = TreeImageID;
		this.TreeID = TreeID;
		this.TreeImageUrl = TreeImageUrl;
	}

	public int getTreeImageID() {
		return TreeImageID;
	}

	public void setTreeImageID(int treeImageID) {
		TreeImageID = treeImageID;
	}

	public int getTreeID() {
		return TreeID;
	}

	public void setTreeID(int treeID) {
		TreeID = treeID;
	}

	public String getTreeImageUrl() {
		return TreeImageUrl;
	}

	public void setTreeImageUrl(String treeImageUrl) {
		TreeImageUrl = treeImageUrl;
	}
	
	public Bitmap getImage(){
		return image;
	}
	
	public void setImage(Bitmap image){
		this.image = image;
	}	
	
	public Bitmap getImageThumbnail(){
		return this.imageThumbnail;
	}
	
	public void setImageThumbnail(Bitmap imageThumbnail){
		this.imageThumbnail = imageThumbnail;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in TreeImage(Parcel); the bitmaps go last,
		// full image before thumbnail.
		dest.writeInt(this.TreeImageID);
		dest.writeInt(this.TreeID);
		dest.writeString(this.TreeImageUrl);
		dest.writeParcelable(this.image, flags);
		dest.writeParcelable(this.imageThumbnail, flags);
	}

    protected TreeImage(Parcel in) {
		this.TreeImageID = in.readInt();
		this.TreeID = in.readInt();
		this.TreeImageUrl = in.readString();
		this.image = in.readParcelable(Bitmap.class.getClassLoader());
		this.imageThumbnail = in.readParcelable(Bitmap.class.getClassLoader());
	}

	public static final Parcelable.Creator<TreeImage> CREATOR = new Parcelable.Creator<TreeImage>() {
        public TreeImage createFromParcel(Parcel source) {
            return new TreeImage(source);
        }

        public TreeImage[] newArray(int size) {
            return new TreeImage[size];
        }
	};
}
