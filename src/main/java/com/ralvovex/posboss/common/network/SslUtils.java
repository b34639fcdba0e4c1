/*
 * Builds an SSLSocketFactory that presents a client certificate. loadKeyManagers reads a BKS
 * keystore from the app's assets and turns it into key managers, and createSocketFactory installs
 * them in an SSLContext. The same password string unlocks both the store and the keys inside it.
 * Security exceptions are caught and their stack traces printed instead of being rethrown.
 */
package com.ralvovex.posboss.common.network;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * <br>Description: Https请求工具类
 */
public class SslUtils {

    private static final String DEFAULT_ALIAS = null;

    /**
     * <br>Description: 创建SocketFactory
     *
     * @param context
     * @return SSLSocketFactory
     */
    public static SSLSocketFactory createSocketFactory(Context context) {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("SSL");
            // Passing null for the trust managers makes SSLContext use the installed default trust
            // managers, and the SecureRandom supplies the randomness for the handshake.
            sslContext.init(
                    loadKeyManagers(context, "client.bks", "KEYSTORE_PASSWORD", DEFAULT_ALIAS),
                    null,
                    new SecureRandom());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return sslContext.getSocketFactory();
    }

    /**
     * <br>Description: 加载证书
     *
     * @param context
     * @return KeyManager[]
     */
    private static KeyManager[] loadKeyManagers(Context context, String keyCert, String keyPass, String keyAlias) {
        KeyManagerFactory factory = null;
        InputStream localKeySetStream = null;
        try {
            // The keystore is opened from the APK's assets directory, not from the file system.
            localKeySetStream = context.getAssets().open(keyCert);
            KeyStore localKeyStore = KeyStore.getInstance("BKS");
            // The keystore password is passed to factory.init as well, so the private keys in
            // client.bks must be protected by the same password.
            localKeyStore.load(localKeySetStream, keyPass.toCharArray());
            factory = KeyManagerFactory.getInstance("X509");
            factory.init(localKeyStore, keyPass.toCharArray());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } finally {
            // The asset stream is closed in finally whether loading succeeded or failed, and a
            // failure to close is only printed.
            if (localKeySetStream != null) {
                try {
                    localKeySetStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return factory.getKeyManagers();
    }
}
