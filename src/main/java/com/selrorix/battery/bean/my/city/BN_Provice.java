package com.selrorix.battery.bean.my.city;

import java.util.List;

/**
 * 省, read with Gson from the asset area.json. cities is null when the entry has none.
 */
public class BN_Provice {
    private String id;
    private String name;
    private List<BN_City> cities;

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

    public List<BN_City> getCities() {
        return cities;
    }

    public void setCities(List<BN_City> cities) {
        this.cities = cities;
    }
}
