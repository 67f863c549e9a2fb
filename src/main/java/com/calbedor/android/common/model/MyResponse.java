package com.calbedor.android.common.model;

/**
 * Generic response envelope with a code, a message and a payload of type T.
 */
public class MyResponse<T> {
    public Integer code;
    public String msg;
    public T data;
}
