package com.example.http;

/**
 * A backend reply: code (HttpResponseCodes), message, data, and maxCount, the number of pages of a
 * paged list.
 */
public class ApiResponse<T> {
    private int code;
    private String message;
    private T data;
    private String maxCount;

    public boolean isSuccess() {
        return code == HttpResponseCodes.SUCCESS;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public String getMaxCount() {
        return maxCount;
    }
}
