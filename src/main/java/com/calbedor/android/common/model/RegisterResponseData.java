/*
 * Registration result: nullable Integer amounts, a list of Bank entries and a nested
 * RegisterResponseParams object.
 */
package com.calbedor.android.common.model;

import java.util.ArrayList;

public class RegisterResponseData {
    public Integer id;
    public Integer price;
    public Integer mojodi;
    public Integer totalPrice;
    public Integer etebar;
    public Integer discount;
    public ArrayList<Bank> bank;
    public RegisterResponseParams params;
}
