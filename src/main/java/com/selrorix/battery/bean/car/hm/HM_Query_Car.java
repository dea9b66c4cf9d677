package com.selrorix.battery.bean.car.hm;

/**
 * Body of selectCarPage: {pageNo, pageSize, param:{carStatus, searchValue}}. carStatus "" means no filter,
 * "1" rented, "0" not rented; searchValue may be null.
 */
public class HM_Query_Car {
    private int pageNo;
    private int pageSize;
    private ParamBean param;

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {
        private String carStatus;
        private String searchValue;

        public void setCarStatus(String carStatus) {
            this.carStatus = carStatus;
        }

        public void setSearchValue(String searchValue) {
            this.searchValue = searchValue;
        }
    }
}
