/*
 * Generic wrapper that pairs a payload of type T with a ResultCode status and an optional message.
 * All fields are public and mutable. Each constructor fills a subset of them and leaves the others
 * null.
 */
package com.pelrira.wallet.model;

import status.ResultCode;

/**
 * 统一返回结果模型
 */
public class ResultData<T> {
    public T data;
    public ResultCode status;
    public String message;

    public ResultData() {
    }

    public ResultData(T data, ResultCode status) {
        this.data = data;
        this.status = status;
    }

    public ResultData(T data, ResultCode status, String message) {
        this.data = data;
        this.message = message;
        this.status = status;
    }

    public ResultData(ResultCode status) {
        this.status = status;
    }

    public ResultData(ResultCode status, String message) {
        this.message = message;
        this.status = status;
    }
}
