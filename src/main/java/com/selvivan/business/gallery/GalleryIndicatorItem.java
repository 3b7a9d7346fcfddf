/*
 * Mutable holder for one indicator chip: a category name, the number of images it covers, and
 * whether it is the current choice. The presenter fills it through the setters or the
 * three-argument constructor.
 */
package com.selvivan.business.gallery;

public class GalleryIndicatorItem {

    public String name;

    public int count;

    public boolean selected;


    public GalleryIndicatorItem(){

    }


    public GalleryIndicatorItem(String name, int count, boolean selected) {
        this.name = name;
        this.count = count;
        this.selected = selected;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getName() {
        return name;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setName(String name) {
        this.name = name;
    }
}
