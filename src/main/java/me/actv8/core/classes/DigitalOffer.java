package me.actv8.core.classes;

/**
 * A digital offer of a user's wallet: what its list shows ({@link DigitalOfferLight}) and its redeem state
 */
public class DigitalOffer {

    private DigitalOfferLight offerInfoLight;
    private String upc;
    private boolean deleted;
    private boolean redeemed;
    private String promoWalletAddedDate;

    public static String getUpc(String text) {
        return text;
    }

    public String getOfferId() {
        return offerInfoLight.getOfferId();
    }

    public DigitalOfferLight getOfferInfoLight() {
        return offerInfoLight;
    }

    public void setOfferInfoLight(DigitalOfferLight offerInfoLight) {
        this.offerInfoLight = offerInfoLight;
    }

    /**
     * Copies the other offer's own state; the light info stays this offer's
     */
    public void copyOffer(DigitalOffer other) {
        upc = other.upc;
        deleted = other.deleted;
        redeemed = other.redeemed;
        promoWalletAddedDate = other.promoWalletAddedDate;
    }

    public String getUpc() {
        return upc;
    }

    public void setUpc(String upc) {
        this.upc = upc;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isRedeemed() {
        return redeemed;
    }

    public void setRedeemed(boolean redeemed) {
        this.redeemed = redeemed;
    }

    public void setPromoWalletAddedDate(String promoWalletAddedDate) {
        this.promoWalletAddedDate = promoWalletAddedDate;
    }
}
