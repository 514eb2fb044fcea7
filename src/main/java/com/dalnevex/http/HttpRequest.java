/*
 * Declares an empty public class that has no fields or methods.
 */
package com.dalnevex.http;

public class HttpRequest {

}
