// Stand-in for the myTarget ads SDK (com.my.target): why a load found no ad.
package com.my.target.common.models;

public interface IAdLoadingError {
    IAdLoadingError NO_AD = new IAdLoadingError() {
        @Override
        public int getCode() {
            return 1;
        }

        @Override
        public String getMessage() {
            return "No ad";
        }
    };

    int getCode();

    String getMessage();
}
