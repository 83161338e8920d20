/*
 * Holds two integer prices, Fa_Price and En_Price, as plain get and set fields with no checks;
 * both are 0 until set.
 */
package com.vallafen.pc.profile;

public class MessagePriceModel {

    private int Fa_Price;
    private int En_Price;

    public int getFa_Price() {

        return Fa_Price;
    }

    public void setFa_Price(int fa_Price) {
        this.Fa_Price = fa_Price;
    }

    public int getEn_Price() {
        return En_Price;
    }

    public void setEn_Price(int en_Price) {
        this.En_Price = en_Price;
    }
}
