/*
 * Paging request body; a field whose setter is never called stays 0 and is sent as 0.
 */
package com.selrorix.battery.bean.user;

/**
 * Body of childAccountList (查询子账户).
 */
public class HM_SubRegister_List {
    private int pageNo;
    private int pageSize;

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
