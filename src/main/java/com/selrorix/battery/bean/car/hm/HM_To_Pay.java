/*
 * Request data with one public field, the order number, set directly.
 */
package com.selrorix.battery.bean.car.hm;

public class HM_To_Pay {
    public String orderNo;//订单号
}
