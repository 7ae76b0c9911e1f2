/*
 * Holds one feedback category with its id and display text. Only checked can be changed here, so a
 * picker can toggle selection on items it already holds.
 */
package com.norvoto.sale.starter.patch.model;

import java.io.Serializable;

/**
 * 反馈类型
 */
public class B2CSuggestionType implements Serializable {

    private Integer id;

    private String text;

    // 是否选中
    private boolean checked;

    public Integer getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
