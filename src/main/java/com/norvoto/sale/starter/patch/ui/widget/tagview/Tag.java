package com.norvoto.sale.starter.patch.ui.widget.tagview;

/**
 * One tag of a TagView.
 */
public class Tag {

    public String text;

    public Tag(String text) {
        this.text = text;
    }
}
