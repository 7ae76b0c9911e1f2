package com.norvoto.sale.starter.patch.model.v2.order;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.norvoto.sale.starter.patch.api.json.Jsoner;
import com.norvoto.sale.starter.patch.model.RechargePayway;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Serializable response model pairing one payment summary with a list of selectable payment ways.
 * A nested Jsoner builds it from a Gson JsonElement. The list has only a getter, so it gets its
 * value when Gson fills the field by reflection during parsing.
 */
public class B2COrderPaylist implements Serializable {
	private static final long serialVersionUID = 42178440247736311L;
	
	private B2COrderPayMentInfo paymentInfo;
	private List<RechargePayway> paymentList;
	
	public B2COrderPayMentInfo getPaymentInfo() {
		return paymentInfo;
	}
	public void setPaymentInfo(B2COrderPayMentInfo paymentInfo) {
		this.paymentInfo = paymentInfo;
	}
	public List<RechargePayway> getPaymentList() {
		return paymentList;
	}

    /**
     * Builds a new Gson on each call; JSON keys are matched to field names, so paymentInfo and
     * paymentList fill the two fields, and unknown keys are ignored.
     */
    public static class B2COrderPaylistJsoner implements Jsoner<B2COrderPaylist> {

        @Override
        public B2COrderPaylist build(JsonElement json) {
            Gson gson = new Gson();
            Type type = new TypeToken<B2COrderPaylist>() {
            }.getType();
            // Gson returns null when the element is a JSON null, so callers can receive null here.
            return gson.fromJson(json, type);
        }
    }
}
