package module.session.objects;

import java.util.List;

import me.actv8.core.classes.DigitalOffer;
import me.actv8.core.classes.DigitalOfferLight;

/**
 * A promotion as the server sends it; instances are the duplicates of it that the user holds
 */
public class PromotionObject {
    public String promotionID;
    public String title;
    public String subTitle;
    public String category;
    public String thumbnailUrl;
    public String brand;
    public String brandImg;
    public String expiredDate;
    public long expiredTime;
    public long issuedTime;
    public boolean deleted;
    public boolean redeemed;
    public boolean seen;
    private String promotionWalletAddedDate;
    private String oneTimeRedeemCode;
    private List<PromotionObject> instances;

    public List<PromotionObject> getInstances() {
        return instances;
    }

    public String getPromotionWalletAddedDate() {
        return promotionWalletAddedDate;
    }

    public String getOneTimeRedeemCode() {
        return oneTimeRedeemCode;
    }

    /**
     * @param offerClass the {@link DigitalOffer} class to create
     * @return the promotion as a digital offer
     */
    public DigitalOffer adapt(Class<?> offerClass) throws Exception {
        DigitalOffer offer = (DigitalOffer) offerClass.newInstance();
        DigitalOfferLight light = new DigitalOfferLight();
        light.setOfferId(promotionID);
        light.setTitle(title);
        light.setSubTitle(subTitle);
        light.setHeaders(category);
        light.setThumbnailUrl(thumbnailUrl);
        light.setBrand(brand);
        light.setPromoFrom(brand);
        light.setFromImg(brandImg);
        light.setExpiredDate(expiredDate);
        light.setExpiredTime(expiredTime);
        light.setIssuedTime(issuedTime);
        light.setSeen(seen);
        light.setStatus(redeemed ? 1 : 0);
        light.setPromoWalletAddedDate(promotionWalletAddedDate);
        offer.setOfferInfoLight(light);
        offer.setDeleted(deleted);
        offer.setRedeemed(redeemed);
        offer.setUpc(oneTimeRedeemCode);
        offer.setPromoWalletAddedDate(promotionWalletAddedDate);
        return offer;
    }
}
