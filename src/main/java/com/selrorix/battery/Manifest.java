/*
 * Declares the app's custom permission name as a string constant in a nested class.
 */
package com.selrorix.battery;

public final class Manifest {

  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.selrorix.car.manager.permission.JPUSH_MESSAGE";
  }
}
