/*
 * Gson fills these fields by reflection, so no constructor or setters are needed. data is still
 * JSON text that has to be parsed again.
 */
package com.bradalin.service;

/**
 * 网关推来的一次数据类变化，由 Gson 读出：类名、操作与记录（JSON 文本）。
 */
public class ClassData {

    private String className;
    private int opType;
    private String data;

    public String getClassName() {
        return className;
    }

    public int getOpType() {
        return opType;
    }

    public String getData() {
        return data;
    }
}
