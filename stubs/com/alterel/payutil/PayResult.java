// Stand-in for the app's in-app billing helper (outside billing service): the result of a billing step.
package com.alterel.payutil;

public class PayResult {
    public static final int OK = 0;
    private final int response;
    private final String message;

    public PayResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "PayResult: " + message + " (response " + response + ")";
    }
}
