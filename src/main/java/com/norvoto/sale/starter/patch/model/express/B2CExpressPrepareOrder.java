/*
 * Bundles the data shown before an express order is placed: time lines, carriers, the user's
 * addresses, freight entries, freight templates, payment ways, fixed places and an agreement URL.
 * It only holds data. Each getter returns the stored list itself, so a change a caller makes to
 * that list shows up in this object. A list that was never set comes back as null. Serializing an
 * instance succeeds only if every element type inside these lists is Serializable as well.
 */
package com.norvoto.sale.starter.patch.model.express;

import com.norvoto.sale.starter.patch.model.RechargePayway;
import com.norvoto.sale.starter.patch.ui.mine.address.bean.AddressItem;

import java.io.Serializable;
import java.util.ArrayList;

public class B2CExpressPrepareOrder implements Serializable {

    /**
     * Pinned, so that serialized forms of this class stay compatible across recompiles; changing
     * it breaks reading older data.
     */
    private static final long serialVersionUID = -1914398465641235680L;

    private ArrayList<B2CExpressTimeLine> timeLineList;
    private String agreement_url;
    private ArrayList<B2CExpressDeliveryCarrier> carrierList;
    private ArrayList<AddressItem> userAddressList;
    /**
     * This field and freightTemplateList share the element type B2CExpressDeliveryFreight but are
     * set separately; nothing here keeps them in step.
     */
    private ArrayList<B2CExpressDeliveryFreight> freightList;
    private ArrayList<B2CExpressDeliveryFreight> freightTemplateList;
    /**
     * Payment options reuse the RechargePayway type rather than an express-only type.
     */
    private ArrayList<RechargePayway> paymentList;
    private ArrayList<B2CExpressFixedPlace> fixedPlaceList;

    public ArrayList<B2CExpressTimeLine> getTimeLineList() {
        return timeLineList;
    }

    public void setTimeLineList(ArrayList<B2CExpressTimeLine> timeLineList) {
        this.timeLineList = timeLineList;
    }

    public String getAgreement_url() {
        return agreement_url;
    }

    public void setAgreement_url(String agreement_url) {
        this.agreement_url = agreement_url;
    }

    public ArrayList<B2CExpressDeliveryCarrier> getCarrierList() {
        return carrierList;
    }

    public void setCarrierList(ArrayList<B2CExpressDeliveryCarrier> carrierList) {
        this.carrierList = carrierList;
    }

    public ArrayList<AddressItem> getUserAddressList() {
        return userAddressList;
    }

    public void setUserAddressList(ArrayList<AddressItem> userAddressList) {
        this.userAddressList = userAddressList;
    }

    public ArrayList<B2CExpressDeliveryFreight> getFreightList() {
        return freightList;
    }

    public void setFreightList(ArrayList<B2CExpressDeliveryFreight> freightList) {
        this.freightList = freightList;
    }

    public ArrayList<B2CExpressDeliveryFreight> getFreightTemplateList() {
        return freightTemplateList;
    }

    public void setFreightTemplateList(ArrayList<B2CExpressDeliveryFreight> freightTemplateList) {
        this.freightTemplateList = freightTemplateList;
    }

    public ArrayList<RechargePayway> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(ArrayList<RechargePayway> paymentList) {
        this.paymentList = paymentList;
    }

    public ArrayList<B2CExpressFixedPlace> getFixedPlaceList() {
        return fixedPlaceList;
    }

    public void setFixedPlaceList(ArrayList<B2CExpressFixedPlace> fixedPlaceList) {
        this.fixedPlaceList = fixedPlaceList;
    }

}
