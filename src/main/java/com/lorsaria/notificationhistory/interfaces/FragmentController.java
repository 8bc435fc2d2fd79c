/*
 * Declares an empty interface with no methods for implementers to take on.
 */
package com.lorsaria.notificationhistory.interfaces;

public interface FragmentController {
}
