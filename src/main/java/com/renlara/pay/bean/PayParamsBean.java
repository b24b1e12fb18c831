/*
 * Holds the fields of one payment request: user, product, role, zone, channel, money, card data,
 * signature and currencies, plus the ServerReturnInfo reply. The String getters turn null into "",
 * except getRealAmount and getRealCurrency, so most reads can be compared or concatenated without
 * null checks. The int fields read 0 when never set. getReturnInfo never returns null.
 */
package com.renlara.pay.bean;

public class PayParamsBean {

    /**
     * An int, unlike the String ids for role and zone, so it reads 0 when unset rather than "".
     */
    private int userId;
    private String productId;

    private String productName;

    private String roleId;

    private String roleName;

    private String gameZoneId;

    private String channel;

    private String level;
    private String receipt;

    private String money;

    private String code;

    private String phoneNum;

    private String cardNumber;

    private String cardPassword;

    private String exInfo;

    /**
     * This and the other int fields (productType, itemType) have no null handling; unset means 0.
     */
    private int isOfficial;

    private int productType;
    private String gameOrderId;
    private int itemType;

    private String currency;

    private String signature;

    private String platTransactionId;

    private ServerReturnInfo returnInfo;

    /**
     * These two are the only String fields whose getters can return null.
     */
    private String realCurrency;
    private String realAmount;

    public String getCardNumber() {
        // Setters store null as given, so the fallback applies on every read. For example, after
        // setCardNumber(null), getCardNumber returns "".
        return cardNumber==null?"":cardNumber;
    }

    public String getCardPassword() {
        return cardPassword==null?"":cardPassword;
    }

    public String getChannel() {
        return channel==null?"":channel;
    }

    public String getCode() {
        return code==null?"":code;
    }

    public String getCurrency() {
        return currency==null?"":currency;
    }

    public String getExInfo() {
        return exInfo==null?"":exInfo;
    }

    public String getGameOrderId() {
        return gameOrderId==null?"":gameOrderId;
    }

    public String getGameZoneId() {
        return gameZoneId==null?"":gameZoneId;
    }

    public int getIsOfficial() {
        return isOfficial;
    }

    public int getItemType() {
        return itemType;
    }

    public String getLevel() {
        return level==null?"":level;
    }

    public String getMoney() {
        return money==null?"":money;
    }

    public String getPhoneNum() {
        return phoneNum==null?"":phoneNum;
    }

    public String getPlatTransactionId() {
        return platTransactionId==null?"":platTransactionId;
    }

    public String getProductId() {
        return productId==null?"":productId;
    }

    public String getProductName() {
        return productName==null?"":productName;
    }

    public int getProductType() {
        return productType;
    }

    /**
     * Returns the field unchanged, so null is possible here, unlike getMoney or getCurrency.
     */
    public String getRealAmount() {
        return realAmount;
    }

    public String getRealCurrency() {
        return realCurrency;
    }

    public String getReceipt() {
        return receipt==null?"":receipt;
    }

    /**
     * Creates an empty ServerReturnInfo on first read and stores it, so changes made through the
     * returned object are kept. After setReturnInfo(null), the next read builds a fresh empty one.
     */
    public ServerReturnInfo getReturnInfo() {
        if(returnInfo==null){
            returnInfo = new ServerReturnInfo();
        }
        return returnInfo;
    }

    public String getRoleId() {
        return roleId==null?"":roleId;
    }

    public String getRoleName() {
        return roleName==null?"":roleName;
    }

    public String getSignature() {
        return signature==null?"":signature;
    }

    public int getUserId() {
        return userId;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardPassword(String cardPassword) {
        this.cardPassword = cardPassword;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExInfo(String exInfo) {
        this.exInfo = exInfo;
    }

    public void setGameOrderId(String gameOrderId) {
        this.gameOrderId = gameOrderId;
    }

    public void setGameZoneId(String gameZoneId) {
        this.gameZoneId = gameZoneId;
    }

    public void setIsOfficial(int isOfficial) {
        this.isOfficial = isOfficial;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setPlatTransactionId(String platTransactionId) {
        this.platTransactionId = platTransactionId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public void setRealCurrency(String realCurrency) {
        this.realCurrency = realCurrency;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public void setReturnInfo(ServerReturnInfo returnInfo) {
        this.returnInfo = returnInfo;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }


}
