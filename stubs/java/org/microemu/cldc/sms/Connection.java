package org.microemu.cldc.sms;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

/**
 * STAND-IN for the phone's SMS: the class MicroEmulator opens for "sms://" addresses, put before
 * microemu-jsr-120 on the emulator's classpath. It sends nothing over the air: like an operator's
 * gateway, it hands each text, with this phone's own number, to the URL in the system property
 * sms.gateway (the music service stand-in's /sms). The phone's number is the system property
 * phone.msisdn. It receives no messages.
 */
public class Connection implements MessageConnection, ClosedConnection {
	private String address;

	public javax.microedition.io.Connection open(String name) throws IOException {
		Connection connection = new Connection();
		connection.address = name;
		return connection;
	}

	public Message newMessage(String type) {
		return newMessage(type, this.address);
	}

	/**
	 * The type is ignored and a text message always comes back, where MessageConnection throws
	 * IllegalArgumentException for an unknown type.
	 */
	public Message newMessage(String type, String address) {
		Text message = new Text();
		message.setAddress(address);
		return message;
	}

	/**
	 * Always 1, unlike MessageConnection, which counts the segments needed.
	 */
	public int numberOfSegments(Message message) {
		return 1;
	}

	public Message receive() throws IOException {
		throw new IOException("This phone receives no SMS.");
	}

	public void send(Message message) throws IOException {
		String gateway = System.getProperty("sms.gateway");
		String phone = System.getProperty("phone.msisdn");
		if (gateway == null || phone == null) {
			throw new IOException("No SMS gateway or phone number is set (sms.gateway, phone.msisdn).");
		}
		String body = "from=" + URLEncoder.encode(phone, "UTF-8") + "&to="
				+ URLEncoder.encode(message.getAddress(), "UTF-8") + "&text="
				+ URLEncoder.encode(((TextMessage) message).getPayloadText(), "UTF-8");
		HttpURLConnection http = (HttpURLConnection) new URL(gateway).openConnection();
		http.setRequestMethod("POST");
		http.setDoOutput(true);
		OutputStream out = http.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		InputStream in = http.getInputStream();
		while (in.read() >= 0) {
			// the gateway's answer is not needed
		}
		in.close();
		if (http.getResponseCode() != 200) {
			throw new IOException("The SMS gateway refused the message.");
		}
	}

	public void setMessageListener(MessageListener listener) {
	}

	public void close() {
	}

	/**
	 * A text message: its address, its text and when it was made.
	 */
	static class Text implements TextMessage {
		private String address;
		private String text;
		private final Date timestamp = new Date();

		public String getAddress() {
			return this.address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public Date getTimestamp() {
			return this.timestamp;
		}

		public String getPayloadText() {
			return this.text;
		}

		public void setPayloadText(String text) {
			this.text = text;
		}
	}
}
