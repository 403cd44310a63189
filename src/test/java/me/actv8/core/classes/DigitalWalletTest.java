package me.actv8.core.classes;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class DigitalWalletTest {

    static DigitalOffer offer(String id) {
        DigitalOffer offer = new DigitalOffer();
        DigitalOfferLight light = new DigitalOfferLight();
        light.setOfferId(id);
        offer.setOfferInfoLight(light);
        return offer;
    }

    @Test
    public void changesReachTheListenerAndAnotherUsersWalletIsRefused() throws Exception {
        User user = new User(null, null);
        DigitalWallet wallet = new DigitalWallet("main", user);
        final List<String> seen = new ArrayList<>();
        wallet.addOnWalletChangedListener((source, items, changes) -> {
            StringBuilder ids = new StringBuilder(source + ":" + items);
            for (DigitalOffer change : changes)
                ids.append(' ').append(change.getOfferId());
            seen.add(ids.toString());
        });

        DigitalWallet update = new DigitalWallet("main", user);
        update.offers.add(offer("a"));
        update.offers.add(offer("b"));
        wallet.updateWallet(update);
        assertEquals(2, wallet.getLightList().size());

        wallet.addItem(offer("c"));
        wallet.addItem(offer("c"));
        wallet.deleteItem(offer("a"));
        assertEquals(2, wallet.getWalletSize());
        assertEquals("[main:2 a b, main:1 c, main:1 a]", seen.toString());

        try {
            wallet.updateWallet(new DigitalWallet("main", new User(null, null)));
            fail("another user's wallet was taken");
        } catch (Exception expected) {
            assertEquals(2, wallet.getWalletSize());
        }
    }
}
