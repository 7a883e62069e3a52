/*
 * Stand-in for Firebase Realtime Database's @IgnoreExtraProperties: a class so marked takes no
 * notice of stored properties it has no setter or field for (the stand-in never complains anyway).
 */
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
