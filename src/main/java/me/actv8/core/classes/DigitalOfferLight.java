package me.actv8.core.classes;

/**
 * What a wallet list shows of a digital offer
 */
public class DigitalOfferLight {
    private String offerId;
    private String title;
    private String subTitle;
    private String headers;
    private String thumbnailUrl;
    private String expiredDate;
    private long expiredTime;
    private long issuedTime;
    private String promoFrom;
    private String fromImg;
    private String networkImg;
    private String brand;
    private boolean seen;
    private int status;
    private String promotionDateAdded;
    private long promotionWalletAddedDate;
    private String promoWalletAddedDate;

    public String getOfferId() { return offerId; }
    public void setOfferId(String offerId) { this.offerId = offerId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSubTitle() { return subTitle; }
    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    /** the offer's category */
    public String getHeaders() { return headers; }
    public void setHeaders(String headers) { this.headers = headers; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
    public String getExpiredDate() { return expiredDate; }
    public void setExpiredDate(String expiredDate) { this.expiredDate = expiredDate; }
    public long getExpiredTime() { return expiredTime; }
    public void setExpiredTime(long expiredTime) { this.expiredTime = expiredTime; }
    public long getIssuedTime() { return issuedTime; }
    public void setIssuedTime(long issuedTime) { this.issuedTime = issuedTime; }
    public String getPromoFrom() { return promoFrom; }
    public void setPromoFrom(String promoFrom) { this.promoFrom = promoFrom; }
    public String getFromImg() { return fromImg; }
    public void setFromImg(String fromImg) { this.fromImg = fromImg; }
    public String getNetworkImg() { return networkImg; }
    public void setNetworkImg(String networkImg) { this.networkImg = networkImg; }
    public String getBrand() { return brand; }
    public void setBrand(String brand) { this.brand = brand; }
    public boolean isSeen() { return seen; }
    public void setSeen(boolean seen) { this.seen = seen; }
    public void setStatus(int status) { this.status = status; }
    public void setPromotionDateAdded(String promotionDateAdded) { this.promotionDateAdded = promotionDateAdded; }
    public long getPromotionWalletAddedDate() { return promotionWalletAddedDate; }
    public void setPromotionWalletAddedDate(long promotionWalletAddedDate) { this.promotionWalletAddedDate = promotionWalletAddedDate; }
    public void setPromoWalletAddedDate(String promoWalletAddedDate) { this.promoWalletAddedDate = promoWalletAddedDate; }
}
