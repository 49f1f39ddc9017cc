package com.zenbenia.quote.arbitrage;

/**
 * Quote account login state: the account and password to log in with, the user number the server
 * answered and the last login error code.
 */
public final class ArbitrageCache {
    public String account = "";
    public String password = "";
    public String userNo = "";
    public int srvErrorCode;

    // 0 logged out, 1 login sent, 2 logged in
    private volatile int loginState;

    public int getLoginState() {
        return loginState;
    }

    public void setLoginState(int loginState) {
        this.loginState = loginState;
    }

    public boolean isLoggedIn() {
        return loginState == 2;
    }

    /**
     * Logout answer: back to logged out, the server user number is dropped.
     */
    public void clearLogin() {
        loginState = 0;
        userNo = "";
    }

    /**
     * Session reset (disconnect, close): login state, server user number and error code are
     * dropped; account and password stay for the next login request.
     */
    public void reset() {
        loginState = 0;
        userNo = "";
        srvErrorCode = 0;
    }
}
