/*
 * Holds two fixed credential strings, an auth key and a client id, as compile-time constants.
 */
package com.app.coda.constants;

public class Credentials {
    public static final String AUTHKEY = "YOUR_AUTH_KEY";
    public static final String CLIENT_ID = "YOUR_CLIENT_ID";

}
