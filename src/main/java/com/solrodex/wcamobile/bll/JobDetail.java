package com.solrodex.wcamobile.bll;

import com.solrodex.wcamobile.dal.TreeDAL;

public class JobDetail {

	int JobDetailID;
	int JobHeaderID;
	int TreeID;
	int SpeciesID;
	int JobPriceID;
	int Dbh;
	int Height;
	int Sidewalk;
	String DateComplete;
	String Notes;
	String Message;
	Tree tree;

	public JobDetail() {

	}

	public int getJobDetailID() {
		return JobDetailID;
	}
	public void setJobDetailID(int jobDetailID) {
		JobDetailID = jobDetailID;
	}
	public int getJobHeaderID() {
		return JobHeaderID;
	}
	public void setJobHeaderID(int jobHeaderID) {
		JobHeaderID = jobHeaderID;
	}
	public int getTreeID() {
		return TreeID;
	}
	public void setTreeID(int treeID) {
		TreeID = treeID;
	}
	public int getSpeciesID() {
		return SpeciesID;
	}
	public void setSpeciesID(int speciesID) {
		SpeciesID = speciesID;
	}
	public int getJobPriceID() {
		return JobPriceID;
	}
	public void setJobPriceID(int jobPriceID) {
		JobPriceID = jobPriceID;
	}
	public int getDbh() {
		return Dbh;
	}
	public void setDbh(int dbh) {
		Dbh = dbh;
	}
	public int getHeight() {
		return Height;
	}
	public void setHeight(int height) {
		Height = height;
	}
	public int getSidewalk() {
		return Sidewalk;
	}
	public void setSidewalk(int sidewalk) {
		Sidewalk = sidewalk;
	}
	public String getDateComplete() {
		return DateComplete;
	}
	public void setDateComplete(String dateComplete) {
		DateComplete = dateComplete;
	}
	public String getNotes() {
		return Notes;
	}
	public void setNotes(String notes) {
		Notes = notes;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}

	public Tree getTree() {
		if (tree == null) {
			tree = new Tree();
			tree = new TreeDAL().getTreeByID(this.getTreeID());
		}
		return tree;
	}
}
