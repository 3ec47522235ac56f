/*
 * Integer status codes: zero marks success, one marks failure.
 */
package com.example.http;

public class HttpResponseCodes {
    public static final int SUCCESS = 0;
    public static final int FAILED = 1;

}
