/*
 * Reads one message from an accepted socket and compares it with the activation number of the
 * local license; on a match the whole process exits, otherwise the socket is closed and any IO
 * error is logged.
 */
package com.bc.framework.ui;

import com.bc.framework.ApplicationContext;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * 功能描述：处理网络连接，比对收到的激活码与本机激活码
 */
public class ServerThread implements Runnable {

    /**
     * Connection handled by this runnable; run closes it once the comparison ends.
     */
    private Socket s;

    public ServerThread(Socket s) {
        this.s = s;
    }

    @Override
    public void run() {
        String ip = null;
        try {
            ip = InetAddress.getLocalHost().toString();
        } catch (UnknownHostException e1) {
            ApplicationContext.getBarcodeLogger().error(e1.getMessage(), e1);
        }
        String netip = this.s.getInetAddress().getHostAddress();
        byte[] buf = null;
        InputStream in = null;

        buf = new byte[1024];
        int len = 0;
        try {
            in = this.s.getInputStream();
            // Only one read is made, so bytes past the first chunk or past 1024 are ignored.
            len = in.read(buf);
            // Decoded with the platform default charset.
            String netFileRn = new String(buf, 0, len);
            String fileRn = ApplicationContext.SYSTEM_STATUS.getLicenseBean().getActivationNum();
            if (netFileRn.equals(fileRn) && netip != ip) {
                // System.exit does not run the finally block, so the socket is not closed here.
                System.exit(0);
            }
        } catch (IOException e) {
            ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
        } finally {
            try {
                this.s.close();
            } catch (IOException e) {
                ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
            }
        }
    }
}
