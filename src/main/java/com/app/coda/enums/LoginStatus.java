/*
 * Lists the three login states: logged in, not logged in, token expired.
 */
package com.app.coda.enums;

public enum LoginStatus {
    LOGIN_SUCCESSFULLY, NOT_LOGIN, TOKEN_EXPIRED;
}
