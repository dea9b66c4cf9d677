/*
 * Plain Gson holder for one district entry, an id and a name read back through the getters, with
 * no logic.
 */
package com.selrorix.battery.bean.my.city;

/**
 * 区/县, an entry of BN_City.areas.
 */
public class BN_Area {
    private String id;
    private String name;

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
}
