package me.actv8.core;

import java.util.List;

import me.actv8.core.classes.DigitalOffer;

import module.session.SessionInterface;

public interface CoreInterface {

    enum InitState {
        INITIALIZED, FAILED
    }

    /** Told when the core's start (app load, user, login, wallets) ends */
    interface OnInitListener {
        void onInitDone(InitState state, SessionInterface.ErrorCode... errorCodes);
    }

    /** Told of the offers a catch brings, or of its failure (offers null) */
    interface OfferListener {
        void onNewOffer(List<DigitalOffer> newDigitalOffers, SessionInterface.CatchItemStatus catchItemStatus);
    }

    interface ActivityInfo {
        boolean isMainActivity();
    }
}
