package com.selvivan.business.order.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The order-list filter menu that comes with the order list (data.menus).
 */
@Keep
public class MenusBean {

    private List<Menus> menus;

    public List<Menus> getMenus() {
        return menus;
    }

    /**
     * One filter choice: its code, shown name and whether it is the chosen one.
     */
    @Keep
    public static class Menus {

        private String code;
        private String name;
        private boolean selected;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
