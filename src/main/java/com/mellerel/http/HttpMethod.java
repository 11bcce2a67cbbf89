/*
 * HTTP verbs used by BaseRequest; the constant's name is passed straight to setRequestMethod.
 */
package com.mellerel.http;

public enum HttpMethod {
    GET, POST
}
