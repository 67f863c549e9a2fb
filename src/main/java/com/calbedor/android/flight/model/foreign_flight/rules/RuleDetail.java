/*
 * Serializable pair made of a Category string and its Rules text.
 */
package com.calbedor.android.flight.model.foreign_flight.rules;

import java.io.Serializable;

public class RuleDetail implements Serializable {
    public String Category;
    public String Rules;
}
