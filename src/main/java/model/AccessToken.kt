/*
 * Holds a single access token string that may be null.
 */
package model

class AccessToken(val accessToken: String?)
