/*
 * Serializable error made of two strings, an Id and a Message.
 */
package com.calbedor.android.flight.model.foreign_flight.rules;

import java.io.Serializable;

public class Errors implements Serializable {
	public String Id;
    public String Message;
}
