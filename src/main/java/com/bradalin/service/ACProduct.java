/*
 * The public fields keep the cloud's snake_case keys, so Gson maps them by name.
 */
package com.bradalin.service;

/**
 * 主域下的一个产品，由 Gson 从云端回复读出。
 */
public class ACProduct {

    public String model;
    public String sub_domain;
    public String sub_domain_name;
}
