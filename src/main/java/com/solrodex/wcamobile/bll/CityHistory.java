/*
 * Records one piece of city work done on a tree: its date, work type, crew, job number and
 * minutes. Unlike the caching getters in the other classes here, getTree, getCityWorkType and
 * getCityCrew run a fresh DAL lookup by the stored ID on every call and overwrite the field with
 * the result. A changed ID therefore takes effect on the next call, but every call costs a query.
 */
package com.solrodex.wcamobile.bll;

import com.solrodex.wcamobile.dal.CityCrewDAL;
import com.solrodex.wcamobile.dal.CityWorkTypeDAL;
import com.solrodex.wcamobile.dal.TreeDAL;

import java.util.Date;

public class CityHistory {

	int CityHistoryID;
	int TreeID;
	int SpeciesID;
	Date CityHistoryDate;
	int CityWorkTypeID;
	int CityCrewID;
	String CityHistoryJobNum;
	Double CityHistoryMinutes;
	String Message;
	Tree tree;
	CityWorkType cityWorkType;
	CityCrew cityCrew;
	
	public int getCityHistoryID() {
		return CityHistoryID;
	}
	public void setCityHistoryID(int cityHistoryID) {
		CityHistoryID = cityHistoryID;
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
	public Date getCityHistoryDate() {
		return CityHistoryDate;
	}
	public void setCityHistoryDate(Date cityHistoryDate) {
		CityHistoryDate = cityHistoryDate;
	}
	public int getCityWorkTypeID() {
		return CityWorkTypeID;
	}
	public void setCityWorkTypeID(int cityWorkTypeID) {
		CityWorkTypeID = cityWorkTypeID;
	}
	public int getCityCrewID() {
		return CityCrewID;
	}
	public void setCityCrewID(int cityCrewID) {
		CityCrewID = cityCrewID;
	}	
	public String getCityHistoryJobNum() {
		return CityHistoryJobNum;
	}
	public void setCityHistoryJobNum(String cityHistoryJobNum) {
		CityHistoryJobNum = cityHistoryJobNum;
	}
	public Double getCityHistoryMinutes() {
		return CityHistoryMinutes;
	}
	public void setCityHistoryMinutes(Double cityHistoryMinutes) {
		CityHistoryMinutes = cityHistoryMinutes;
	}	
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	/**
	 * Each call replaces the field with a new TreeDAL result for TreeID, which may be null.
	 * Callers that want to avoid repeated queries should keep the returned object.
	 */
	public Tree getTree() {
		tree = new Tree();
		tree = new TreeDAL().getTreeByID(this.getTreeID());
		return tree;
	}
	/**
	 * Same per-call lookup, by CityWorkTypeID through CityWorkTypeDAL.
	 */
	public CityWorkType getCityWorkType() {
		cityWorkType = new CityWorkType();
		cityWorkType = new CityWorkTypeDAL().getCityWorkTypesByID(this.getCityWorkTypeID());
		return cityWorkType;
	}
	/**
	 * Same per-call lookup, by CityCrewID through CityCrewDAL.
	 */
	public CityCrew getCityCrew() {
		cityCrew = new CityCrew();
		cityCrew = new CityCrewDAL().getCityCrewByID(this.getCityCrewID());
		return cityCrew;
	}
	
}
