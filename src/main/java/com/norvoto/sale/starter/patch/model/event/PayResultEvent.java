/*
 * Posts a new, empty marker event to the default EventBus, so subscribers registered for this type
 * run.
 */
package com.norvoto.sale.starter.patch.model.event;

import org.simple.eventbus.EventBus;

public class PayResultEvent {
    public static void finishAllAboutPay() {
        PayResultEvent pay = new PayResultEvent();
        EventBus.getDefault().post(pay);
    }
}
