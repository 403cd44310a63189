/*
 * Turns a catch-history response into a DigitalWallet. The wallet type picks the source list: one
 * fixed type selects the items inside catchHistory, and any other type selects pendingItems. Each
 * item is adapted into an offer of the given class. Each of the item's instances becomes a further
 * copy of that offer, carrying the instance's own added date and one-time redeem code. Exceptions
 * other than a date ParseException are printed and end the work on that item, so the returned
 * wallet may hold fewer entries than the input.
 */
package module.session.objects;

import com.google.gson.annotations.Expose;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.actv8.core.classes.DigitalOffer;
import me.actv8.core.classes.DigitalOfferLight;
import me.actv8.core.classes.DigitalWallet;
import me.actv8.core.classes.User;

import module.session.adapter.DigitalWalletAdapter;

public class GetCatchHistoryObjectRequest extends RestObjectRequest implements DigitalWalletAdapter {




        @Expose
        public CatchHistory catchHistory;


        /**
         * Carries no Expose annotation, unlike catchHistory; setPendingItems writes it.
         */
        private List<PromotionObject> pendingItems;

    public class CatchHistory {

        private List<PromotionObject> items;
        private String currentOffset;
        private String totalNumberOfItems;

    }
    /**
     * Returns null when no history object exists, so callers must handle null as well as an empty
     * list; the offset and total getters below follow the same rule.
     */
    public List<PromotionObject> getCatchHistory() {

        return catchHistory == null ? null : catchHistory.items;
    }

    public String getCurrentOffset() {

        return catchHistory == null ? null : catchHistory.currentOffset;
    }

    public String getTotalNumberOfItems() {

        return catchHistory == null ? null : catchHistory.totalNumberOfItems;
    }
    /**
     * Creates the holder on first use so that a response without one can still take items; offset
     * and total stay null in that case.
     */
    public void setCatchHistory(ArrayList<PromotionObject> catchHistory) {
        if (this.catchHistory == null) this.catchHistory = new CatchHistory();
        this.catchHistory.items = catchHistory;
    }
    public List<PromotionObject> getPendingItems() {
        return pendingItems;
    }

    public void setPendingItems(ArrayList<PromotionObject> pendingItems) {
        this.pendingItems = pendingItems;
    }

    @Override
    public DigitalWallet adapt(String walletType, User user, Class<?> offerClass){

        List<PromotionObject> newWalletRaw = new ArrayList<PromotionObject>();

        DigitalWallet newWallet = new DigitalWallet(walletType, user);

        // Compares case-insensitively against a fixed type string; any non-matching type,
        // including null, falls through to the pending list.
        if (JSONObjectBased.toString("").equalsIgnoreCase(walletType)) {
            newWalletRaw = getCatchHistory();
        } else {
            newWalletRaw = getPendingItems();
        }

        // A missing list yields an empty wallet of the requested type rather than null.
        if (newWalletRaw == null) return newWallet;
        for (PromotionObject walletObject: newWalletRaw) {

            DigitalOffer offer = null;

            // The try spans the whole item, so an exception in it or in any of its instances drops
            // the item's remaining instances but keeps the entries already added.
            try {

                offer = walletObject.adapt(offerClass);
                newWallet.offers.add(offer);
                newWallet.offersLight.add(offer.getOfferInfoLight());


                if ((walletObject.getInstances() != null) && (!walletObject.getInstances().isEmpty())) {

                    List<PromotionObject> duplicateEntries = walletObject.getInstances();

                    for (PromotionObject duplicate : duplicateEntries) {

                        // Reflective creation needs offerClass to be a DigitalOffer subtype with
                        // an accessible no-argument constructor; otherwise the exception lands in
                        // the outer catch.
                        DigitalOffer duplicateOffer = (DigitalOffer) offerClass.newInstance();
                        duplicateOffer.setOfferInfoLight(new DigitalOfferLight());
                        // The fresh light view is set before copyOffer runs, and it is then filled
                        // field by field from the parent's light view.
                        duplicateOffer.copyOffer(offer);

                        duplicateOffer.getOfferInfoLight().setHeaders(offer.getOfferInfoLight().getHeaders());
                        duplicateOffer.getOfferInfoLight().setTitle(offer.getOfferInfoLight().getTitle());
                        duplicateOffer.getOfferInfoLight().setOfferId(offer.getOfferInfoLight().getOfferId());
                        duplicateOffer.getOfferInfoLight().setSubTitle(offer.getOfferInfoLight().getPromoFrom());
                        duplicateOffer.getOfferInfoLight().setThumbnailUrl(offer.getOfferInfoLight().getThumbnailUrl());
                        duplicateOffer.getOfferInfoLight().setExpiredDate(offer.getOfferInfoLight().getExpiredDate());
                        duplicateOffer.getOfferInfoLight().setExpiredTime(offer.getOfferInfoLight().getExpiredTime());
                        duplicateOffer.getOfferInfoLight().setIssuedTime(offer.getOfferInfoLight().getIssuedTime());
                        duplicateOffer.getOfferInfoLight().setPromoFrom(offer.getOfferInfoLight().getPromoFrom());
                        duplicateOffer.getOfferInfoLight().setFromImg(offer.getOfferInfoLight().getFromImg());
                        duplicateOffer.getOfferInfoLight().setNetworkImg(offer.getOfferInfoLight().getNetworkImg());
                        duplicateOffer.getOfferInfoLight().setBrand(offer.getOfferInfoLight().getBrand());
                        duplicateOffer.getOfferInfoLight().setSeen(offer.getOfferInfoLight().isSeen());
                        // Status mirrors the parent's redeemed flag: 1 when redeemed, 0 otherwise.
                        if (offer.isRedeemed()) {
                            duplicateOffer.getOfferInfoLight().setStatus(1);
                        } else {
                            duplicateOffer.getOfferInfoLight().setStatus(0);
                        }



                        //Set the props from catch history list
                        SimpleDateFormat format = new SimpleDateFormat(JSONObjectBased.toString(""));
                        // Both patterns come from fixed strings, and the two formats are rebuilt
                        // for every instance.
                        SimpleDateFormat formatToBeDisplayed = new SimpleDateFormat(JSONObjectBased.toString(""));

                        try {
                            if ((duplicate.getPromotionWalletAddedDate() != null) && (!duplicate.getPromotionWalletAddedDate().isEmpty())) {


                                Date tmpTime;
                                // A value matching the fixed pattern is read as epoch milliseconds
                                // through Long.parseLong, and anything else goes through
                                // format.parse. A NumberFormatException here is not a
                                // ParseException, so it reaches the outer catch.
                                if (duplicate.getPromotionWalletAddedDate().matches(JSONObjectBased.toString(""))) {
                                    long timeLong = Long.parseLong(duplicate.getPromotionWalletAddedDate());
                                    tmpTime = new Date(timeLong);
                                } else {
                                    tmpTime = format.parse(duplicate.getPromotionWalletAddedDate());

                                }
                                // The raw string is stored as given, and the light view gets both
                                // a display string and the millisecond value.
                                duplicateOffer.setPromoWalletAddedDate(duplicate.getPromotionWalletAddedDate());
                                duplicateOffer.getOfferInfoLight().setPromotionDateAdded(formatToBeDisplayed.format(tmpTime));
                                duplicateOffer.getOfferInfoLight().setPromotionWalletAddedDate(tmpTime.getTime());
                                duplicateOffer.getOfferInfoLight().setPromoWalletAddedDate(duplicate.getPromotionWalletAddedDate());

                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                            // On a parse failure the instance is still added, with its added time
                            // set to 0 and no display date.
                            duplicateOffer.getOfferInfoLight().setPromotionWalletAddedDate(0);
                        }
                        // Each instance keeps its own one-time redeem code, while its other fields
                        // come from the parent.
                        duplicateOffer.setUpc(duplicate.getOneTimeRedeemCode());

                        // The offer and its light view are appended one after the other, so the
                        // two wallet lists grow together.
                        newWallet.offers.add(duplicateOffer);
                        newWallet.offersLight.add(duplicateOffer.getOfferInfoLight());


                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return newWallet;
    }
}
