package com.selvivan.business.card;

/**
 * A card type the payment service accepts (the card list answer's cardTypeList): its code, the name shown,
 * whether a card of it carries an expiry date, and its position in that list.
 */
public class CardType {
    private String name;
    private String type;
    private boolean saveDate;
    private int index;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean getSaveDate() {
        return saveDate;
    }

    public void setSaveDate(boolean saveDate) {
        this.saveDate = saveDate;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
