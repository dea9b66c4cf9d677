package com.selrorix.battery.bean.httpparams;

/**
 * 基础参数，所有参数的基类
 */
public class BN_ParamsBase {
}
