package com.dalnenia.nunchee.fx.core.datamodels;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Envelope of every Nunchee service response: {@code {"data": ..., "error": ..., "pagination": ...}}.
 *
 * @param <T> type of the data block
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FXResponse<T> {
    private T data;
    private FXError error;
    private FXPagination pagination;

    public FXResponse() {
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public FXError getError() {
        return error;
    }

    public void setError(FXError error) {
        this.error = error;
    }

    public FXPagination getPagination() {
        return pagination;
    }

    public void setPagination(FXPagination pagination) {
        this.pagination = pagination;
    }
}
