/*
 * Lombok bean for a goods button, holding a type string, a label and a click flag that defaults to
 * true.
 */
package com.norvoto.sale.starter.patch.ui.classification.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class GoodsButton implements Serializable{
    private String type;
    private String name;
    private boolean enableClick = true;

    public GoodsButtonType getButtonType(){
        GoodsButtonType buttonType = GoodsButtonType.PLAIN_BUTTON;
        try{
            // A null or unmatched type makes valueOf throw, and PLAIN_BUTTON is returned instead.
            buttonType = GoodsButtonType.valueOf(type);
        } catch (Exception e){

        }
        return buttonType;
    }
}
