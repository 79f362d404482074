/*
 * Server data carrying a single token string.
 */
package com.mellario.opensky.androidho.datamanager;

public class ChallengeResult extends AbstractData {
    /**
     * Stays null until setToken is called.
     */
    private String mToken;

    public ChallengeResult() {
        super();
    }

    /**
     * token
     * @return string
     */
    public String getToken() {
        return mToken;
    }

    /**
     * set token
     * @param token
     */
    public void setToken(String token) {
        mToken = token;
    }

}
