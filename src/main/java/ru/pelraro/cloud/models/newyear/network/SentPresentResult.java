/*
 * Holds status, email and emailRequest. emailRequest is the one field with a setter; status and
 * email can only be read here.
 */
package ru.pelraro.cloud.models.newyear.network;

import model.AnalyseConfig;

public class SentPresentResult implements AnalyseConfig {
    private int status;
    private String email;
    private String emailRequest;

    public String getEmail() {
        return email;
    }

    public String getEmailRequest() {
        return emailRequest;
    }

    public int getStatus() {
        return status;
    }

    public void setEmailRequest(String emailRequest) {
        this.emailRequest = emailRequest;
    }
}
