// Stand-in for the app's server: the login tokens ("lt") it issues, each naming its account.
package example.pig.server;

import com.pelraria.business.codec.ResponseDecoder;

/**
 * A token is the account id sealed in the app's cipher, so any area can tell the account from it.
 */
public class Accounts {

    private static final String PREFIX = "lt:";

    public static String token(String accountId) {
        return ResponseDecoder.encrypt(PREFIX + accountId, 0);
    }

    public static String accountOf(String token) {
        String plain = ResponseDecoder.decode(token);
        return plain.startsWith(PREFIX) ? plain.substring(PREFIX.length()) : null;
    }
}
