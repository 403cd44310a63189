/*
 * Carries the wallet response: daily scratcher and share flags, privacy opt-out, daily reset time
 * and remaining catches, touch settings, and two offer lists. adapt turns one of those lists into
 * a DigitalWallet; a fixed wallet type selects the main list and any other type selects the
 * pending one. Each entry is adapted into an offer of the given class, and each of its instances
 * becomes a copy carrying its own added date and redeem code. Offers flagged deleted are left out,
 * though their instances are still expanded, and errors are written to CLog.
 */
package module.session.objects;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.actv8.core.classes.DigitalOffer;
import me.actv8.core.classes.DigitalOfferLight;
import me.actv8.core.classes.DigitalWallet;
import me.actv8.core.classes.User;
import me.actv8.core.util.CLog;

public class GetWalletObjectRequest extends RestObjectRequest {




    /**
     * Private and read only through isDailyScratchersEnabled.
     */
    @Expose
    private boolean dailyScratchersEnabled;

    public boolean isDailyScratchersEnabled() {
        return dailyScratchersEnabled;
    }
    /**
     * Public with no Expose annotation, unlike touchCatch below.
     */
    public int touchLimitPerDay;
    @Expose
            public TouchCatch touchCatch;



    /**
     * Static nested touch setting; unlike the type of the same name in AppLoadObjectRequest, it
     * has no touchType field.
     */
    public static class  TouchCatch{

        public String touchValue;

        public List<String> touchValues;

        public long lastUpdated;
    }
    private boolean scratcherShareEnabled;
    /**
     * Has a getter but no setter.
     */
    private boolean userPrivacyOptOut;
    public boolean isUserPrivacyOptOut() { return userPrivacyOptOut; }

    /**
     * The underscore names carry through to the getter and setter names below.
     */
    private long daily_reset_time;

    private int daily_catch_left;

    /**
     * SerializedName fixes the JSON keys regardless of the field names; the pending list's key
     * starts with a capital letter.
     */
    @SerializedName("wallet")
    private List<PromotionObject> wallet;

    @SerializedName("PendingWallet")
    private List<PromotionObject> pendingWallet;

    public long getDaily_reset_time() {
        return daily_reset_time;
    }

    public void setDaily_reset_time(long daily_reset_time) {
        this.daily_reset_time = daily_reset_time;
    }

    public int getDaily_catch_left() {
        return daily_catch_left;
    }

    public void setDaily_catch_left(int daily_catch_left) {
        this.daily_catch_left = daily_catch_left;
    }

    public List<PromotionObject> getWallet() {
        return wallet;
    }

    /**
     * Setters take ArrayList while getters return List, so a caller holding another List type must
     * copy it into an ArrayList first.
     */
    public void setWallet(ArrayList<PromotionObject> wallet) {
        this.wallet = wallet;
    }

    public List<PromotionObject> getPendingWallet() {
        return pendingWallet;
    }

    public void setPendingWallet(ArrayList<PromotionObject> pendingWallet) {
        this.pendingWallet = pendingWallet;
    }

    public boolean isScratcherShareEnabled() {
        return scratcherShareEnabled;
    }

    public void setScratcherShareEnabled(boolean scratcherShareEnabled) {
        this.scratcherShareEnabled = scratcherShareEnabled;
    }

    public DigitalWallet adapt(String walletType, User user, Class<?> offerClass){

        List<PromotionObject> newWalletRaw = new ArrayList<PromotionObject>();

        DigitalWallet newWallet = new DigitalWallet(walletType, user);

        // Compares case-insensitively against a fixed type string; null or any other type falls
        // through to the pending list.
        if (JSONObjectBased.toString("").equalsIgnoreCase(walletType)) {
            newWalletRaw = getWallet();
        } else {
            newWalletRaw = getPendingWallet();
        }

        // A missing list gives an empty wallet of the requested type instead of null.
        if (newWalletRaw == null) return newWallet;
             for (PromotionObject walletObject: newWalletRaw) {

            DigitalOffer offer = null;

            // The try covers the whole entry, so any exception drops the entry's remaining
            // instances and is logged with its stack trace.
            try {

                offer = walletObject.adapt(offerClass);

                // A deleted offer is kept out of both lists, yet its instances below are still
                // built from it and added.
                if (!offer.isDeleted()) {

                    newWallet.offers.add(offer);
                    newWallet.offersLight.add(offer.getOfferInfoLight());
                }

                if ((walletObject.getInstances() != null) && (!walletObject.getInstances().isEmpty())) {

                    List<PromotionObject> duplicateEntries = walletObject.getInstances();

                    for (PromotionObject duplicate : duplicateEntries) {

                        // offerClass must be a DigitalOffer subtype with an accessible no-argument
                        // constructor; otherwise the failure ends this entry through the outer
                        // catch.
                        DigitalOffer duplicateOffer = (DigitalOffer) offerClass.newInstance();
                        duplicateOffer.setOfferInfoLight(new DigitalOfferLight());
                        // The fresh light view is set before copyOffer runs, and it is then filled
                        // from the parent's light view one field at a time.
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
                        // Status follows the parent: 1 if redeemed, 0 if not.
                        if (offer.isRedeemed()) {
                            duplicateOffer.getOfferInfoLight().setStatus(1);
                        } else {
                            duplicateOffer.getOfferInfoLight().setStatus(0);
                        }



                        //Set the props from the duplicate entry
                        SimpleDateFormat format = new SimpleDateFormat(JSONObjectBased.toString(""));
                        // Both patterns are fixed strings, and the formats are rebuilt for each
                        // instance.
                        SimpleDateFormat formatToBeDisplayed = new SimpleDateFormat(JSONObjectBased.toString(""));

                        try {
                            if ((duplicate.getPromotionWalletAddedDate() != null) && (!duplicate.getPromotionWalletAddedDate().isEmpty())) {


                                Date tmpTime;
                                // A value matching the fixed pattern is read as epoch
                                // milliseconds, and other values go through format.parse. A
                                // NumberFormatException from parseLong escapes this catch and ends
                                // the entry.
                                if (duplicate.getPromotionWalletAddedDate().matches(JSONObjectBased.toString(""))) {
                                    long timeLong = Long.parseLong(duplicate.getPromotionWalletAddedDate());
                                    tmpTime = new Date(timeLong);
                                } else {
                                    tmpTime = format.parse(duplicate.getPromotionWalletAddedDate());

                                }
                                // The raw string is kept on both the offer and the light view; the
                                // light view also gets the formatted display date and the
                                // milliseconds.
                                duplicateOffer.setPromoWalletAddedDate(duplicate.getPromotionWalletAddedDate());
                                duplicateOffer.getOfferInfoLight().setPromotionDateAdded(formatToBeDisplayed.format(tmpTime));
                                duplicateOffer.getOfferInfoLight().setPromotionWalletAddedDate(tmpTime.getTime());
                                duplicateOffer.getOfferInfoLight().setPromoWalletAddedDate(duplicate.getPromotionWalletAddedDate());

                            }

                        } catch (ParseException e) {
                            // A bad date is logged and its time set to 0, and the instance is
                            // still added without a display date.
                            CLog.e(JSONObjectBased.toString(""), Log.getStackTraceString(e));
                            duplicateOffer.getOfferInfoLight().setPromotionWalletAddedDate(0);
                        }
                        // Only the redeem code and the date differ per instance; everything else
                        // comes from the parent.
                        duplicateOffer.setUpc(duplicate.getOneTimeRedeemCode());

                        // The offer and its light view are appended one after the other, so both
                        // wallet lists grow together.
                        newWallet.offers.add(duplicateOffer);
                        newWallet.offersLight.add(duplicateOffer.getOfferInfoLight());


                    }
                }
            } catch (Exception e) {
                CLog.e(JSONObjectBased.toString(""), Log.getStackTraceString(e));
            }
        }
        return newWallet;
    }
}
