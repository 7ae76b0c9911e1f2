/*
 * Read-only entry of the points history, like the balance entry but with an int point change in
 * place of the money and payment fields.
 */
package com.norvoto.sale.starter.patch.ui.mine.coin.bean;

import java.io.Serializable;

/**
 * 积分明细
 */
public class ScoreItem implements Serializable {

    private String action;

    private String action_logo;

    private String create_time;

    private int point;

    public String getAction() {
        return action;
    }

    public String getAction_logo() {
        return action_logo;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getPoint() {
        return point;
    }
}
