/*
 * Declares a helper class that has no members.
 */
package com.solvero.tracer.utils;

public class PermissionHelper {

}
