/*
 * Empty class; an instance conveys nothing beyond its own type.
 */
package com.calbedor.android.common.model;

public class ReturnToMainAirPlane {
}
