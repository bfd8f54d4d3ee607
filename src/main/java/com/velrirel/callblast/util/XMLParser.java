package com.velrirel.callblast.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * Reads the feedback portal's XML answer, &lt;status&gt;1&lt;/status&gt; when the feedback was
 * stored and &lt;status&gt;0&lt;/status&gt; when it was refused.
 */
public class XMLParser {
	HttpConnectionUtil con;

	public XMLParser(HttpConnectionUtil con) {
		this.con = con;
	}

	/**
	 * Returns the status the portal answers for the url, or null when it gives no answer.
	 */
	public String getFeedbackData(String url) {
		try {
			InputStream in = con.getStream(url);
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, "UTF-8");
				for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
					// Only the first status element counts, and the rest of the document is never
					// read.
					if (ev == XmlPullParser.START_TAG && parser.getName().equals("status")) {
						return parser.nextText().trim();
					}
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
