package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.midlet.MIDlet;

/**
 * Fetches a service URL on its own thread and hands the reply to the task. A failed connection
 * hands on a reply whose message says so, with no progress.
 */
public class HttpFetcher extends Thread {
	private final ResponseTask task;
	private final String url;

	/**
	 * midlet is not kept.
	 */
	public HttpFetcher(MIDlet midlet, ResponseTask task, String url) {
		this.task = task;
		this.url = url;
	}

	public void run() {
		String body;
		HttpConnection connection = null;
		InputStream in = null;
		try {
			connection = (HttpConnection) Connector.open(this.url);
			in = connection.openInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int read;
			// Stops at the end of the stream, where read returns -1.
			while ((read = in.read(buffer)) > 0) {
				out.write(buffer, 0, read);
			}
			// The whole body is decoded at once, so a multi-byte character split across two
			// buffers stays whole.
			body = new String(out.toByteArray(), "UTF-8");
		} catch (Exception e) {
			// A "-1" code, then ":;:" and the message, with progress 0. The return skips the
			// success call below, while finally still closes.
			this.task.handleResponse("-1:;:Unable to connect to the service. Please try again later.", 0);
			return;
		} finally {
			// Close failures are ignored; a body already read still goes to the task.
			try {
				if (in != null) {
					in.close();
				}
				if (connection != null) {
					connection.close();
				}
			} catch (Exception e) {
			}
		}
		this.task.handleResponse(body, 100);
	}
}
