package com.selrorix.battery.bean.car.hm;

/**
 * Body of selectCarPage: {pageNo, pageSize, param:{carStatus, searchValue}}. carStatus "" means no filter,
 * "1" rented, "0" not rented; searchValue may be null.
 */
public class HM_Query_Car {
    private int pageNo;
    private int pageSize;
    private ParamBean param;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public static class ParamBean {
        private String carStatus;
        private String searchValue;

        public String getCarStatus() {
            return carStatus;
        }

        public void setCarStatus(String carStatus) {
            this.carStatus = carStatus;
        }

        public String getSearchValue() {
            return searchValue;
        }

        public void setSearchValue(String searchValue) {
            this.searchValue = searchValue;
        }
    }
}
