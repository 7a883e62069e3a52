/*
 * Declares an empty public class with no members.
 */
package com.solrodex.wcamobile;

public class DataBindingTriggerClass {
}
