/*
 * Small helpers that hex-encode byte arrays and create a session for an Android context through
 * SessionFactory.
 */
package config;

import android.content.Context;

import app.session2.Session;
import app.session2.SessionFactory;
import com.telmerex.mobile.sdk.runtime.exception.ClientException;

public class SecurityUtils {
     public static String toHex(byte[] bytes) {
          // A null array gives an empty string, and so does an empty one.
          if (bytes == null) return "";

          StringBuilder result = new StringBuilder();

          for (byte aByte : bytes) {
               // %02X renders each byte as two uppercase digits and shows negative bytes unsigned,
               // so {0x0A, -1} gives "0AFF".
               result.append(String.format("%02X", aByte));
          }

          return result.toString();
     }


     public static Session getSession(Context context) throws ClientException {
          return SessionFactory.create(context);
     }

}
