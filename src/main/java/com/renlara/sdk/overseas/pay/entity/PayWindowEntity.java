package com.renlara.sdk.overseas.pay.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the pay-window call: the payments offered, each with its products.
 */
public class PayWindowEntity implements Serializable {

    private List<Payment> payments;

    public List<Payment> getPayments() {
        return payments;
    }

    public void setPayments(List<Payment> payments) {
        this.payments = payments;
    }
}
