/*
 * Wraps a RetrofitError as a checked exception and records in networkError whether the failure
 * came from the network rather than a response.
 */
package ru.zallalio.event;

import retrofit.RetrofitError;

public class ServiceError extends Exception {
    public boolean networkError;

    public ServiceError(RetrofitError error) {
        super(error);
        try {
            error.getResponse().getStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.networkError = error.isNetworkError();
    }
}
