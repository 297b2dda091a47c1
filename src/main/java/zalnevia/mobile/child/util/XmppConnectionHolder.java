package zalnevia.mobile.child.util;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * Holds one shared static chat connection.
 */
public class XmppConnectionHolder {

	/** The XMPP domain of every user jid (phone@DOMAIN). */
	public static final String DOMAIN = "chat.server.example";

	private static Connection connection = null;

	public static void connect() {
		//initialize connection
		ConnectionConfiguration config = new ConnectionConfiguration("chat.server.example",
				5222, DOMAIN);
		config.setReconnectionAllowed(true);
		config.setSendPresence(false);
	    SmackConfiguration.setPacketReplyTimeout(30*1000);
		connection = new XMPPConnection(config);
		try {
			connection.connect();
		} catch (XMPPException e) {
			e.printStackTrace();
			connection = null;
		}
	}

	/**
	 * Connects on first use. A failed connection is not kept: the result is then null, and the
	 * next call tries again.
	 */
	public static Connection getConnection(){
		if(connection==null)
			connect();
		return connection;
	}

	public static Connection getInstance() {
		return getConnection();
	}

	public static void resetConnection() {
		disconnect();
	}
	
	/**
	 * Clearing the field lets the next getConnection create a new connection.
	 */
	public static void disconnect() {
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
	}
}
