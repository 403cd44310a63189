package module.session.adapter;

import me.actv8.core.classes.DigitalWallet;
import me.actv8.core.classes.User;

/**
 * A server answer that adapts into a user's wallet of the given source
 */
public interface DigitalWalletAdapter {
    DigitalWallet adapt(String walletType, User user, Class<?> offerClass);
}
