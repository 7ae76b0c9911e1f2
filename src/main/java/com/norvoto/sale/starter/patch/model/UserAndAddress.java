/*
 * Pairs a user with an address from one response object, handing the userInfo member to B2CUser's
 * own Jsoner and letting Gson map addressInfo onto AddressItem.
 */
package com.norvoto.sale.starter.patch.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItem;

import java.io.Serializable;

public class UserAndAddress implements Serializable {

    public B2CUser userInfo;

    public AddressItem addressInfo;

    public static class UserAndAddressJsoner implements Jsoner<UserAndAddress> {

        @Override
        public UserAndAddress build(JsonElement json) {
            UserAndAddress result = new UserAndAddress();
            B2CUser.B2CUserJsoner userJsoner = new B2CUser.B2CUserJsoner();
            // getAsJsonObject throws IllegalStateException if the input is not a JSON object.
            JsonObject jsonObject = json.getAsJsonObject();
            result.userInfo = userJsoner.build(jsonObject.get("userInfo"));
            Gson gson = new Gson();
            // When addressInfo is absent, get returns null and Gson's fromJson returns null, so
            // addressInfo stays null.
            result.addressInfo = gson.fromJson(jsonObject.get("addressInfo"), new TypeToken<AddressItem>() {
            }.getType());
            return result;
        }

    }
}
