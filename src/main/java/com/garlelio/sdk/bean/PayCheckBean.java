package com.garlelio.sdk.bean;

/**
 * OrderInfoBean 的订单校验信息
 */
public class PayCheckBean {
}
