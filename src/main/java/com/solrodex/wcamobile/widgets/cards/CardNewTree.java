/*
 * Declares an empty class with no fields or methods.
 */
package com.solrodex.wcamobile.widgets.cards;

public class CardNewTree {
}
