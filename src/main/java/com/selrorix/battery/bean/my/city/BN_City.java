package com.selrorix.battery.bean.my.city;

import java.util.List;

/**
 * 市, an entry of BN_Provice.cities. areas is null when the entry has none.
 */
public class BN_City {
    private String id;
    private String name;
    private List<BN_Area> areas;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BN_Area> getAreas() {
        return areas;
    }

    public void setAreas(List<BN_Area> areas) {
        this.areas = areas;
    }
}
