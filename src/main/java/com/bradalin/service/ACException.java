/*
 * Checked exception carrying an int error code plus an optional message and description. The
 * constants are the client's own codes; codes from the cloud use the same field, and
 * INVALID_PARAMETERS has the same value as the cloud's code. Callers should branch on getErrorCode
 * rather than on the message.
 */
package com.bradalin.service;

/**
 * 错误：客户端自身的错误码，或云端返回的 errorCode / error / description。
 */
public class ACException extends Exception {

    /**
     * 未登录
     */
    public static final int NO_LOGIN = 1986;
    /**
     * 需要先连接
     */
    public static final int CONNECTED_FIRST = 1987;
    /**
     * 条目为空
     */
    public static final int ENTRY_EMPTY = 1988;
    /**
     * CRC 校验失败
     */
    public static final int CHECK_CRC_FAILURE = 1989;
    /**
     * 网络错误
     */
    public static final int INTERNET_ERROR = 1990;
    /**
     * 没有可用网络
     */
    public static final int NO_NETWORK_AVAILABLE = 1991;
    /**
     * 未连接 Wi-Fi
     */
    public static final int NO_WIFI_CONNECTED = 1992;
    /**
     * 参数错误，与云端的错误码相同
     */
    public static final int INVALID_PARAMETERS = 1993;
    /**
     * 超时
     */
    public static final int TIMEOUT = 1994;
    /**
     * 序列化错误
     */
    public static final int MARSHAL_ERROR = 1995;
    /**
     * 内部错误
     */
    public static final int INTERNAL_ERROR = 1998;

    private final int errorCode;
    private String description;

    /**
     * Leaves the message null, so toString shows error=null; for example, new ACException(TIMEOUT)
     * prints ACException{errorCode=1994, error=null}.
     */
    public ACException(int errorCode) {
        this.errorCode = errorCode;
    }

    public ACException(int errorCode, String error) {
        super(error);
        this.errorCode = errorCode;
    }

    public ACException(int errorCode, String error, String description) {
        super(error);
        this.errorCode = errorCode;
        this.description = description;
    }

    /**
     * The message comes from the cause, because Exception(Throwable) sets it to the cause's
     * toString.
     */
    public ACException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        // The description part appears only when one was given through the three-argument
        // constructor.
        return "ACException{errorCode=" + errorCode + ", error=" + getMessage()
                + (description != null ? ", description=" + description : "") + "}";
    }
}
