/*
 * Describes one navigation tab: a display name, a type string and two ints for its selected and
 * unselected states. It also defines two string constants for tab types.
 */
package com.selrorix.battery.bean.tab;

public class BN_Tab {
    
    public static final String TAB_HOME = "LotteryHome";//首页
    public static final String TAB_MY = "My";//我的
    
    private String tabName;
    /**
     * Both state fields are ints that default to 0 until set; the class only stores them.
     */
    private int tabSelected;
    private int tabUnselected;
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTabSelected() {
        return tabSelected;
    }

    public void setTabSelected(int tabSelected) {
        this.tabSelected = tabSelected;
    }

    public int getTabUnselected() {
        return tabUnselected;
    }

    public void setTabUnselected(int tabUnselected) {
        this.tabUnselected = tabUnselected;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
