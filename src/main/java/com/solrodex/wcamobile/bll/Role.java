/*
 * Holds a single role description string, read and set through its getter and setter.
 */
package com.solrodex.wcamobile.bll;

public class Role {
    String RoleDesc;
    public Role() {
    }

    public String getRoleDesc() {
        return RoleDesc;
    }

    public void setRoleDesc(String roleDesc) {
        RoleDesc = roleDesc;
    }
}
