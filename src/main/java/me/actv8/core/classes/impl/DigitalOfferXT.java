package me.actv8.core.classes.impl;

import me.actv8.core.classes.DigitalOffer;

/**
 * The digital offer as a host activity gets it
 */
public class DigitalOfferXT extends DigitalOffer {

    public static DigitalOfferXT adapt(DigitalOffer offer) {
        DigitalOfferXT result = new DigitalOfferXT();
        result.setOfferInfoLight(offer.getOfferInfoLight());
        result.copyOffer(offer);
        return result;
    }
}
