// Stand-in for the myTarget ads SDK (com.my.target): user parameters sent with ad requests.
package com.my.target.common;

public final class CustomParams {
    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
