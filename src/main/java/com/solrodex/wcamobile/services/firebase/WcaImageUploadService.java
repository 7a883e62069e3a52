/*
 * Declares an empty public class with no fields or methods.
 */
package com.solrodex.wcamobile.services.firebase;

public class WcaImageUploadService {
}
