/*
 * Holds a task ID drawn from a random UUID's hash at class load.
 */
package com.selrorix.battery.h5.plugin;

import java.util.UUID;

public class BN_H5 {
   public  static final int TASKID_ADD_SLOW_DISEASE = UUID.randomUUID().hashCode();
}
