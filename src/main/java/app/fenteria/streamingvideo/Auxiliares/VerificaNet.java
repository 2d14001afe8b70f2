/*
 * Returns true when the device has an active network that is connected, and false when there is no
 * active network at all; it does not check whether the server can be reached.
 */
package app.fenteria.streamingvideo.Auxiliares;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class VerificaNet {

    public static boolean verificaConexao(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo rede = cm.getActiveNetworkInfo();
        return rede != null && rede.isConnected();
    }
}
