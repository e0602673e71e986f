package com.bc.framework.license.keeper;

import com.bc.framework.ApplicationContext;
import com.bc.framework.license.utilities.MulticastUtil;
import com.bc.framework.ui.ServerThread;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Check on the local network that one activation runs on one computer only.
 * 
 * Each running copy listens on a TCP port, handled by {@link ServerThread}, and announces
 * "port:activation number" to a group with {@link MulticastUtil}. A copy that hears its own
 * activation number from another copy connects to the announced port and sends its activation
 * number, and the announcing copy quits.
 * 
 * The group is the system property accubarcode.auth.group (an address of the local network
 * multicast scope by default, sent with time-to-live 1); 127.0.0.1 keeps the check on this
 * computer. The UDP port is accubarcode.auth.port.
 */
public class AuthProcesser
{
	private static final String GROUP = System.getProperty("accubarcode.auth.group", "239.255.30.3");

	private static final int PORT = Integer.getInteger("accubarcode.auth.port", 30303);

	private static final int TTL = 1;

	private static final int CONNECT_TIMEOUT = 3000;

	private ServerSocket server;

	private DatagramSocket listener;

	private volatile boolean running;

	/**
	 * Start listening, when an activation is in use.
	 */
	public void start()
	{
		if (!ApplicationContext.SYSTEM_STATUS.hasActivation()) {
			return;
		}
		try {
			server = new ServerSocket(0);
		} catch (IOException e) {
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
			return;
		}
		running = true;
		startThread(new Runnable() {
			public void run()
			{
				accept();
			}
		});

		try {
			InetAddress group = InetAddress.getByName(GROUP);
			if (group.isMulticastAddress()) {
				MulticastSocket socket = new MulticastSocket(PORT);
				socket.joinGroup(group);
				listener = socket;
			} else {
				// only the first copy on this computer can listen; the others are heard by it
				listener = new DatagramSocket(PORT);
			}
		} catch (IOException e) {
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
			return;
		}
		startThread(new Runnable() {
			public void run()
			{
				receive();
			}
		});
	}

	/**
	 * Announce the activation number of this copy to the others.
	 */
	public void sendAll()
	{
		if (server == null) {
			return;
		}
		byte[] message = (server.getLocalPort() + ":" + getActivationNum()).getBytes(StandardCharsets.UTF_8);
		try {
			MulticastUtil.sendMulticast(InetAddress.getByName(GROUP), PORT, message, TTL);
		} catch (IOException e) {
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
		}
	}

	/**
	 * Stop listening.
	 */
	public void stop()
	{
		running = false;
		if (listener != null) {
			listener.close();
		}
		if (server != null) {
			try {
				server.close();
			} catch (IOException e) {
				ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
			}
		}
	}

	private void accept()
	{
		while (running) {
			try {
				startThread(new ServerThread(server.accept()));
			} catch (IOException e) {
				if (running) {
					ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
				}
				return;
			}
		}
	}

	private void receive()
	{
		byte[] buf = new byte[1024];
		while (running) {
			DatagramPacket packet = new DatagramPacket(buf, buf.length);
			try {
				listener.receive(packet);
				String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
				int index = text.indexOf(':');
				if (index <= 0 || !text.substring(index + 1).equals(getActivationNum())) {
					continue;
				}
				int port = Integer.parseInt(text.substring(0, index));
				// skip the announcement of this copy
				if (port == server.getLocalPort() && NetworkInterface.getByInetAddress(packet.getAddress()) != null) {
					continue;
				}
				reply(packet.getAddress(), port);
			} catch (NumberFormatException e) {
				continue;
			} catch (IOException e) {
				if (running) {
					ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
				}
				return;
			}
		}
	}

	private void reply(InetAddress address, int port)
	{
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(address, port), CONNECT_TIMEOUT);
			socket.getOutputStream().write(getActivationNum().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	private String getActivationNum()
	{
		return ApplicationContext.SYSTEM_STATUS.getLicenseBean().getActivationNum();
	}

	private static void startThread(Runnable runnable)
	{
		Thread thread = new Thread(runnable, "AuthProcesser");
		thread.setDaemon(true);
		thread.start();
	}
}
