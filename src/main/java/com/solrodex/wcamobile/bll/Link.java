package com.solrodex.wcamobile.bll;

public class Link {

	int LinkID;
	String LinkText;
	String LinkUrl;
	String RoleDesc;

	public Link() {

	}

	public int getLinkID() {
		return LinkID;
	}
	public void setLinkID(int linkID) {
		LinkID = linkID;
	}
	public String getLinkText() {
		return LinkText;
	}
	public void setLinkText(String linkText) {
		LinkText = linkText;
	}
	public String getLinkUrl() {
		return LinkUrl;
	}
	public void setLinkUrl(String linkUrl) {
		LinkUrl = linkUrl;
	}
	public String getRoleDesc() {
		return RoleDesc;
	}
	public void setRoleDesc(String roleDesc) {
		RoleDesc = roleDesc;
	}
}
