/*
 * Result of a recharge, which Gson builds from the snake_case keys user_id, face_value and
 * balance. Only face_value has a getter, so the other two are filled but not readable through this
 * class.
 */
package com.norvoto.sale.starter.patch.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;

/**
 * 充值「结果实体」。
 */
public class RechargeResult {

    private String user_id;

    private String face_value;

    private String balance;

    public String getFace_value() {
        return face_value;
    }

    public static class RechargeResultJsoner implements Jsoner<RechargeResult> {

        @Override
        public RechargeResult build(JsonElement json) {
            Gson gson = new Gson();
            return gson.fromJson(json,
                    new TypeToken<RechargeResult>() {
                    }.getType());
        }
    }

}
