/*
 * Describes one payment channel, the products it offers and which product is picked.
 * CreateOrderRequest reads channel, code and isOfficial from it, and takes the amount, currency,
 * name and item type from the selected product. The selection therefore has to be set before an
 * order is created.
 */
package com.renlara.sdk.overseas.pay.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 支付渠道
 */
public class Payment implements Serializable {

    private String name;
    private int channel;
    private int code;
    private int showMethod;
    private int showProductList;
    private int isOfficial;

    /**
     * Stores the list reference passed to setProducts, and getProducts returns that same
     * reference, so changes made through either side are shared.
     */
    private List<ProductEntity> products;
    /**
     * When this is null, the create-order request goes out without amount, currency, productName
     * or itemType.
     */
    private ProductEntity selectedProduct;
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean isSelected = false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getChannel() {
        return channel;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setShowMethod(int showMethod) {
        this.showMethod = showMethod;
    }

    public int getShowMethod() {
        return showMethod;
    }

    public void setShowProductList(int showProductList) {
        this.showProductList = showProductList;
    }

    public int getShowProductList() {
        return showProductList;
    }

    public void setIsOfficial(int isOfficial) {
        this.isOfficial = isOfficial;
    }

    public int getIsOfficial() {
        return isOfficial;
    }

    public void setSelectedProduct(ProductEntity selectedProduct) {
        this.selectedProduct = selectedProduct;
    }

    public ProductEntity getSelectedProduct() {
        return selectedProduct;
    }

    public List<ProductEntity> getProducts() {
        return products;
    }

    public void setProducts(List<ProductEntity> products) {
        this.products = products;
    }

    @Override
    public String toString() {
        // Prints only name, channel, code and showMethod; the flags, products and selection are
        // left out.
        return "Payment{" +
                "name='" + name + '\'' +
                ", channel=" + channel +
                ", code=" + code +
                ", showMethod=" + showMethod +
                '}';
    }

}
