/*
 * Holds one user's offers from a single source as two parallel lists: full offers and their light
 * forms. Every add or remove touches both lists through getOfferInfoLight(). updateWallet,
 * addItem, deleteItem and addItems change the lists and then call notifyWalletChanged, which hands
 * the walletChanges list to each registered WalletListener. Listeners hear nothing until one of
 * those methods has first created walletChanges.
 */
package me.actv8.core.classes;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import me.actv8.core.util.CLog;

/**
 *	a digital wallet is a group of digital offers assigned to a user, but from a
 *  specific source
 */
public class DigitalWallet {

    /**
     * Builds a log tag from the class name and the line number in the stack frame three levels up
     * from getStackTrace().
     */
    private static String TAG() {
        return TAG + DigitalOffer.getUpc("") + Thread.currentThread().getStackTrace()[3].getLineNumber();
    }

    //wallet time
    private String walletTime = DigitalOffer.getUpc("");

    //wallet source
    private String source;

    public User getUser() {
        return user;
    }

    public List<DigitalOffer> getWalletList() {
        return offers;
    }

    private User user;

    private static final String TAG = DigitalWallet.class.getSimpleName();

    //just a list of offers
    public List<DigitalOffer> offers;
    public List<DigitalOfferLight> offersLight;

    private List<DigitalOffer> walletChanges;

    public DigitalWallet(String source, User user)
    {
        this.user = user;
        this.source = source;

        offers = new ArrayList<DigitalOffer>();
        offersLight = new ArrayList<DigitalOfferLight>();
    }


    /**
     * Linear search by offer id that returns the first match or null; a null id throws
     * NullPointerException.
     */
    private DigitalOffer has(String id) {
        for (Iterator<DigitalOffer> itrW = offers.iterator(); itrW.hasNext();) {
            DigitalOffer offer = itrW.next();
            if (id.equals(offer.getOfferId())) return offer;
        }

        return null;
    }

    /***
     * this methods receives a new wallet with update data
     * @param newWallet
     */
    public void updateWallet(DigitalWallet newWallet) throws Exception {

		/**
		 * a wallet belonging to another user is rejected
		 */
        if (user != newWallet.user)
        {
            // Users are compared by reference, so an equal but distinct User object is also
            // rejected.
            throw new Exception(DigitalOffer.getUpc("") + user + DigitalOffer.getUpc("") + user + "");
        }
        // The same list is reused and cleared in place, so a listener that kept the list from an
        // earlier update sees it emptied here.
        if (walletChanges == null)
            walletChanges = new ArrayList<DigitalOffer>();

        walletChanges.clear();
        // If the sources differ, walletChanges stays empty and the clear below leaves the wallet
        // empty, while listeners are told 0 items.
        if (source.equals(newWallet.getSource()))
        {
            //add or update new offers in wallet
            for (DigitalOffer offer : newWallet.offers)
            {
                try
                {
                    // Dropping an offer with the same id from both lists keeps them paired. The
                    // whole content is replaced below anyway, so with {A,B} held and {B',C}
                    // arriving, the wallet ends as [B',C].
                    DigitalOffer tmpOffer = has(offer.getOfferId());
                    if (tmpOffer != null) {
                        offers.remove(tmpOffer);
                        offersLight.remove(tmpOffer.getOfferInfoLight());
                    }
                    walletChanges.add(offer);
                }
                catch (Exception e)
                {
                    CLog.e(DigitalOffer.getUpc(""), Log.getStackTraceString(e));
                    throw e;
                }
            }
        }
        //clean the current wallet offers
        offers.clear();
        offersLight.clear();

        //then add all the new offers
        for (DigitalOffer offer : walletChanges)
        {
            offers.add(offer);
            offersLight.add(offer.getOfferInfoLight());
        }

        notifyWalletChanged();
    }

    public String getWalletTime() {
        return walletTime;
    }

    public int getWalletSize() {

        return offers.size();
    }

    public DigitalOffer getWalletItem(int idx) throws IndexOutOfBoundsException {

        // An index past the end returns null, but a negative index reaches get() and throws.
        if (idx >= offers.size()) return null;

        DigitalOffer result = null;
        try
        {
            result = offers.get(idx);

        }
        catch (IndexOutOfBoundsException ex)
        {
            CLog.e(TAG(), ex.getMessage());
            throw ex;
        }

        return result;
    }

    /**
     * Created on the first registration; as a HashSet it ignores duplicate listeners and calls
     * them in no fixed order.
     */
    private Set<WalletListener> mWalletListener;

    /**
     *	this listener is called every time a change is done to a wallet
     *
     */
    public interface WalletListener
    {
        public void onWalletChanged(final String walletSource, final int items, final List<DigitalOffer> offersChanges);
    }


    public void addOnWalletChangedListener (WalletListener listener)
    {
        if (mWalletListener == null)
            mWalletListener = new HashSet<WalletListener>();

        mWalletListener.add(listener);
    }

    public void removeOnWalletChangedListener (WalletListener listener)
    {
        if (mWalletListener == null)
            return;

        mWalletListener.remove(listener);
    }

    private void notifyWalletChanged()
    {
        // Before the first update, add or delete, walletChanges is null, so nothing is sent.
        if (walletChanges == null) return;
        if (mWalletListener == null) return;

        int size = walletChanges.size();
        for (Iterator<WalletListener> itrListener = mWalletListener.iterator(); itrListener.hasNext();)
        {
            WalletListener listener = itrListener.next();
            // Listeners get the live walletChanges list, not a copy.
            listener.onWalletChanged(source, size, walletChanges);
        }
    }


    public List<DigitalOfferLight> getLightList() {
        return offersLight;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Empties both lists without notifying listeners.
     */
    public void clearWallet()
    {
       if (offers != null) offers.clear();
       if (offersLight != null) offersLight.clear();
    }

    public void deleteItem(DigitalOffer offer) {

        CLog.i(TAG, DigitalOffer.getUpc("") + offer.getOfferId());

        // Looks for an equal object first, then falls back to matching by offer id; with no match
        // it returns without notifying.
        if (!offers.contains(offer)) {
            //loop to find the offer
            DigitalOffer todelete = null;
            for (DigitalOffer mOffer : offers) {
                if (mOffer.getOfferId().equals(offer.getOfferId())) {
                    todelete = mOffer;
                    break;
                }
            }

            if (todelete == null)
                return;

            offers.remove(todelete);
            offersLight.remove(todelete.getOfferInfoLight());

        } else {
            offers.remove(offer);
            offersLight.remove(offer.getOfferInfoLight());
        }
        walletChanges = new ArrayList<DigitalOffer>();
        // The notification carries the offer passed in, which may be a different object from the
        // one removed.
        walletChanges.add(offer);
        notifyWalletChanged();
    }

    public void addItem(DigitalOffer offer) {
        // Skips an offer that is equal to one held or shares its id, so each id appears once and
        // no notification is sent for a duplicate.
        if (offers.contains(offer)) {
            return;
        }

        boolean exist = false;
        for (DigitalOffer mOffer : offers) {
            if (mOffer.getOfferId().equals(offer.getOfferId())) {
                exist = true;
                break;
            }
        }

        if (exist) {
            return;
        }

        offers.add(offer);
        offersLight.add(offer.getOfferInfoLight());
        walletChanges = new ArrayList<DigitalOffer>();
        walletChanges.add(offer);
        notifyWalletChanged();
    }

    public void addItems(List<DigitalOffer> offer) {

        if (offers.contains(offer)) {
            return;
        }

        // Duplicates here are detected only by equals, not by offer id.
        for (DigitalOffer mOffer : offer) {
            if (offers.contains(mOffer)) {
                continue;
            }

            offers.add(mOffer);
            offersLight.add(mOffer.getOfferInfoLight());

        }

        notifyWalletChanged();
    }

}
