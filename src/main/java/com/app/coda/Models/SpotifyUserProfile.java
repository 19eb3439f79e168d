package com.app.coda.Models;

/**
 * Response type of UserService's streaming-service profile and token calls. No caller reads a
 * field from it yet, so it has none.
 */
public class SpotifyUserProfile {
}
